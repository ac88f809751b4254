/*
 * Previews a remote file in one of two modes, chosen by the fileType extra. For a single non-image
 * file it shows a type icon and downloads the file through TransferManager2. For an image list it
 * loads the list on a background thread, shows it in a gallery and fetches each selected image on
 * demand. Helper listener and runnable classes call back in through the package-level static
 * methods, which route to private methods and move UI work onto the main thread with
 * runOnUiThread. Rename, delete and move open other activities for a result under request codes 1,
 * 3 and 2, and returnResult sends the outcome back to the caller before finishing.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.priviren.newwifi.R;
import com.priviren.newwifi.misc.FileOpenHelper;
import com.priviren.newwifi.widget.adapter.ThumbnailGalleryAdapter;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.callback.TaskListener;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.d.response.GetAsyncFileOperateResponse;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.PreviewManager;
import com.priviren.xcloud.transfer.TransferManager2;
import com.priviren.xcloud.status.DocumentType;
import com.priviren.xcloud.status.FileCategory;
import com.priviren.xcloud.status.TaskStartResult;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;
import com.priviren.xcloud.widget.expand.MyGallery;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RemoteFilePreviewActivity extends BaseNewWiFiActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * runOnUiThread runs the work at once when already on the main thread, as in onCreate, and
	 * posts it otherwise.
	 */
	private void showLoadError() {
				runOnUiThread(new FinishWithToastRunnable(this));
                
    }

    /**
     * Intent extra keys. Only a fileType value equal to EXTRA_IMAGE_TYPE opens image-list mode;
     * any other value, including a missing one, means single-file mode.
     */
    public static String EXTRA_REMOTE_FILE = "remoteFile";
    public static String EXTRA_FILE_TYPE = "fileType";
    public static String EXTRA_IMAGE_TYPE = "imageType";
    /**
     * Same string as EXTRA_FILE_TYPE; it is used only as the initial value of mode, which onCreate
     * overwrites.
     */
    public static String EXTRA_FILE_TYPE_DEFAULT = "fileType";
    public static String EXTRA_FILE_LIST = "fileList";
    public static String EXTRA_CUR_POSITION = "curPosition";
    public static String EXTRA_START_POSITION = "startPosition";
    public static String EXTRA_END_POSITION = "endPosition";

    private String fileName;
    private String filePath;

    private FileOpenHelper appConfig = FileOpenHelper.getInstance();
    /**
     * True in image-list mode; it decides whether the actions act on currentItem or on
     * remoteFileInfo.
     */
    boolean isRemoteImage = false;
    ThumbnailGalleryAdapter adapter;

    MyGallery gallery;

    private ImageView fileIcon;
    Button openButton;
    ToggleButton renameButton;
    ToggleButton deleteButton;
    ToggleButton moveButton;
    ToggleButton backupButton;

    private RelativeLayout rootLayout;

    RelativeLayout topBar;
    LinearLayout bottomBar;
    LinearLayout loadingLayout;
    ProgressBar progressBar;



    private RemoteFile remoteFileInfo;
    private DownloadTask downloadTask;

    GetAsyncFileOperateResponse asyncResponse;

    /**
     * Cleared by loadImage whenever a new image load starts; volatile so that write is visible to
     * other threads.
     */
    volatile boolean loaded = false;

    private boolean barsVisible = false;
    /**
     * Time of the previous tap in milliseconds; the starting value of 0 lets the first toggleBars
     * call pass the 600 ms check.
     */
    private long lastTapTime = 0;
    private Handler handler = new Handler();
    /**
     * How long the bars stay visible after toggleBars shows them, before hideBarsRunnable runs.
     */
    private long hideDelayMillis = 5000;
    private String mode = EXTRA_FILE_TYPE_DEFAULT;

    /**
     * Replaced in image mode by the list from EXTRA_FILE_LIST; its size decides which listener
     * onActivityResult uses after a delete.
     */
    List fileList = new ArrayList();
    int currentPosition;

    int selectedPosition = 0;
    private int lastSelectedPosition = 0;
    ThumbnailCache currentItem;

    /**
     * Registered with TransferManager2 in startDownload, and removed either when the task fails to
     * start or in onDestroy.
     */
    private final TaskListener taskListener = new PreviewTaskListener(this);
    ProgressDialog loadingDialog;


    /**
     * Posted by toggleBars with a hideDelayMillis delay, and cancelled on a manual hide or in
     * onDestroy.
     */
    Runnable hideBarsRunnable = new RefreshRunnable(this);

    private int startPosition;
	private int endPosition;

	/**
	 * Set through markChanged; when true in image mode, a back press reports request 3 with result
	 * 1 instead of -1 and -1.
	 */
	boolean changed = false;
    /**
     * Item and position of the image being loaded; loadImage skips any request that matches both.
     */
    ThumbnailCache pendingItem = null;
    int pendingPosition = 0;
	/**
	 * Size of the gallery image view, measured once by loadImage and reused for every later
	 * preview request; both stay 0 if the tagged view is not found.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Set through allowReleaseAdapter; onDestroy releases the adapter only once this is true.
	 */
	boolean canReleaseAdapter = false;

    // Forgets the image that is currently being loaded.
    static void clearPending(RemoteFilePreviewActivity activity) {
        activity.pendingItem = null;
        // No gallery position is -1, so the next loadImage call always passes its check and starts
        // a load, even for the same item.
        activity.pendingPosition = -1;
    }

    static void allowReleaseAdapter(RemoteFilePreviewActivity activity) {
        activity.canReleaseAdapter = true;
    }
    
    /**
     * A null data Intent is replaced. The caller gets requestCode, the affected path (the current
     * image name in image mode, the remote absolute path otherwise) and the isRemoteImage flag.
     */
    private void returnResult(int requestCode, int resultCode, Intent data) {
    	if (data == null) {
			data = new Intent();
		}
    	data.putExtra("requestCode", requestCode);
    	if (isRemoteImage) {
    		data.putExtra("remoteFile", currentItem.getName());
    	} else {
    		data.putExtra("remoteFile", remoteFileInfo.getAbsolutePath());
    	}
		data.putExtra("isRemoteImage", isRemoteImage);
		setResult(resultCode, data);
		finish();
	}

    /**
     * Package-level entry points like this one let the helper listener and runnable classes reach
     * the activity's private methods.
     */
    static void finishWithResult(RemoteFilePreviewActivity activity, int requestCode, int resultCode, Intent data) {
        activity.returnResult(requestCode, resultCode, data);
    }

    static void requestImage(RemoteFilePreviewActivity activity, ThumbnailCache item, int position) {
        activity.loadImage(item, position);
    }

    static void postProgress(RemoteFilePreviewActivity activity, ThumbnailCache item, int position, int progress) {
        activity.updateProgress(item, position, progress);
    }

    /**
     * Going through runOnUiThread lets a caller on any thread hand over the bitmap, while
     * ShowBitmapRunnable runs on the main thread.
     */
    static void showBitmap(RemoteFilePreviewActivity activity, ThumbnailCache item, int position, Bitmap bitmap,
            DeviceEvent listener) {
        activity.runOnUiThread(new ShowBitmapRunnable(activity, item, position, bitmap, listener));
    }

    static void openDownloaded(RemoteFilePreviewActivity activity, ThumbnailCache item, int position,
            DeviceEvent listener) {
        activity.openDownloadedFile(item, position, listener);
    }

    static void postFilePath(RemoteFilePreviewActivity activity, String path) {
        activity.runOnUiThread(new LoadOrHideRunnable(activity, path));
    }

    /**
     * Synchronized on the activity so the pending pair is checked and set as one step. Example:
     * selecting position 4 twice starts one load; after clearPending, selecting 4 again starts a
     * new one.
     */
    private synchronized void loadImage(final ThumbnailCache item, final int position) {
    	if (pendingItem != item || pendingPosition != position) {
    		// loaded is reset and updateView is posted before the pending pair changes and the
    		// progress is set to 0.
    		loaded = false;
        	updateView();
    		pendingItem = item;
    		pendingPosition = position;
				updateProgress(pendingItem, pendingPosition, 0);
			
			// Measure the target view once so the preview is loaded at the displayed size
			if (viewWidth == 0 || viewHeight == 0) {
				ImageViewTouchBase imageView = (ImageViewTouchBase) gallery.findViewWithTag(item.getName());
				if (imageView != null) {
					viewWidth = imageView.getWidth();
					viewHeight = imageView.getHeight();
				}
			}
			// Width and height may both still be 0 here if the tagged view was not found; both
			// callbacks are built around this activity.
			PreviewManager.getInstance().loadPreview(pendingItem, viewWidth, viewHeight, new PreviewSession(this), new DownloadListener(this));
    	}
    	
    }

    /**
     * Synchronized like loadImage, but it only posts ShowLayoutRunnable, so the view update itself
     * runs later on the main thread.
     */
    private synchronized void updateProgress(ThumbnailCache item, int position, int progress) {
    	runOnUiThread(new ShowLayoutRunnable(this, item, position, progress));
    }
    
    /**
     * An item with no path returns without calling the listener. Every other early exit calls
     * listener.onEvent.
     */
    private synchronized void openDownloadedFile(final ThumbnailCache item, final int position, final DeviceEvent listener) {
    	if (item == null || TextUtils.isEmpty(item.getPath())) {
    		return;
    	}
    	final String path = item.getPath();
    	
    	final String name = item.getName();
    	
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			// A missing, hidden or directory path counts as unusable. The user is told only while
			// this activity is in front, the path is deleted, and the listener still fires.
			if (!file.exists() || file.isHidden() || file.isDirectory()) {
				if (appState.getCurrentActivity() == this) {
					ToastUtils.showResource(R.string.file_open_result_not_exits, Toast.LENGTH_SHORT);
				}
				NetworkUtils.deleteFile(file.getAbsolutePath());
				if (listener != null) {
					listener.onEvent();
				}
			} else if (file.length() == 0) {
				// A zero-length file is left on disk but reported as an illegal size, again only
				// while this activity is in front.
				if (appState.getCurrentActivity() == this) {
					ToastUtils.showResource(R.string.fileSizeIllegal, Toast.LENGTH_SHORT);
				}
				if (listener != null) {
					listener.onEvent();
				}
			} else {
				// Only an existing, visible, non-empty regular file reaches the image loader;
				// BitmapLoadCallback carries the name, position, listener and item onward.
				LocalFile localFile = LocalFile.fromFile(file);
				ImageLoader2.getInstance().preload(localFile, new BitmapLoadCallback(this, name, position, listener, item));
			}
		}
    }


    /**
     * Install packages go to NetworkUtils.installApk; every other file category opens
     * PreviewChooseListActivity with the path.
     */
    final void openFile(String path) {
    	if (FileCategory.fromFileName(path) == FileCategory.INSTALLPACKAGE) {
			NetworkUtils.installApk(this, path);
		} else {
			Intent intent = new Intent(this, PreviewChooseListActivity.class);
	        intent.putExtra(PreviewChooseListActivity.FILE_PATH_EXTRA, path);
	        startActivity(intent);
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match onClick: 1 is rename, 3 is delete and 2 is move. Result code 1
        // means the action was done.
        if(requestCode == 1){
        	if(resultCode == 1){
	            this.returnResult(requestCode, resultCode, data);
            }
			// Runs for every rename result, so the toggle is unchecked after a cancel as well.
			renameButton.setChecked(false);
        }else if(requestCode == 3){
        	if(resultCode == 1){
	        		// With more than one image, DeleteStateListener is used. A single image or
	        		// single file uses ActivityResultListener, which gets the original request
	        		// code, result code and data.
	        		if(isRemoteImage && fileList.size() > 1){
	        			resolveDownloadUrl(currentItem.getName(), new DeleteStateListener(this));
	        		}else{
	        			resolveDownloadUrl(isRemoteImage ? currentItem.getName() : remoteFileInfo.getAbsolutePath(), new ActivityResultListener(this, requestCode, resultCode, data));
	        		}
        	}
        }else if(requestCode == 2 && (resultCode == 1 || resultCode == 2)){
        	// A move reports back only for result codes 1 and 2; other move results are ignored.
        	this.returnResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * An empty path fails at once with onStateChanged(false) and shows no dialog. Otherwise a
     * dialog still showing is dismissed before the field is replaced, and the work runs on a new
     * thread.
     */
    private void resolveDownloadUrl(final String fileUrl, final StateListener listener) {
    	if (TextUtils.isEmpty(fileUrl)) {
    		if (listener != null) {
    			listener.onStateChanged(false);
    		}
    		return;
    	}
    	if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
    	loadingDialog = ProgressDialog.showWithMessageRes(this, R.string.loading_acquire_preview);
    	new Thread(new FileDeleteRunnable(this, fileUrl, listener)).start();
    }

    /**
     * Builds a preview download of the remote file. taskListener is added before the task, so it
     * is already in place when the task starts.
     */
    private synchronized void startDownload() {

    	downloadTask = new DownloadTask();
    	downloadTask.setRemotePath(remoteFileInfo.getAbsolutePath());
    	downloadTask.markAsDownload();
    	downloadTask.setFileName(remoteFileInfo.getName());
    	downloadTask.setFileSize(remoteFileInfo.getSize());
    	downloadTask.markAsPreview();
    	String storagePath = FileUtils.getRootPath() + AppConstants.DOWNLOAD_FOLDER;
 
    	// Example: with storagePath "/sdcard/dl" and the remote name "report.pdf", the local path
    	// is "/sdcard/dl/report.pdf"; only the name is kept, not the remote folders.
    	String localFullFileName = new StringBuilder(storagePath).append(File.separator).append(remoteFileInfo.getName()).toString();
		downloadTask.setLocalPath(localFullFileName);
    	
    	TransferManager2.addTaskListener(taskListener);
    	TaskStartResult result = TransferManager2.addTask(downloadTask, getApplicationContext(), false);
    	// A task that already exists is accepted like SUCCESS and keeps the listener. Any other
    	// result removes the listener and posts ErrorFinishRunnable to the UI thread.
    	if (!TaskStartResult.SUCCESS.equals(result) && !TaskStartResult.FAILED_TASK_EXISTS.equals(result)) {
    		TransferManager2.removeTaskListener(taskListener);

    		runOnUiThread(new ErrorFinishRunnable(this));
    	}
    }

    /**
     * Gallery children are found by tag; this returns null once onDestroy has cleared gallery.
     */
    final ProgressBar findProgressBar(String tag) {
        return gallery == null ? null : (ProgressBar) gallery.findViewWithTag(tag);
    }

    @Override
    public void onBackPressed() {
    	// In image mode, a change reported through markChanged is sent back as a confirmed delete
    	// (3, 1); otherwise -1 and -1 signal no action.
    	if (isRemoteImage && changed) {
    		this.returnResult(3, 1, null);
    	} else {
    		this.returnResult(-1, -1, null);
    	}
    }
    
    /**
     * barsVisible becomes false as soon as the animations start, not when they end; a listener is
     * attached to each of the two hide animations.
     */
    final void hideBars() {
        if (topBar != null && topBar.isShown()) {
            Animation hideAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_out_up);
            topBar.startAnimation(hideAnimation);
            hideAnimation
                    .setAnimationListener(new HideViewAnimationListener(this));
        }

        if (bottomBar != null && bottomBar.isShown()) {
            Animation hideAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_out_down);
            bottomBar.startAnimation(hideAnimation);
            hideAnimation
                    .setAnimationListener(new BarHideAnimationListener(this));
        }
        barsVisible = false;
    }

    final LinearLayout findLoadingLayout(String tag) {
        return gallery == null ? null : (LinearLayout) gallery.findViewWithTag(tag);
    }

    /**
     * Example: with taps at t, t+500 and t+1000, only the first toggles. lastTapTime moves on
     * every tap, even an ignored one, so each 500 ms gap fails the check.
     */
    private void toggleBars() {
    	updateView();
        long currentTime = System.currentTimeMillis();
        // Ignore taps that follow the previous one too closely
        if (currentTime - lastTapTime > 600) {
            if (!barsVisible) {
                if (topBar != null && !topBar.isShown()) {
                    topBar.setVisibility(View.VISIBLE);
                    Animation showAnimation = AnimationUtils.loadAnimation(this,
                            R.anim.slide_in_down);
                    topBar.startAnimation(showAnimation);
                }

                if (bottomBar != null && !bottomBar.isShown()) {
                    bottomBar.setVisibility(View.VISIBLE);
                    Animation showAnimation = AnimationUtils.loadAnimation(this,
                            R.anim.slide_in_up);
                    bottomBar.startAnimation(showAnimation);
                }

                barsVisible = true;
                // Schedules the auto-hide after hideDelayMillis, which is 5000 ms.
                handler.postDelayed(hideBarsRunnable, hideDelayMillis);
            } else {
                // Cancels the pending auto-hide, so it cannot run hideBars again after this manual
                // hide.
                handler.removeCallbacks(hideBarsRunnable);
                hideBars();
            }
        }
        lastTapTime = currentTime;
    }

	/**
	 * Posts ButtonEnableRunnable, so it can be called from any thread.
	 */
	final void updateView() {

			runOnUiThread(new ButtonEnableRunnable(this));
	}

    static void postFinish(RemoteFilePreviewActivity activity) {
        activity.runOnUiThread(new ShowViewRunnable(activity));
    }

    static void markChanged(RemoteFilePreviewActivity activity) {
        activity.changed = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; titleText, used below, is inherited from the
        // base activity.
        setContentView(R.layout.remote_file_preview);
        super.onCreate(savedInstanceState);

        
        // A missing extra gives null, which selects single-file mode.
        mode = getIntent().getStringExtra(EXTRA_FILE_TYPE);
        
        if(!EXTRA_IMAGE_TYPE.equals(mode)){
        	this.remoteFileInfo = (RemoteFile) getIntent().getSerializableExtra(EXTRA_REMOTE_FILE);
            // Without a remote file or its path there is nothing to download, so the activity ends
            // through showLoadError.
            if (this.remoteFileInfo == null || TextUtils.isEmpty(this.remoteFileInfo.getAbsolutePath())) {
            	this.showLoadError();
                    
            	return;
			}
            this.isRemoteImage = false;
            this.fileName = remoteFileInfo.getName();
            this.filePath = remoteFileInfo.getAbsolutePath();
        }else{
        	this.isRemoteImage = true;
        	// The list, current position and range come from the intent; any missing int defaults
        	// to 0.
        	fileList = (List) getIntent().getSerializableExtra(EXTRA_FILE_LIST);
        	currentPosition = getIntent().getIntExtra(EXTRA_CUR_POSITION, 0);
        	startPosition = getIntent().getIntExtra(EXTRA_START_POSITION, 0);
        	endPosition = getIntent().getIntExtra(EXTRA_END_POSITION, 0);
        }

        this.rootLayout = (RelativeLayout) this.findViewById(R.id.child);
        
        gallery = (MyGallery) this.findViewById(R.id.gallery);
        this.loadingLayout = (LinearLayout) this
				.findViewById(R.id.image_loading_status);
        this.fileIcon = (ImageView) this
				.findViewById(R.id.local_document_image);
        this.progressBar = (ProgressBar) this
				.findViewById(R.id.image_loading_progress);
        
        openButton = (Button) findViewById(R.id.remote_file_open);
        
        this.topBar = (RelativeLayout) this.findViewById(R.id.remote_file_title);
        this.bottomBar = (LinearLayout) this
				.findViewById(R.id.remote_image_toolbar);
        
        this.renameButton = (ToggleButton) this.findViewById(R.id.rename);
        this.deleteButton = (ToggleButton) this.findViewById(R.id.delete);
        this.moveButton = (ToggleButton) this.findViewById(R.id.move);
        this.backupButton = (ToggleButton) this.findViewById(R.id.backup);

        // The gallery and all click listeners are set up in both modes; single-file mode hides the
        // gallery further down.
        this.adapter = new ThumbnailGalleryAdapter(this);
        gallery.setAdapter(adapter);
        gallery.setFadingEdgeLength(0);
        gallery.setOnItemClickListener(this);
        gallery.setOnItemSelectedListener(this);
        
        this.rootLayout.setOnClickListener(this);
        openButton.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        backupButton.setOnClickListener(this);

        // Called once so the bars start visible. The lastTapTime of 0 lets this first call pass
        // the tap check, and it schedules the 5 s auto-hide.
        this.toggleBars();

            if (!this.isRemoteImage) {
            	FileCategory category = FileCategory.fromFileName(fileName);
            	// A non-image file must pass FileOpenHelper.canOpen before any download starts;
            	// images skip this check.
            	if (category != FileCategory.IMAGE) {
					if (!this.appConfig.canOpen(filePath, this)) {
						showLoadError();
						return;
					}
				}
        	titleText.setText(fileName);
        	
        	// Picks the icon shown during the download: a per-type icon for documents, no change
        	// for images, and file_default for anything else.
        	switch (category) {
			case IMAGE:
				break;
			case DOCUMENT:
				DocumentType docType = DocumentType.fromFileName(this.remoteFileInfo.getName());
				switch (docType) {
				case WORD:
					this.fileIcon.setImageResource(R.drawable.preview_file_icon_doc);
					break;
				case EXCEL:
					this.fileIcon.setImageResource(R.drawable.preview_file_icon_xls);
					break;
				case PPT:
					this.fileIcon.setImageResource(R.drawable.preview_file_icon_ppt);
					break;
				case PDF:
					this.fileIcon.setImageResource(R.drawable.preview_file_icon_pdf);
					break;
				case TXT:
					this.fileIcon.setImageResource(R.drawable.preview_file_icon_txt);
					break;
				default:
					this.fileIcon.setImageResource(R.drawable.file_default);
					break;
				}
				break;
			default:
				this.fileIcon.setImageResource(R.drawable.file_default);
				break;
			}
        	
			// Single-file mode shows the loading layout and starts the download; image mode shows
			// the gallery and loads the list on ListLoaderThread.
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.gallery.setVisibility(View.GONE);
			this.startDownload();
        } else {
        	this.loadingLayout.setVisibility(View.GONE);
			this.gallery.setVisibility(View.VISIBLE);
			new ListLoaderThread(this).start();
        }
        
    }
	

    @Override
    protected void onDestroy() {
        // Removes the auto-hide, so hideBars does not run after the activity is destroyed.
        handler.removeCallbacks(hideBarsRunnable);
    	// Single-file mode drops its listener, then stops and removes the preview download task.
    	if (!this.isRemoteImage) {
    		TransferManager2.removeTaskListener(taskListener);
    		TransferManager2.stopTask(downloadTask);
    		TransferManager2.removeTask(downloadTask, true);
    	}
    	if(isRemoteImage){
    		// The adapter is released only after allowReleaseAdapter. Clearing gallery makes
    		// findProgressBar and findLoadingLayout return null afterwards.
    		if(adapter!= null && canReleaseAdapter){
    			adapter.release();
    			gallery = null;
    		}
    		System.gc();
    	}
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.child:
    		toggleBars();
    		break;
    	case R.id.remote_file_open:
    		// The task exists only once startDownload has run; its local path is opened.
    		if(this.downloadTask != null){
    			openFile(this.downloadTask.getLocalPath());
    		}
    		break;
    	case R.id.rename:
    		
    		// Image mode sends the item name as the path and its key as the name; file mode also
    		// sends the creation date.
    		Intent renameIntent;
			renameIntent = new Intent(this, MyFileRenameNewActivity.class);
			if (this.isRemoteImage) {
				renameIntent.putExtra("filePath", currentItem.getName());
				renameIntent.putExtra("fileName", currentItem.getKey());
			} else {
				renameIntent.putExtra("filePath", remoteFileInfo.getAbsolutePath());
				renameIntent.putExtra("fileDate", remoteFileInfo.getCreateDate());
				renameIntent.putExtra("fileName", remoteFileInfo.getName());
			}
			startActivityForResult(renameIntent, 1);
    		break;
    	case R.id.delete:
    		// The delete screen gets no extras; the path is chosen only when onActivityResult
    		// calls resolveDownloadUrl.
    		Intent deleteintent = new Intent(this, MyFileDeleteNewActivity.class);
    		startActivityForResult(deleteintent, 3);
    		break;
    	case R.id.move:
    		Intent moveIntent = new Intent(this, MyFileMoveNewActivity.class);
			ArrayList<String> fileNameList = new ArrayList<String>();
			if (this.isRemoteImage) {
				fileNameList.add(currentItem.getName());
			} else {
				fileNameList.add(remoteFileInfo.getAbsolutePath());
			}
			moveIntent.putExtra("remoteFileList", fileNameList);
			startActivityForResult(moveIntent, 2);
    		break;
    	case R.id.backup:
    		
    		// A separate task, not the preview download field, passed to addTask with true rather
    		// than the false used in startDownload.
    		DownloadTask downloadTask = new DownloadTask();
			if (isRemoteImage) {
				downloadTask.setFileSize(currentItem.getSize());
				downloadTask.setRemotePath(currentItem.getName());
			} else {
				downloadTask.setFileSize(remoteFileInfo.getSize());
				downloadTask.setRemotePath(remoteFileInfo.getAbsolutePath());
			}
			TransferManager2.addTask(downloadTask, this, true);
    		break;
    	default:
    		break;
    	}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.toggleBars();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// selectedPosition is updated on every selection, even when the adapter returns a null
		// item.
		this.selectedPosition = position;
		currentItem = (ThumbnailCache) adapter.getItem(position);
		if (currentItem != null) {
			titleText.setText(currentItem.getKey());
			
			// Items whose size is not yet known start no load here.
			if (currentItem.isSizeKnown()) {
				// Already decoded, nothing to load
				if (currentItem.getBitmap() != null && !currentItem.getBitmap().isRecycled()) {
					return;
				}
				if (gallery != null) {
					// Gallery scrolling is turned off before the connection check and the load.
					gallery.setScrollEnabled(false);
				}
				// When the check returns false, no load starts here. LoadImageCallback is handed the
				// position instead.
				boolean valid = CloudConnectionHelper.checkConnectionState(this, false, new LoadImageCallback(this, position), true, true);
				if (valid) {
					loadImage(currentItem, position);
				}
			}
			// Updated for any non-null item, including one whose size is not yet known.
			lastSelectedPosition = position;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
