/*
 * Builds and runs the Gravity lock screen on top of SwitcherLayout. The constructor inflates the
 * layout and places the ball and hints by screen scale, and onCreate applies the host's settings.
 * onStart registers the battery, ringer, time and switch receivers, and onStop unregisters them.
 * Taps on switch items go out as broadcasts to the switcher. The switcher's state broadcasts come
 * back through onSwitchChanged into enabledFlags and the item icons. Battery broadcasts keep
 * minProgress and looping current, and setBatteryLevel turns these into the bar and the text.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.LocalizedDateFormat;
import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.SwitchBroacastReceiver;
import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.SwitchCallback;

import java.util.Date;

/**
 * The Gravity lock screen: clock, date, weather line, battery with its charging animation, ringer
 * state, the unlock ball and the five-item switcher arc around it.
 */
public class GravityContentView extends SwitcherLayout implements SwitchCallback
{
    /** The state broadcast of each switch item, in positionIds order. */
    static final String[] STATE_ACTIONS = { "gravity_switch_wifi_change", "gravity_switch_gprs_change",
            "gravity_switch_blue_tooth_change", "gravity_switch_ringer_change", "gravity_flash_light_change" };
    /**
     * This is the action of requests to the switcher. switch_state 0 with no type asks for every
     * state, from onResume. switch_state 1 with switch_type asks for one toggle, from onClick.
     */
    static final String SWITCH_ACTION = "com.evrotia.goscreenlock.gravity.switch";

    View clickHint;
    View doubleClickHint;
    View ballButton;
    ImageView previewImage;
    Animation slideAnimation;
    TextView timeView;
    TextView dateView;
    TextView weatherView;
    TextView batteryView;
    TextView ringerView;
    TextView noticeView;
    ProgressBar batteryBar;
    String unlockType;
    /**
     * These defaults hold until onCreate reads the host's settings bundle.
     */
    private boolean showDate = true;
    private String dateFormat = "default";
    private boolean time24;
    private boolean unlockSound;
    private boolean vibrateOnUnlock;
    private BatteryChangedReceiver batteryReceiver;
    private RingerModeChangedReceiver ringerReceiver;
    private TimeTickReceiver timeReceiver;

    public GravityContentView( Context context )
    {
        super( context );
        LayoutInflater.from( context ).inflate( R.layout.gravity_content, this, true );
        timeView = (TextView) findViewById( R.id.gravity_time );
        dateView = (TextView) findViewById( R.id.gravity_date );
        weatherView = (TextView) findViewById( R.id.gravity_weather );
        batteryView = (TextView) findViewById( R.id.gravity_battery );
        batteryBar = (ProgressBar) findViewById( R.id.gravity_battery_bar );
        ringerView = (TextView) findViewById( R.id.gravity_ringer );
        noticeView = (TextView) findViewById( R.id.gravity_notice );
        clickHint = findViewById( R.id.gravity_click_hint );
        doubleClickHint = findViewById( R.id.gravity_double_click_hint );
        previewImage = (ImageView) findViewById( R.id.gravity_preview );
        ballButton = findViewById( R.id.gravity_ball );
        ballButton.setOnClickListener( new ThemeClickListener( this ) );
        // The ball sits at the design's pivot point, the hints just under it.
        float scale = getResources().getDisplayMetrics().widthPixels / (float) LayoutScale.designWidth;
        LayoutParams ballParams = (LayoutParams) ballButton.getLayoutParams();
        ballParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // For example, a width of 1080 px on a 480 px design gives a scale of 2.25. A screenSize.y
        // of 300 then puts the ball's centre at 675 px, and a 100 px ball's top at 625.
        ballParams.topMargin = (int) ( screenSize.y * scale ) - ballParams.height / 2;
        ballParams.bottomMargin = 0;
        for( View hint : new View[] { clickHint, doubleClickHint } )
        {
            LayoutParams hintParams = (LayoutParams) hint.getLayoutParams();
            hintParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // Both hints share one spot, 8 dp below the ball's bottom edge; dismissFirstPage shows
            // the double-click hint and hides the other.
            hintParams.topMargin = ballParams.topMargin + ballParams.height + dpToPx( 8 );
            hintParams.bottomMargin = 0;
        }
        // The ball and the unlock hint slide up and fade out; the unlock follows when it ends.
        AnimationSet slide = new AnimationSet( true );
        // Passing true makes both parts share the set's interpolator, and setDuration below gives
        // both 800 ms.
        slide.addAnimation( new TranslateAnimation( 0, 0, 0, -dpToPx( 120 ) ) );
        slide.addAnimation( new AlphaAnimation( 1.0F, 0.0F ) );
        slide.setDuration( 800L );
        slide.setAnimationListener( new FadeOutListener( this ) );
        slideAnimation = slide;
    }

    private int dpToPx( float dp )
    {
        // Rounds to the nearest pixel: 8 dp at density 1.5 gives 12.5, truncated to 12, and 120 dp
        // at density 2.0 gives 240.
        return (int) ( dp * getResources().getDisplayMetrics().density + 0.5F );
    }

    /** Takes the locker's settings, with the keys the host passes. */
    @Override
    public void onCreate( Bundle settings )
    {
        showDate = settings.getBoolean( "isdisplaydate", true );
        dateFormat = settings.getString( "dateformat", "default" );
        // istime24 is an int flag; only 1 turns on the 24-hour clock, and any other value keeps
        // the 12-hour one.
        time24 = settings.getInt( "istime24", 0 ) == 1;
        unlockSound = settings.getBoolean( "isunlocksound", false );
        vibrateOnUnlock = settings.getBoolean( "isquake", false );
        if( settings.getBoolean( "islocksound", false ) )
        {
            ( (AudioManager) getContext().getSystemService( Context.AUDIO_SERVICE ) )
                    .playSoundEffect( AudioManager.FX_KEY_CLICK );
        }
        int calls = settings.getInt( "call", 0 );
        int messages = settings.getInt( "sms", 0 );
        // The notice shows only when there is at least one missed call or message; its text is set
        // either way.
        noticeView.setVisibility( calls + messages > 0 ? View.VISIBLE : View.GONE );
        noticeView.setText( getContext().getString( R.string.gravity_missed, calls, messages ) );
        // The host's battery level seeds the display until battery broadcasts arrive.
        minProgress = settings.getInt( "batterylevel", 0 );
        // Only the status BATTERY_STATUS_CHARGING sets looping; full or discharging leave it
        // false.
        looping = settings.getInt( "batterystate", 0 ) == BatteryManager.BATTERY_STATUS_CHARGING;
        setBatteryLevel( minProgress );
        if( looping )
        {
            startPollingCharging();
        }
        // Outside full screen, 24 dp are left clear at the top.
        if( !settings.getBoolean( "isfullscreen", true ) )
        {
            setPadding( 0, dpToPx( 24 ), 0, 0 );
        }
    }

    @Override
    public void onStart()
    {
        Context context = getContext();
        batteryReceiver = new BatteryChangedReceiver( this );
        // Registering for the sticky battery action delivers the last battery broadcast at once,
        // so the level updates right away.
        context.registerReceiver( batteryReceiver, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );
        ringerReceiver = new RingerModeChangedReceiver( this );
        context.registerReceiver( ringerReceiver, new IntentFilter( AudioManager.RINGER_MODE_CHANGED_ACTION ) );
        timeReceiver = new TimeTickReceiver( this );
        IntentFilter timeFilter = new IntentFilter( Intent.ACTION_TIME_TICK );
        timeFilter.addAction( Intent.ACTION_TIME_CHANGED );
        timeFilter.addAction( Intent.ACTION_TIMEZONE_CHANGED );
        context.registerReceiver( timeReceiver, timeFilter );
        IntentFilter switchFilter = new IntentFilter();
        for( String action : STATE_ACTIONS )
        {
            switchFilter.addAction( action );
        }
        // The inherited receiver field doubles as the flag onStop checks before it unregisters all
        // four receivers.
        receiver = new SwitchBroacastReceiver( this );
        context.registerReceiver( receiver, switchFilter );
        // An empty intent has no ringer extra, so updateRingerMode falls back to AudioManager's
        // current mode.
        updateRingerMode( new Intent() );
        refreshTime();
        expandMenu();
        ballButton.startAnimation( scaleAnimation );
        doubleClickHint.startAnimation( fadeAnimation );
    }

    @Override
    public void onResume()
    {
        paused = false;
        refreshTime();
        // Asks the switcher to report every switch, so the items show the real states.
        Intent query = new Intent( SWITCH_ACTION );
        query.putExtra( "switch_state", 0 );
        getContext().sendBroadcast( query );
    }

    /** Leaving the screen puts the preview back to its first page. */
    @Override
    public void onPause()
    {
        paused = true;
        // Posted, so it runs later on the UI thread rather than inside onPause.
        post( new DismissFirstPageRunnable( this ) );
    }

    @Override
    public void onStop()
    {
        Context context = getContext();
        // Clearing looping drops the charging word from setBatteryLevel's text, and lets
        // updateProgress start a new charging loop after the next start.
        looping = false;
        // The null check makes a second onStop, or one without onStart, skip the unregistering,
        // which would otherwise throw for a receiver that is not registered.
        if( receiver != null )
        {
            context.unregisterReceiver( batteryReceiver );
            context.unregisterReceiver( ringerReceiver );
            context.unregisterReceiver( timeReceiver );
            context.unregisterReceiver( receiver );
            receiver = null;
        }
        cancelScaleAnimation();
        cancelAlphaAnimation();
    }

    @Override
    public void initItems()
    {
        float scale = getResources().getDisplayMetrics().widthPixels / (float) LayoutScale.designWidth;
        int itemSize = dpToPx( 48 );
        // The radius is 220 design pixels, scaled like the ball: at a scale of 2.25 it is 495 px.
        int radius = (int) ( 220 * scale );
        // Items start straight above the ball, radius away, and turn out along the arc around it.
        collapsedPos[0] = (int) ( screenSize.y * scale ) - radius - itemSize / 2;
        collapsedPos[1] = (int) ( screenSize.x * scale ) - itemSize / 2;
        // Expanded and collapsed positions start equal. The spread comes from rotating each item
        // about pivotY, which is itemSize/2 + radius below the item's top and lands on the ball
        // centre at screenSize.y * scale.
        expandedPos[0] = collapsedPos[0];
        expandedPos[1] = collapsedPos[1];
        LayoutInflater inflater = LayoutInflater.from( getContext() );
        for( int i = 0; i < positionIds.length; i++ )
        {
            View item = inflater.inflate( R.layout.gravity_switch_item, this, false );
            LayoutParams params = new LayoutParams( itemSize, itemSize, Gravity.TOP | Gravity.LEFT );
            params.topMargin = collapsedPos[0];
            params.leftMargin = collapsedPos[1];
            // With five items the angles are -80, -40, 0, 40 and 80 degrees, symmetric about
            // straight up.
            float angle = -80F + 40F * i;
            float pivotX = itemSize / 2F;
            float pivotY = itemSize / 2F + radius;
            item.setTag( computeArcPosition( angle, 0F, radius ) );
            // showAnims turns the item from straight up out to its angle, and hideAnims turns it
            // back; only the show animation has a listener, which gets the item view.
            showAnims[i] = createRotateAnimation( 0F, angle, pivotX, pivotY );
            showAnims[i].setAnimationListener( new ViewAnimationListener( this, item ) );
            hideAnims[i] = createRotateAnimation( angle, 0F, pivotX, pivotY );
            item.setOnClickListener( this );
            addView( item, params );
            items.add( item );
            showSwitchState( i );
        }
    }

    private void showSwitchState( int index )
    {
        // This guard keeps a state broadcast that arrives before initItems has added the item from
        // indexing past the list.
        if( index < items.size() )
        {
            ImageView icon = (ImageView) ( (View) items.get( index ) ).findViewById( R.id.gravity_content_switch_type );
            icon.setImageResource( enabledFlags[index] ? onIcons[index] : offIcons[index] );
        }
    }

    /** A switch item asks the switcher service to toggle its switch. */
    @Override
    public void onClick( View view )
    {
        // indexOf gives -1 for views that are not switch items, so only the arc items send
        // requests.
        int index = items.indexOf( view );
        if( index >= 0 )
        {
            Intent intent = new Intent( SWITCH_ACTION );
            intent.putExtra( "switch_state", 1 );
            // positionIds gives the switch type number for the item's slot.
            intent.putExtra( "switch_type", positionIds[index] );
            getContext().sendBroadcast( intent );
        }
    }

    @Override
    public void onSwitchChanged( Intent intent )
    {
        for( int i = 0; i < STATE_ACTIONS.length; i++ )
        {
            // The action's index in STATE_ACTIONS selects the item, so that array must keep the
            // same order as positionIds.
            if( STATE_ACTIONS[i].equals( intent.getAction() ) )
            {
                enabledFlags[i] = intent.getIntExtra( "STATUS1", 0 ) == 1;
                showSwitchState( i );
            }
        }
    }

    /** Battery broadcasts: the level, and the charging animation while charging. */
    void updateProgress( Intent intent )
    {
        int level = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, -1 );
        int scaleMax = intent.getIntExtra( BatteryManager.EXTRA_SCALE, 100 );
        // A broadcast with no level, or with a scale of zero or less, is ignored, which also
        // avoids dividing by zero.
        if( level < 0 || scaleMax <= 0 )
        {
            return;
        }
        // Scales to percent with integer division: level 45 on a scale of 50 gives 90, and level 1
        // on a scale of 3 gives 33.
        minProgress = level * 100 / scaleMax;
        boolean charging = intent.getIntExtra( BatteryManager.EXTRA_STATUS, 0 ) == BatteryManager.BATTERY_STATUS_CHARGING;
        // Only a change into charging posts a new PollChargingRunnable; while looping is already
        // set, further charging broadcasts start nothing.
        if( charging && !looping )
        {
            post( new PollChargingRunnable( this ) );
        }
        else if( !charging )
        {
            looping = false;
        }
        setBatteryLevel( minProgress );
    }

    void startPollingCharging()
    {
        post( new ProgressStartRunnable( this ) );
    }

    void startDelayedAnimation()
    {
        postDelayed( new ProgressRunnable( this ), 200L );
    }

    /** The bar shows the given (possibly animated) level; the text always shows the real one. */
    void setBatteryLevel( int level )
    {
        batteryBar.setProgress( level );
        // For example, a minProgress of 60 while looping shows 60% followed by the charging
        // string, whatever level the bar is at.
        String text = minProgress + "%";
        if( looping )
        {
            text += " " + getContext().getString( R.string.gravity_charging );
        }
        batteryView.setText( text );
    }

    void updateRingerMode( Intent intent )
    {
        AudioManager audio = (AudioManager) getContext().getSystemService( Context.AUDIO_SERVICE );
        // The extra wins when present; otherwise the current mode comes from AudioManager.
        int mode = intent.getIntExtra( AudioManager.EXTRA_RINGER_MODE, audio.getRingerMode() );
        // Any mode other than normal and vibrate, such as silent, shows the silent text.
        int text = mode == AudioManager.RINGER_MODE_NORMAL ? R.string.gravity_ringer_normal
                : mode == AudioManager.RINGER_MODE_VIBRATE ? R.string.gravity_ringer_vibrate : R.string.gravity_ringer_silent;
        ringerView.setText( text );
    }

    void refreshTime()
    {
        Date now = new Date();
        timeView.setText( LocalizedDateFormat.format( time24 ? "kk:mm" : "h:mm", now, getContext() ) );
        dateView.setVisibility( showDate ? View.VISIBLE : View.GONE );
        // The literal value default builds weekday, comma, month name and day number; any other
        // value is used as the date pattern itself.
        if( "default".equals( dateFormat ) )
        {
            dateView.setText( LocalizedDateFormat.format( "EEEE", now, getContext() ) + ", " + getMonthName() + " "
                    + getDayOfMonth() );
        }
        else
        {
            dateView.setText( LocalizedDateFormat.format( dateFormat, now, getContext() ) );
        }
    }

    void startPreviewAnimation()
    {
        previewImage.setVisibility( View.VISIBLE );
        post( new StartPreviewRunnable( this ) );
    }

    /** Puts the preview back to its first page: hints reset, preview image hidden, ball pulsing. */
    void dismissFirstPage()
    {
        themePreviewed = false;
        previewImage.setVisibility( View.GONE );
        clickHint.setVisibility( View.GONE );
        doubleClickHint.setVisibility( View.VISIBLE );
        ballButton.startAnimation( scaleAnimation );
    }

    /** Records how the screen was unlocked, with the unlock sound and vibration the settings ask for. */
    void setUnlockType( String type )
    {
        unlockType = type;
        // The sound and the 50 ms vibration follow the isunlocksound and isquake settings read in
        // onCreate.
        if( unlockSound )
        {
            ( (AudioManager) getContext().getSystemService( Context.AUDIO_SERVICE ) )
                    .playSoundEffect( AudioManager.FX_KEY_CLICK );
        }
        if( vibrateOnUnlock )
        {
            ( (Vibrator) getContext().getSystemService( Context.VIBRATOR_SERVICE ) ).vibrate( 50L );
        }
    }
}
