/*
 * Runs the paged introduction: a scroll layout of guide pages, an indicator dot per page, and a
 * button on each page that advances or leaves. The intent action chooses the mode. "1" is the
 * first-run flow: leaving opens the welcome page, records that the guide was shown, and handles
 * back as press-twice-to-exit. "2" simply closes the page. onCreate decodes the two background
 * bitmaps and starts the first page's frame animation; onDestroy recycles the bitmaps, cancels the
 * exit timer and detaches the drawable callbacks.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.ValueChangeCallback;
import com.priviren.xcloud.image.AppVersion;
import com.priviren.xcloud.image.BitmapUtils;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.widget.expand.MyScrollLayout;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.lang.reflect.Field;
import java.util.Timer;

/**
　　* @Description: 引导页
　 */
public class GuideActivity extends BaseNewWiFiActivity implements OnClickListener, ValueChangeCallback {

	private String action;
	/**
	 * Zero means the next back press shows the exit toast; resetBackPressCount returns it to zero.
	 */
	int backPressCount = 0;
	
	/**
	 * Runs the delayed back-press reset task; it is cancelled in onDestroy.
	 */
	private Timer exitTimer = new Timer();
	// 内容
	private MyScrollLayout scrollLayout;
	// 包括多个页面
	private RelativeLayout firstPage, secondPage, thirdPage;
	private ImageView animImage;// 动画
	// 当前页面
	private int currentPage;
	private int pageCount;
	private ImageView[] indicators;
	private LinearLayout indicatorLayout;
	private RelativeLayout topLayout;
	private Button firstButton, secondButton, thirdButton;
	private Bitmap firstBitmap;// 第二张展示页背景
	private Bitmap thirdBitmap;// 第三张展示页背景

	void resetBackPressCount() {
		backPressCount = 0;
	}

	/**
	 * 页面切换
	 */
	@Override
	public final void onValueChanged(int viewIndex) {
		// Only indexes 0 through pageCount - 1 are accepted; with 3 pages, 0 to 2.
		if (viewIndex < 0 || viewIndex > pageCount - 1) {
			return;
		}

		if(currentPage == viewIndex){
			return;
		}
		// Re-enables the old dot and disables the new one, so exactly one dot stays disabled.
		indicators[currentPage].setEnabled(true);
		indicators[viewIndex].setEnabled(false);
		currentPage = viewIndex;
	}

	@Override
	public void onBackPressed() {
		// In mode "1", the first press shows a toast and schedules a task after 3000 ms, and a
		// second press counted before then exits the app. Mode "2" closes the page. Any other
		// action makes back do nothing.
		if("1".equals(action)){
			if (backPressCount == 0) {
				ToastUtils.showResource(R.string.back_exit_confirm, Toast.LENGTH_SHORT);
				backPressCount++;
				exitTimer.schedule(new GuideTimerTask(this),3000L);
			}else{
				NetworkUtils.exitApp(GuideActivity.this,true);
			}
		}else if("2".equals(action)){
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		switch (viewId) {
			case R.id.btn_enter_xcloud_first:
				// The first two buttons only advance the scroll layout to pages 1 and 2.
				scrollLayout.snapToScreen(1);
				break;
			case R.id.btn_enter_xcloud_second:
				scrollLayout.snapToScreen(2);
				break;
			case R.id.btn_enter_xcloud_third:
				if("1".equals(action)){
					Intent intent = new Intent(GuideActivity.this, NewWifiWelcomeActivity.class);
					startActivity(intent);
					// The guide is marked shown and the current version code recorded before
					// persistState saves them, so the state is stored before this page finishes.
					AppState.getInstance().markGuideShown();
	                AppState.getInstance().setPreVersionCode(AppVersion.getVersionCode(this));
	                AppState.getInstance().persistState();
					finish();
					overridePendingTransition(R.anim.anim_slide_left, R.anim.anim_slide_hold);
				}else if("2".equals(action)){
					finish();
					overridePendingTransition(R.anim.anim_fade_out, R.anim.anim_fade_out_fast);
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guide);
		super.onCreate(savedInstanceState);
		// A null or unknown action leaves both the back key and the third button without effect.
		action = getIntent().getAction();
		scrollLayout = (MyScrollLayout) findViewById(R.id.scroll_guide_layout);
		scrollLayout.init();

		// 获取各引导页面的页面组件
		firstPage = (RelativeLayout) scrollLayout.findViewById(R.id.splash_first);
		secondPage = (RelativeLayout) scrollLayout.findViewById(R.id.splash_second);
		thirdPage = (RelativeLayout) scrollLayout.findViewById(R.id.splash_third);

		// 第一张展示页
		animImage = (ImageView) firstPage.findViewById(R.id.anim_img);
		firstButton = (Button) firstPage.findViewById(R.id.btn_enter_xcloud_first);
		firstButton.setOnClickListener(this);
		secondButton = (Button) secondPage.findViewById(R.id.btn_enter_xcloud_second);
		secondButton.setOnClickListener(this);
		thirdButton = (Button) thirdPage.findViewById(R.id.btn_enter_xcloud_third);
		thirdButton.setOnClickListener(this);

		// 通过反射开启inNativeAlloc
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if ("2".equals(action)) {
			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the memory of
			// both backgrounds in mode "2".
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
		} else {
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		try {
			Field field = opts.getClass().getDeclaredField("inNativeAlloc");
			field.setAccessible(true);
			field.setBoolean(opts, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The image source is cleared so the background frame animation is what shows; the cast
		// requires anim_guide_first to be an animation-list drawable.
		animImage.setImageDrawable(null);
		animImage.setBackgroundResource(R.drawable.anim_guide_first);
		AnimationDrawable animationDrawable = (AnimationDrawable) animImage.getBackground();
		animationDrawable.start();
		// 设置第二张背景
		firstBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_second, opts);
		Drawable bkDrawable = BitmapUtils.toDrawable(firstBitmap);
		secondPage.setBackgroundDrawable(bkDrawable);
		// 设置第三张背景
		thirdBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_third, opts);
		Drawable bk1Drawable = BitmapUtils.toDrawable(thirdBitmap);
		thirdPage.setBackgroundDrawable(bk1Drawable);

		indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		// The indicator layout must hold at least as many ImageView children as there are pages;
		// otherwise getChildAt returns null and the loop fails.
		pageCount = scrollLayout.getChildCount();
		indicators = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(Integer.valueOf(i));
		}

		currentPage = 0;
		indicators[currentPage].setEnabled(false);
		// Registered only after the indicators exist, since onValueChanged indexes them.
		scrollLayout.setPageListener(this);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {return super.onKeyDown(keyCode, event);}
	
	@Override public void onPause() {
		super.onPause();
	}
	
	@Override public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		exitTimer.cancel();
		if (firstBitmap != null && !firstBitmap.isRecycled()) {
			firstBitmap.recycle();
			firstBitmap = null;
		}
		if (thirdBitmap != null && !thirdBitmap.isRecycled()) {
			thirdBitmap.recycle();
			thirdBitmap = null;
		}
		// Detaching the callbacks stops the background drawables from holding references back to
		// the views.
		if (firstPage.getBackground() != null)
			firstPage.getBackground().setCallback(null);
		if (secondPage.getBackground() != null)
			secondPage.getBackground().setCallback(null);
		if (thirdPage.getBackground() != null)
			thirdPage.getBackground().setCallback(null);
		System.gc();
		super.onDestroy();
	}
}
