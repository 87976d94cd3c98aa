package com.evrotia.goscreenlock.theme.gravity.getjar.guide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.ThemeUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The install guide: the theme's preview pages, turning by themselves every 1.5 seconds, with
 * buttons to preview the theme and to install the host locker. Opened from the reminder
 * notification (extra type_download_launcher), it also asks to install at once.
 */
public class ViewPageActivity extends Activity {
	/**
	 * volatile so that changes made on the UI thread are seen by other threads such as the poller.
	 * It is true until onStart and again from onStop.
	 */
	volatile boolean stopped = true;
	Thread poller;
	Handler handler;
	ViewPager pager;
	List previews;

	/** Turns to the next preview page, from the last back to the first. */
	static void showNextPage(ViewPageActivity activity) {
		// With no previews nothing turns. Otherwise the index wraps: with 4 pages, page 3 goes to
		// (3 + 1) % 4 = 0.
		int count = activity.previews.size();
		if (count > 0) {
			activity.pager.setCurrentItem((activity.pager.getCurrentItem() + 1) % count, true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_layout);
		handler = new ViewPageHandler(this);
		previews = ThemeUtils.loadPreviewBitmaps(this);
		pager = (ViewPager) findViewById(R.id.guide_pager);
		try {
			// Replaces the pager's private scroller by reflection to set how long a page turn
			// takes. If that fails, the pager keeps its default scroller and the guide still
			// works.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(pager, new FixedDurationScroller(this, new DecelerateInterpolator()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		pager.setAdapter(new PreviewAdapter());
		findViewById(R.id.guide_preview).setOnClickListener(new PreviewThemeClickListener(this));
		findViewById(R.id.guide_install).setOnClickListener(new InstallFinishClickListener(this));
		// Only the value 1 shows the install prompt. A missing extra reads as 0.
		if (getIntent().getIntExtra("type_download_launcher", 0) == 1) {
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.guide_dialog);
			dialog.findViewById(R.id.guide_dialog_install).setOnClickListener(new InstallDialogClickListener(this));
			dialog.findViewById(R.id.guide_dialog_install_close).setOnClickListener(new InstallFinishDialogListener(this));
			dialog.show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
		// A new poller on every start. onStop interrupts the previous one.
		poller = new Thread(new MessagePollingRunnable(this));
		poller.start();
	}

	@Override
	protected void onStop() {
		stopped = true;
		// Ends the sleeping poller now, so that a quick restart does not leave two of them turning pages.
		poller.interrupt();
		super.onStop();
	}

	/** Leaving the guide without the host installed sets the first install reminder, a day later. */
	@Override
	protected void onDestroy() {
		if (ThemeUtils.shouldShowNotification(this)) {
			// 24 * 3600 * 1000L = 86,400,000 ms, which is one day.
			ThemeUtils.scheduleNext(this, 24 * 3600 * 1000L, ".action.launcher_ad_first");
		}
		super.onDestroy();
	}

	/** One page per preview image; tapping a page starts the install. */
	private final class PreviewAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return previews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView page = new ImageView(ViewPageActivity.this);
			// previews holds Bitmaps. The raw List needs the cast.
			page.setImageBitmap((Bitmap) previews.get(position));
			page.setOnClickListener(new InstallClickListener(ViewPageActivity.this));
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
