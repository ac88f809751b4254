/*
 * Shows a swipeable gallery of the ThumbnailCache items passed in the intent and loads the image
 * for whichever item becomes selected. Items whose size is known go through a connection check and
 * then PreviewManager; other items are checked as local files and preloaded through ImageLoader2.
 * Loader callbacks return to the UI thread through runOnUiThread. A tap toggles the top and bottom
 * bars, and handler3 hides them again after hideDelay. The curPage extra picks which bottom
 * buttons work, and back returns the selected image's absolute index to the caller.
 */
package com.priviren.newwifi.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.adapter.PreviewGalleryAdapter;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.PreviewManager;
import com.priviren.xcloud.image.RandomUtil;
import com.priviren.xcloud.transfer.TransferManager2;
import com.priviren.xcloud.widget.expand.CircleProgressBar;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;
import com.priviren.xcloud.widget.expand.MyGallery;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.io.File;
import java.util.List;

public class ImageGalleryActivity extends BaseNewWiFiActivity implements 
		View.OnClickListener, 
		AdapterView.OnItemClickListener, 
		AdapterView.OnItemSelectedListener,
		DeviceStateListener{
	
	/**
	 * Intent extra names read in onCreate; the values of albumKey, remoteKey and offLineKey are
	 * also compared against the curPage extra to choose the page mode.
	 */
	public static String fileListKey = "fileList";
	public static String curPositionKey = "curPosition";
	public static String startPositionKey = "startPosition";
	public static String endPositionKey = "endPosition";
	public static String curPageKey = "curPage";
	public static String albumKey = "album";
	public static String remoteKey = "remote";
	public static String offLineKey = "offLine";
	
	/**
	 * Tracks the bar toggle state, so it flips as soon as showBars or hideBars is called, before
	 * any animation ends.
	 */
	private boolean barsVisible = false;
	private String currentPage = null;
	/**
	 * Time of the previous gallery tap, used by onItemClick to ignore taps that come within 600
	 * ms.
	 */
	private long lastClickTime = 0;
	private long hideDelay = 5 * 1000;
	/**
	 * Last index that finished handling in onItemSelected; verifyItemFile restores the gallery
	 * selection to it after removing a broken item.
	 */
	private int lastSelectedIndex = 0;
	
	/**
	 * Offset of the first passed item within the caller's full list, added to the selected
	 * position when the result is returned.
	 */
	private int startPosition;
	private int endPosition;
	/**
	 * Paired with currentItem so that displayItem skips a repeat request for the same item at the
	 * same index; -1 after resetCurrentItem.
	 */
	int currentItemIndex = 0;
	/**
	 * Size of the gallery's image view, read lazily in displayItem; stays 0 until a view tagged
	 * with an item's name has been found.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;
	
	/**
	 * Start index from the intent, set to 0 when it falls outside the passed list.
	 */
	int curPosition;
	/**
	 * Position of the selected gallery item, used by the download and share buttons.
	 */
	int selectedIndex = 0;
	
	/**
	 * Created with the activity on the main thread, so posted runnables such as the hide task run
	 * on the UI thread.
	 */
	Handler handler3 = new Handler();
	
	/**
	 * 顶部条
	 */
	RelativeLayout topBar;
	/**
	 * 图片Gallery控件
	 */
	MyGallery gallery;
	/**
	 * 图片Gallery Adapter
	 */
	PreviewGalleryAdapter adapter;
	/**
	 * 底部条
	 */
	RelativeLayout bottomBar;
	/**
	 * 底部条下载按钮
	 */
	private ImageButton downloadButton;
	/**
	 * 底部条分享按钮
	 */
	private ImageButton shareButton;
	
	/**
	 * Item most recently passed to PreviewManager by displayItem; null after resetCurrentItem.
	 */
	ThumbnailCache currentItem = null;
	
	private RelativeLayout actionLayout;
	
	/**
	 * 是否需要回收界面中所有bitmap
	 */
	boolean shouldRecycle = false;
	
	/**
	 * showBars之后延时执行的任务
	 */
	Runnable hideBarsRunnable = new ImageGalleryRefreshTask(this);
	
	/**
	 * 按tag获取进度条
	 */
	CircleProgressBar findProgressBar( final String tag){
		// Progress bars are tagged with the item tag followed by its index; returns null once
		// onDestroy has cleared gallery.
		CircleProgressBar bar = null;
		if( gallery == null ) return null;
		bar = (CircleProgressBar)gallery.findViewWithTag(tag);
		return bar;
	}
	
	/**
	 * 隐藏顶部及底部条
	 */
	final void hideBars(){
		// The top bar is animated out with a listener; the bottom bar is only managed in album
		// mode, since no other mode shows it.
		Animation anim;
		if( topBar != null && topBar.isShown() ){
			anim = AnimationUtils.loadAnimation(this, R.anim.ivt_top_bar_out);
			topBar.startAnimation(anim);
			anim.setAnimationListener(new ImageGalleryHideAnimListener(this));
			
		}
		if( albumKey.equals(currentPage) ){
			if( bottomBar != null && bottomBar.isShown() ){
				anim = AnimationUtils.loadAnimation(this, R.anim.off_fade);
				bottomBar.startAnimation(anim);
				anim.setAnimationListener(new ImageGalleryFadeOutListener(this));
				
			}
		}
		barsVisible = false;
	}
	
	/**
	 * 按tag获取进度文本
	 */
	TextView findTextView(final String tag){
		// Text views are looked up the same way; verifyItemFile builds their tags as item tag,
		// index, then "text".
		TextView txt = null;
		if( gallery == null ) return null;
		txt = (TextView)gallery.findViewWithTag(tag);
		return txt;
	}
	
	/**
	 * 显示图片
	 */
	synchronized void displayItem(final ThumbnailCache item, final int index){
		// Synchronized, because selection and the connection callbacks may both call it; a repeat
		// request for the current item and index does nothing.
		if( currentItem == item && currentItemIndex == index ) return;
		else{
			currentItem = item;
			currentItemIndex = index;
		}
		// Resets the item's progress display to 0 on the UI thread before the new load starts.
		updateItemProgress(currentItem, currentItemIndex, 0);
		// The view size is measured once; if no view is tagged with the item name yet, the size
		// stays 0 and the next call tries again.
		if( imageWidth == 0 || imageHeight == 0 ){
			ImageViewTouchBase imageView = (ImageViewTouchBase)gallery.findViewWithTag(item.getName());
			if( imageView != null ){
				imageWidth = imageView.getWidth();
				imageHeight = imageView.getHeight();
			}
		}
		PreviewManager.getInstance().loadPreview(
				currentItem,
				imageWidth,
				imageHeight,
				new ImageGalleryBitmapCallback(this),
				new ImageGalleryDownloadListener(this));
	}
	
	synchronized void updateItemProgress(final ThumbnailCache item, final int index, final int percent){
		// Posts to the UI thread, so loader threads can report progress at any time.
		runOnUiThread(new ImageGalleryProgressUpdater(this, item, index, percent));
	}
	
	/**
	 * 在UI线程中显示加载完成的图片
	 */
	void showLoadedBitmap(final ThumbnailCache item, final int index, final Bitmap bitmap, final DeviceEvent event){
		// Bitmaps delivered on loader threads are handed to the UI thread here, together with an
		// optional event to fire afterwards.
		runOnUiThread(new ImageGalleryThumbUpdater(this, item, index, bitmap, event));
	}
	
	/**
	 * 清除当前显示的Item
	 */
	void resetCurrentItem(){
		currentItem = null;
		// With the index set to -1, the next displayItem call at any non-negative index loads
		// again, even for the same item.
		currentItemIndex = -1;
	}
	
	/**
	 * 标记退出时需要回收bitmap
	 */
	void markShouldRecycle(){
		// onDestroy releases the adapter's bitmaps only after this has been called.
		shouldRecycle = true;
	}
	
	/**
	 * 校验本地图片文件并加载
	 */
	synchronized void verifyItemFile(
			final ThumbnailCache item,
			final int index, 
			final DeviceEvent event){
		// An empty path returns without firing the event.
		if( item == null || TextUtils.isEmpty(item.getPath()) ) return;
		File file = new File(item.getPath());
		// Items with a known size tag their views by name, other items by path; the index is
		// appended to form the final tag.
		final String tag = item.isSizeKnown() ? item.getName() : item.getPath();
		// A missing, hidden or directory file is rescanned by path and removed from the adapter.
		// If the removed index came before lastSelectedIndex, that index moves down by one so the
		// same image stays selected: removing 2 while 5 is selected gives 4.
		if( !file.exists() || file.isHidden() || file.isDirectory() ){
			// The toast only appears while this activity is in front.
			if( appState.getCurrentActivity() == this ){
				ToastUtils.showResource(R.string.found_error_image, 0);
			}
			NetworkUtils.scanFile(file.getAbsolutePath());
			adapter.removeItem(index);
			if( index < lastSelectedIndex ) lastSelectedIndex--;
			gallery.setSelection(lastSelectedIndex);
			if( event != null ){
				event.onEvent();
			}
			return;
		}
		// An empty file keeps its slot but has its progress bar and text hidden, because no image
		// will ever load for it.
		if( file.length() == 0 ){
			if( appState.getCurrentActivity() == this ){
				ToastUtils.showResource(R.string.error_image, 0);
			}
			CircleProgressBar bar = findProgressBar(tag + index);
			TextView view = (TextView)gallery.findViewWithTag(tag + index + "text");
			if( bar != null ){
				bar.setVisibility(View.GONE);
			}
			if( view != null ){
				view.setVisibility(View.GONE);
			}
			if( event != null ){
				event.onEvent();
			}
			return;
		}
		// A bitmap that is already loaded and not recycled needs no reload; the event still fires
		// so callers can carry on.
		if( item.getBitmap() != null && !item.getBitmap().isRecycled() ){
			if( event != null ){
				event.onEvent();
			}
			return;
		}
		// The preload runs asynchronously, and its callback receives the tag, index and event to
		// finish the work.
		LocalFile local = LocalFile.fromFile(file);
		ImageLoader2.getInstance().preload(
				local,
				new ImageGalleryLoadCallback(this, tag, index, event, item));
	}
	
	/**
	 * 开启加载线程
	 */
	final void startLoadingThread(){
		new ImageGalleryOpenThread(this).start();
	}
	
	@Override
	public final void onDeviceState(Device device, boolean connected){
		// The device and connection state are ignored; the change is only handled on the UI
		// thread.
		runOnUiThread(new ImageGalleryPlaceholderTaskA(this));
	}

	@Override
	public final void onDismiss() {
		runOnUiThread(new ImageGalleryPlaceholderTaskB(this));
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Converts the gallery position back into the caller's list: startPosition 20 with
		// position 3 returns 23.
		int resultIndex = startPosition + gallery.getSelectedItemPosition();
		intent.putExtra("resultImageIndex", resultIndex);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()){
		case R.id.backButton:
			onBackPressed();
			finish();
			break;
		case R.id.imageDownload:
			// 复制到手机目录
			final ThumbnailCache item = (ThumbnailCache)adapter.getItem(selectedIndex);
			// Items with an unknown size are skipped by the download button.
			if( !item.isSizeKnown() ) break;
			// A file already on the device is copied into the app folder under the item's key, and
			// the result is shown as a toast.
			if( !TextUtils.isEmpty(item.getPath()) ){
				String rootPath = FileUtils.getRootPath();
				String newPath = rootPath
						+ AppConstants.APP_FOLDER
						+ File.separator
						+ item.getKey();
				boolean res = FileUtils.copyFile(item.getPath(), newPath, false);
				String msg = res ? this.getString(R.string.save_success) : this.getString(R.string.save_failed);
				ToastUtils.show(msg, 0);
				break;
			}
			// With no local copy, the item is only downloaded when the connection check returns
			// true.
			boolean isConnected = CloudConnectionHelper.checkConnectionState(
					this,
					false,
					new ImageGalleryDeleteCallback(this, item),
					true,
					true);
			if( !isConnected ) break;
			downloadItem(item);
			break;
		case R.id.imageShare:
			ThumbnailCache curItem = (ThumbnailCache)adapter.getItem(selectedIndex);
			// Sharing needs a local path; without one, the error toast is shown.
			if( TextUtils.isEmpty(curItem.getPath()) ){
				ToastUtils.show(getString(R.string.found_error_image), 0);
			}else {
				NetworkUtils.shareFile(this, curItem.getPath());
			}
			break;
		// Only listened to in album mode; the loading thread starts only when the connection check
		// returns true.
		case R.id.actionLayout:
			boolean shouldDelete = CloudConnectionHelper.checkConnectionState(
					this,
					false,
					new ImageGalleryRefreshOnResult(this),
					true,
					true);
			if( shouldDelete ){
				startLoadingThread();
			}
			break;
		default:
			break;
		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate runs with these
		// views already in place.
		setContentView(R.layout.image_gallery_main);
		super.onCreate(savedInstanceState);
		
		List<ThumbnailCache> ic = (List<ThumbnailCache>) getIntent().getSerializableExtra(fileListKey);
		currentPage = getIntent().getStringExtra(curPageKey);
		curPosition = getIntent().getIntExtra(curPositionKey, 0);
		startPosition = getIntent().getIntExtra(startPositionKey, 0);
		endPosition = getIntent().getIntExtra(endPositionKey, 0);
		
		// A missing or empty list, or a missing page mode, ends the activity at once.
		if( null == ic || ic.isEmpty() || null == currentPage || "".equals(currentPage) ){
			ToastUtils.showResource(R.string.found_error_queue, 0);
			this.finish();
			return;
		}
		
		// An out-of-range start falls back to 0: with 10 items, 12 becomes 0.
		if( curPosition < 0 || curPosition > ic.size() - 1 ){ 
			curPosition = 0;
		}

		topBar = (RelativeLayout) findViewById(R.id.topLayout);
		backButton = (TextView)findViewById(R.id.backButton);
		gallery = (MyGallery) findViewById(R.id.my_gallery);
		gallery.setFadingEdgeLength(0);
		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);
		adapter = new PreviewGalleryAdapter(this);
		gallery.setAdapter(adapter);
		backButton.setOnClickListener(this);
		
		bottomBar = (RelativeLayout) findViewById(R.id.bottomLayout);
		actionLayout = (RelativeLayout)findViewById(R.id.actionLayout);
		downloadButton = (ImageButton)findViewById(R.id.imageDownload);
		shareButton = (ImageButton)findViewById(R.id.imageShare);
		
		// Album mode keeps the download button's space but hides it, remote mode enables download,
		// and offline mode enables share. Any other page value sets no button listeners.
		if( albumKey.equals(currentPage) ){
			actionLayout.setOnClickListener(this);
			downloadButton.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.GONE);
		}else if (remoteKey.equals(currentPage)) {
			downloadButton.setOnClickListener(this);
			downloadButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.GONE);
		}else if (offLineKey.equals(currentPage)){
			shareButton.setOnClickListener(this);
			shareButton.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
		}
		
		// Registered here and removed in onDestroy, so device state callbacks stop once the
		// activity is destroyed.
		appState.addConnectionListener((DeviceStateListener)this);
		
		// The list is handed to a background thread, not given to the adapter directly.
		new ImageGalleryLoadThread(this, ic).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending auto-hide so it cannot run against a destroyed activity.
		handler3.removeCallbacks(hideBarsRunnable);
		if( adapter != null && shouldRecycle ){
			adapter.release();
			// With gallery cleared, findProgressBar and findTextView return null for callbacks
			// that arrive late.
			gallery = null;
		}
		appState.removeConnectionListener((DeviceStateListener)this);
		System.gc();
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		long time = System.currentTimeMillis();
		// Taps within 600 ms of the previous tap are ignored but still reset the timer, so a rapid
		// series of taps keeps being ignored.
		if( time - lastClickTime > 1000 * 0.6 ){
			if( !barsVisible ) showBars();
			else{
				// A manual hide cancels the pending auto-hide first.
				handler3.removeCallbacks(hideBarsRunnable);
				hideBars();
			}
		}
		lastClickTime = time;
	}

	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
		selectedIndex = arg2;
		// The title always shows the selected item's key, whichever loading path follows.
		final ThumbnailCache item = (ThumbnailCache)adapter.getItem(arg2);
		if( item != null ){
			this.titleText.setText(item.getKey());
			if( item.isSizeKnown() ){
				// An item whose bitmap is already loaded returns here after recording it in
				// lastSelectedIndex.
				if( item.getBitmap() != null && !item.getBitmap().isRecycled() ){
					lastSelectedIndex = arg2;
					return;
				}
				if( gallery != null){
					// Marks the gallery image as not ready before a new preview load begins.
					gallery.setImageReady(false);
				}
				boolean isConnected = CloudConnectionHelper.checkConnectionState(
						this,
						false,
						new ImageGalleryMoveCallback(this, item, arg2),
						true,
						true);
				if( isConnected ){
					displayItem(item, arg2);
				}
			}else{
				// Unknown-size items with no path are ignored and do not update lastSelectedIndex.
				if( item == null || TextUtils.isEmpty(item.getPath()) ) return;
				CircleProgressBar bar = findProgressBar(item.getPath() + arg2);
				if( bar != null ){
					// Animates the path-tagged progress bar using a random target and duration
					// from RandomUtil while the local file is checked.
					bar.setProgressOverDuration(
							RandomUtil.randomInt(30, 80), 
							RandomUtil.randomInt(10, 100));
				}
				verifyItemFile(item, arg2, null);
			}
			lastSelectedIndex = arg2;
		}
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}
	
	/**
	 * 下载当前Item
	 */
	void downloadItem(final ThumbnailCache item){
		// Builds a download task from the item's name, key and size and queues it with
		// TransferManager2.
		final String name = item.getName();
		DownloadTask task = new DownloadTask();
		task.setName(name);
		task.setKey(item.getKey());
		task.setSize(item.getSize());
		TransferManager2.addTask(task, this, true);
	}
	
	/**
	 * 显示顶部及底部条
	 */
	final void showBars(){
		Animation anim;
		// Each bar is shown and animated in only if it is currently hidden; the bottom bar is used
		// only in album mode.
		if( topBar != null && !topBar.isShown() ){
			topBar.setVisibility(View.VISIBLE);
			anim = AnimationUtils.loadAnimation(this, R.anim.ivt_top_bar_in);
			topBar.startAnimation(anim);
		}
		
		if( albumKey.equals(currentPage) ){
			if( bottomBar != null && !bottomBar.isShown() ){
				bottomBar.setVisibility(View.VISIBLE);
				anim = AnimationUtils.loadAnimation(this, R.anim.on_fade);
				bottomBar.startAnimation(anim);
			}
		}
		barsVisible = true;
		// Schedules the auto-hide each time the bars are shown.
		handler3.postDelayed(hideBarsRunnable, hideDelay);
	}

}
