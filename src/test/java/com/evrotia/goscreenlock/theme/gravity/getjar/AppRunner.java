/*
 * Launches one app component under Robolectric against a local weather server and reports what it
 * produced. run resolves the class from system properties, can seed a chosen city, builds the
 * component as a service or an activity, can send a broadcast, and prints every broadcast the
 * application sent. showActivity follows activities that start another and finish, startServices
 * brings up services the app asked for, and idle pumps the main looper between steps so work from
 * other threads posts back. print and save then dump the visible text and a PNG of the final
 * screen and of any showing dialog.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.WeatherCache;

import weatherserver.WeatherServer;

/**
 * Starts one component of the app as its host would, under Robolectric; not part of the test suite.
 * Run it with: mvn -q test -Dtest=AppRunner [-Dapp.start=CLASS] [-Dapp.extras=k=v,k=v]
 * [-Dapp.broadcast=ACTION,k=v,...] [-Dapp.city=CITY_ID] [-Dapp.qualifiers=zh-rCN]. The weather stand-in runs on 127.0.0.1
 * for the run; app.city chooses a city as the host does. It follows activities that the started one starts before it
 * finishes, prints what the window shows, and writes target/app-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        // A leading dot means a class in this test's package: ".Foo" becomes this package's name
        // plus ".Foo".
        String start = System.getProperty("app.start", ".GOScreenLockInstallDialog");
        if (start.startsWith(".")) {
            start = getClass().getPackage().getName() + start;
        }
        String qualifiers = System.getProperty("app.qualifiers");
        if (qualifiers != null) {
            // Set before anything is built, so every component sees these qualifiers.
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        WeatherServer weather = WeatherServer.startDefault();
        // Published as a system property before any component is built.
        System.setProperty("weather.server", weather.address());
        String city = System.getProperty("app.city");
        if (city != null) {
            // One provider row with its second column set to "0" is inserted, then a city is saved
            // that carries only its id; every other CityInfo field is null.
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(MyProvider.columns[1], "0");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MyProvider.contentUri, values);
            WeatherCache.saveCachedCity(RuntimeEnvironment.getApplication(), new CityInfo(city, null, null, null, null, null));
        }
        Intent intent = new Intent();
        putExtras(intent, System.getProperty("app.extras", ""));
        // A name that does not resolve throws here and ends the run.
        Class<?> component = Class.forName(start);
        // Services get one start command with start id 1; anything else is cast to Activity, so a
        // class of neither kind fails at asSubclass.
        if (Service.class.isAssignableFrom(component)) {
            Service service = Robolectric.buildService(component.asSubclass(Service.class), intent)
                    .create().startCommand(0, 1).get();
            idle();
            System.out.println("Service started: " + service.getClass().getName());
        } else {
            showActivity(component.asSubclass(Activity.class), intent);
        }
        String broadcast = System.getProperty("app.broadcast", "");
        if (!broadcast.isEmpty()) {
            // The action runs up to the first comma and the rest are extras: "ACT,n=3" sends ACT
            // with int extra n=3, and with no comma there are no extras.
            int comma = broadcast.indexOf(',');
            Intent sent = new Intent(comma < 0 ? broadcast : broadcast.substring(0, comma));
            putExtras(sent, comma < 0 ? "" : broadcast.substring(comma + 1));
            RuntimeEnvironment.getApplication().sendBroadcast(sent);
            idle();
        }
        // Lists every broadcast the application sent during the run, the app's own included, not
        // only the one above.
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            System.out.println("Broadcast: " + b.getAction() + " " + describe(b.getExtras()));
        }
        weather.stop();
    }

    private void showActivity(Class<? extends Activity> cls, Intent intent) throws Exception {
        // At most five hops; if each one finishes into another activity, nothing is printed or
        // saved.
        for (int hop = 0; hop < 5; hop++) {
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            startServices();
            // Only the first activity this one started is examined.
            Intent next = shadowOf(activity).getNextStartedActivity();
            Class<?> nextClass = next == null || next.getComponent() == null ? null
                    : classOrNull(next.getComponent().getClassName());
            // Hops only when the activity is finishing and its next intent names an activity class
            // that loads; that intent, extras included, launches the next one.
            if (activity.isFinishing() && nextClass != null && Activity.class.isAssignableFrom(nextClass)) {
                System.out.println(cls.getSimpleName() + " started " + nextClass.getSimpleName() + " and finished");
                cls = nextClass.asSubclass(Activity.class);
                intent = next;
                continue;
            }
            if (next != null) {
                System.out.println(cls.getSimpleName() + " started " + next);
            }
            System.out.println("Screen of " + cls.getName() + (activity.isFinishing() ? " (finishing)" : "") + ":");
            View root = activity.getWindow().getDecorView();
            print(root, "  ");
            save(root, cls.getSimpleName(), true);
            // Only the most recently created dialog is captured, and only if it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                View dialogRoot = dialog.getWindow().getDecorView();
                print(dialogRoot, "  ");
                save(dialogRoot, cls.getSimpleName() + "-dialog", false);
            }
            return;
        }
    }

    /** Starts the services the app asked for, as the platform would. */
    private static void startServices() throws InterruptedException {
        Intent started;
        // Each pass pops one request; intents with no component, or whose class is missing or not
        // a Service, are dropped.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> cls = started.getComponent() == null ? null : classOrNull(started.getComponent().getClassName());
            if (cls != null && Service.class.isAssignableFrom(cls)) {
                Robolectric.buildService(cls.asSubclass(Service.class), started).create().startCommand(0, 1);
                System.out.println("Service started: " + cls.getName());
            }
        }
        idle();
    }

    private static Class<?> classOrNull(String name) {
        // Null for names this classpath lacks, such as another package's components.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Runs the main looper for a while, so that work the app does on other threads comes back. */
    private static void idle() throws InterruptedException {
        // Twenty rounds with 100 ms sleeps give other threads about two seconds to post results to
        // the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void putExtras(Intent intent, String spec) {
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            // Skips pieces without '=' or with an empty key, including the single empty piece that
            // an empty spec splits into.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // Typed by shape: "on=true" gives a boolean, "n=-42" an int, and "id=1234567890" stays
            // a string because ten digits can exceed the int range.
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    private static String describe(Bundle extras) {
        if (extras == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String key : extras.keySet()) {
            text.append(key).append('=').append(extras.get(key)).append(' ');
        }
        // Pairs print as "k=v" separated by spaces, with the trailing space trimmed.
        return text.toString().trim();
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + (view instanceof Button ? "[button] " : "") + text);
            }
        } else if (view.getContentDescription() != null) {
            // Views other than TextViews print only when they carry a content description, shown
            // in parentheses.
            System.out.println(indent + "(" + view.getContentDescription() + ")");
        }
        // Children keep the same indent, so the output is a flat list in tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static void save(View root, String name, boolean fullScreen) throws Exception {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // Screens are measured at exactly the display height; dialogs get at most that height, so
        // they keep their own size.
        int heightMode = fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        Bitmap bitmap = null;
        // A first frame starts the view animations; a second, a moment later, shows where they end.
        for (int frame = 0; frame < 2; frame++) {
            if (frame == 1) {
                // Advances the looper clock 600 ms so running animations reach their end before
                // the second draw.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            }
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, heightMode));
            // At least 1 pixel high, because Bitmap.createBitmap rejects a zero height.
            root.layout(0, 0, width, Math.max(1, root.getMeasuredHeight()));
            bitmap = Bitmap.createBitmap(width, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
        }
        // Relative to the working directory; a later run with the same name overwrites it.
        File file = new File("target/app-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getPath());
    }
}
