/*
 * Runs a file-browser screen for a connected remote device. It shows one directory at a time in a
 * list with a parent-row header and a footer, or a category of files, with images in a
 * sticky-header grid and other types in the list. In local mode it shows the transfer list
 * instead. Loads go through loadDirectory, loadDirectoryOfType and startRefresh, which start
 * helper threads and post view changes with runOnUiThread, while applyDirectory swaps in a
 * directory's children that are already in memory. A selection mode drives a toolbar whose actions
 * start activities with request codes 1 to 3, and onActivityResult reloads from their results.
 * Device, mount and transfer callbacks registered in onCreate, and removed in onDestroy, reload
 * whatever view is active.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.priviren.newwifi.R;
import com.priviren.newwifi.misc.FileOpenHelper;
import com.priviren.newwifi.widget.activity.DeviceListActivity;
import com.priviren.newwifi.widget.activity.ImageGalleryActivity;
import com.priviren.newwifi.widget.activity.LocalUploadActivity;
import com.priviren.newwifi.widget.activity.MainActivity;
import com.priviren.newwifi.widget.activity.MainMode;
import com.priviren.newwifi.widget.activity.MusicPlayActivity;
import com.priviren.newwifi.widget.activity.MyFileDeleteNewActivity;
import com.priviren.newwifi.widget.activity.MyFileMoveNewActivity;
import com.priviren.newwifi.widget.activity.MyFileRenameNewActivity;
import com.priviren.newwifi.widget.activity.RemoteFilePreviewActivity;
import com.priviren.newwifi.widget.adapter.FileListAdapter;
import com.priviren.newwifi.widget.adapter.MenuGridAdapter;
import com.priviren.newwifi.widget.adapter.PhotoGridAdapter;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.ItemClickListener;
import com.priviren.xcloud.callback.PairListener;
import com.priviren.xcloud.callback.ReloadListener;
import com.priviren.xcloud.callback.TaskListener;
import com.priviren.xcloud.data.BaseFile;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.data.FileItem;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.d.response.GetAsyncFileOperateResponse;
import com.priviren.xcloud.image.BitmapUtils;
import com.priviren.xcloud.image.ImageLoader;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.SectionRange;
import com.priviren.xcloud.status.FileCategory;
import com.priviren.xcloud.status.FileType;
import com.priviren.xcloud.status.MountStatus;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.status.TransferState;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersLeftTitleGridView;
import com.priviren.xcloud.transfer.TransferManager;
import com.priviren.xcloud.transfer.TransferManager2;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.service.MediaPlaybackService;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的文件页面：文件浏览、刷新、分类浏览、上传、重命名、删除、移动、下载及传输列表。
 */
public final class RemoteFileFragment extends StackedFragment 
	implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener, DeviceStateListener, ReloadListener, TaskListener, ItemClickListener, PairListener {
	
    /**
     * Static, so it is shared by every instance: updateProgress sets it to true, choosing the last
     * menu entry resets it to false, and isRefreshing reads it.
     */
    static boolean refreshing;
    /**
     * Static and returned by getSavedPosition; nothing in this class assigns it after its initial
     * 0.
     */
    static int savedPosition = 0;
    public static int pageSize;
    
    ImageView emptyIcon;
    TextView emptyLabel;
    /**
     * Grey layer shown behind the open category menu; tapping it closes the menu with the same
     * steps handleBack uses.
     */
    private TextView dimOverlay;
    /**
     * Select-all toggle: visible only while selection mode is on, and handled in the first case of
     * onCheckedChanged.
     */
    ToggleButton editToggle;
    /**
     * Turns selection mode and the bottom toolbar on and off; it is made unclickable while the
     * category menu is open, so the two cannot be active together.
     */
    ToggleButton selectToggle;
    /**
     * Opens the category menu; each menu entry sets its off text to that entry's title, and it is
     * unclickable while selection mode is on.
     */
    ToggleButton menuToggle;
    TextView uploadButton;
    /**
     * Inflated on its own in onCreateView with a null parent, so it is not part of this fragment's
     * layout; showToolbarFor hands it to the host activity.
     */
    View toolbarView;
    TextView selectionTitle;
    ToggleButton downloadButton;
    ToggleButton renameButton;
    private ToggleButton moveButton;
    private ToggleButton deleteButton;
    /**
     * Has one header row (the parent-directory row) and one footer row, so a list position is one
     * more than the matching adapter index.
     */
    ListView fileListView;
    FileListAdapter fileAdapter;
    /**
     * Used for the image category; the list adapter serves every other view, and each toolbar
     * action picks one of the two adapters by fileType.
     */
    StickyGridHeadersLeftTitleGridView imageGridView;
    PhotoGridAdapter imageAdapter;
    View breadcrumbBar;
    View headerView;
    TextView settingsButton;
    GridView menuGridView;
    RelativeLayout menuContainer;
    TextView emptyTextView;
    View footerView;
    ProgressDialog progressDialog;
    /**
     * At most one FileListLoader is started at a time: loadDirectoryOfType will not start another
     * while this one is alive, and handleBack cancels it at the root.
     */
    FileListLoader loadThread;
    /**
     * LoadFilesThread started by startRefresh; it is used in local mode and whenever the settings
     * button retries a load in local mode.
     */
    private Thread refreshThread;
    private MenuGridAdapter drawerAdapter;
    ProgressDialog loadingDialog;
    private ImageView moreIcon;//更多菜单
    /**
     * Fixed starting point for the category loads; each category entry resets its path to the
     * empty string before it loads.
     */
    private final RemoteFile rootFile;

    private final String rootPath;
    private MediaPlaybackService playbackService;
    /**
     * Starts out as the same object as rootFile, so a setAbsolutePath call made on it before any
     * navigation also changes rootFile's path.
     */
    RemoteFile currentDirectory;
    private boolean menuVisible;

	/**
	 * Hidden as soon as the view is created; nothing else in this class shows it.
	 */
	View overlayView;// 传输管理

	ImageView overlayIcon;

	TextView overlayText;

	Animation fadeAnimation;

	Handler handler;
	private LayoutInflater inflater;
    /**
     * Loaded from a string array in onCreateView; it must have at least as many entries as
     * menuIcons, or the loop that builds menuItems throws ArrayIndexOutOfBoundsException.
     */
    String[] menuTitles;
    /**
     * Eight icons whose order matches menuTitles; the menu click handler tells the entries apart
     * by comparing against menuTitles[0] to menuTitles[7].
     */
    int[] menuIcons = {
    		R.drawable.main_file_menu_list, R.drawable.main_file_menu_picture, R.drawable.main_file_menu_video, R.drawable.main_file_menu_music, R.drawable.main_file_menu_doc, R.drawable.main_file_menu_app, R.drawable.main_file_menu_other, R.drawable.main_file_menu_cache
    };
    /**
     * One HashMap per menu entry, holding the keys "name" and "icon", in the order MenuGridAdapter
     * receives them.
     */
    private ArrayList menuItems = new ArrayList();
    /**
     * True while pendingPaths still holds directories to reload; it is cleared once that list is
     * empty.
     */
    private boolean pendingRefresh = false;//是否刷新状态
    /**
     * Absolute paths returned by the move activity in the "remoteFile" extra. A directory on this
     * list is reloaded from the device the next time it is shown, instead of reusing its cached
     * child list.
     */
    private List pendingPaths = new ArrayList();
    /**
     * Process-wide AppState singleton; it is the source of connection state, the current device
     * and its mount status.
     */
    protected AppState deviceManager = AppState.getInstance();
    boolean busy = false;
    /**
     * True only after the last menu entry is chosen; the list then shows transfers, and rename,
     * move and download are disabled.
     */
    boolean localMode = false;
    /**
     * Sorted child list of the directory on screen; the image preview builds its list of pictures
     * from it.
     */
    List<RemoteFile> currentFiles;
    private List cachedFiles;
    /**
     * TYPE_DIR means plain directory browsing; any other value means a category view, and
     * TYPE_IMAGE switches every selection action to the image grid adapter.
     */
    FileType fileType;// 文件分类
    private AdapterView.OnItemLongClickListener imageLongClickListener;
    private AdapterView.OnItemClickListener imageClickListener;
    GetAsyncFileOperateResponse currentTask;
    boolean dirty;
    /**
     * Key of the device the view was last loaded for. onResume and onHiddenChanged reload only
     * when the connected device's key differs, and onDismiss clears it so the next showing
     * reloads.
     */
    String lastDeviceKey;

	static {
		// pageSize is not read anywhere in this class; refreshing starts as false for every
		// instance.
		pageSize = 7;
        refreshing = false;
    }

    /**
     * Sets up the state only: rootFile is a directory with an empty path, currentDirectory points
     * at that same object, and browsing starts in TYPE_DIR mode. The Handler binds to the Looper
     * of the thread that constructs the fragment, and views are created later in onCreateView.
     */
    public RemoteFileFragment() {
        rootPath = "";
        currentFiles = new ArrayList();
        cachedFiles = new ArrayList();
        fileType = FileType.TYPE_DIR;
        lastDeviceKey = null;
        menuVisible = false;
        handler = new Handler();
        imageLongClickListener = new ItemLongClickListener(this);
        imageClickListener = new FileItemClickListener(this);
        currentTask = null;

        dirty = false;
        rootFile = new RemoteFile();
        rootFile.setDirectory(true);
        rootFile.setAbsolutePath(rootPath);
        currentDirectory = rootFile;
    }

    // 统计列表中的目录数
    static int countDirectories(List list) {
        // Casts each element to RemoteFile, so a list holding any other type throws
        // ClassCastException; two folders and three files give 2.
        int count = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            RemoteFile file = (RemoteFile) iterator.next();
            if (file.isDirectory()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Static forwarders that take the fragment as their first argument, giving code outside the
     * instance a way to call private members such as updateProgress and loadDirectory.
     */
    static void startProgress(RemoteFileFragment fragment, int counter) {
        fragment.updateProgress(counter);
    }

    static void loadTypedDirectory(RemoteFileFragment fragment, RemoteFile file, FileType type) {
        fragment.loadDirectoryOfType(file, type);
    }

    static void postMessage(RemoteFileFragment fragment, DeviceEvent event) {
        fragment.showMessage(event);
    }

    static void showMessageText(RemoteFileFragment fragment, String message, DeviceEvent event) {
        // getActivity() returns null once the fragment is detached, so this may only be called
        // while it is attached; the text and event go to a ShowStatusTask run on the UI thread.
        fragment.getActivity().runOnUiThread(new ShowStatusTask(fragment, message, event));
    }

    static void sortFileList(RemoteFileFragment fragment, List list) {
        fragment.sortFiles(list);
    }

    static void postCount(RemoteFileFragment fragment, int count) {
        fragment.updateCount(count);
    }

    static void openDirectory(RemoteFileFragment fragment, RemoteFile file) {
        fragment.loadDirectory(file);
    }

    static void enableSelectMode(RemoteFileFragment fragment) {
        fragment.setSelectMode(true);
    }

    static void removeCurrentFile(RemoteFileFragment fragment, RemoteFile file) {
        // Changes only currentFiles; the adapter's copy of the list is not touched, so the list on
        // screen is unchanged until it is refreshed.
        fragment.currentFiles.remove(file);
    }

	// 启动文件路径加载
	private void loadDirectory(RemoteFile file) {
		// Starts a fresh listing of file. With no connection, or with storage reported as not
		// mounted, it shows the empty state and returns. The mount status is read only after
		// isConnected is true, because the || test stops early.
		if (!deviceManager.isConnected()
				|| deviceManager.getCurConnectedDevice().getMountStatus() == MountStatus.STATUS_NOT_MOUNT) {
			showEmptyState();
			return;
		}
		dismissLoading();
		getActivity().runOnUiThread(new ShowDefaultPathTask(this));
		// The old rows are cleared and currentDirectory is assigned before LoadAppListThread
		// starts; the thread receives only the fragment itself.
		fileAdapter.clearItems();
		currentDirectory = file;
		new LoadAppListThread(this).start();
	}

	// 启动文件列表加载
	private synchronized void loadDirectoryOfType(RemoteFile file, FileType fileType) {
		// Both adapters are cleared first, so the old rows disappear even when the load below is
		// skipped.
		fileAdapter.clearItems();// 清空列表（图片单独处理）
		imageAdapter.clearAll();// 清空图片列表

		getActivity().runOnUiThread(new ShowLoadingRunnable(this));

		// When a device is present but its storage is reported as not mounted, the load stops here
		// after the loading state is hidden. A null device falls through to the else branch below.
		if (deviceManager.getCurConnectedDevice() != null
				&& deviceManager.getCurConnectedDevice().getMountStatus() == MountStatus.STATUS_NOT_MOUNT) {
			dismissLoading();
			return;
		}
		dismissLoading();
		// Loads only when connected with storage either mounted or still being checked; any other
		// state posts UpdateStatusViewTask instead.
		if (deviceManager.isConnected() && deviceManager.getCurConnectedDevice() != null
				&& ((deviceManager.getCurConnectedDevice().getMountStatus() == MountStatus.STATUS_MOUNTED) || 
					(deviceManager.getCurConnectedDevice().getMountStatus() == MountStatus.STATUS_INIT_AND_CHECKING))) {
			// A load that is still running is left alone, so a second request made during it is
			// dropped rather than queued; for example, tapping two categories quickly keeps the
			// first loader.
			if (loadThread == null || !loadThread.isAlive()) {
				loadThread = new FileListLoader(this, file, fileType);
				loadThread.start();// 启动
			}
		} else {
			getActivity().runOnUiThread(new UpdateStatusViewTask(this));
		}
	}

	private void showMessage(DeviceEvent event) {
		getActivity().runOnUiThread(new HideStatusTask(this, event));
	}

    private void setSelectMode(boolean flag) {
        // Does nothing once detached. Otherwise both adapters switch together, which keeps
        // hasSelection consistent across the list and the image grid.
        if (!isAttached()) {
            return;
        }
        fileAdapter.setEditMode(flag);
        imageAdapter.setSelectionMode(flag);
    }

    private synchronized void updateProgress(int counter) {
        // Marks the static refresh flag as soon as a progress count arrives, then has
        // FlyingCountRunnable show the count on the UI thread.
        refreshing = true;
        Activity activity = getActivity();
        activity.runOnUiThread(new FlyingCountRunnable(this, counter));
    }

    private void applyDirectory(RemoteFile directory) {
        // Shows a directory whose children are already in memory, without starting a loader. The
        // child list is sorted in place and kept as currentFiles, while the adapter gets a
        // separate copy, so later adapter changes do not alter currentFiles.
        List l = directory.getChildList();
        sortFiles(l);
        final ArrayList al = new ArrayList();
        al.addAll(l);
        currentFiles = l;
        currentDirectory = directory;
        final RemoteFile cd = currentDirectory;
        // "$DEFAULT$" marks the top view, which has no parent row, so the header and breadcrumb
        // are hidden only there.
        if ("$DEFAULT$".equals(cd.getAbsolutePath())) {
            headerView.setVisibility(View.GONE);
            breadcrumbBar.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            breadcrumbBar.setVisibility(View.VISIBLE);
        }
        // The empty state is posted, but the method goes on, so the adapter still receives the
        // cached children.
        if (!deviceManager.isConnected() || deviceManager.getCurConnectedDevice().getMountStatus() != MountStatus.STATUS_MOUNTED) {
            showEmptyState();
        }

        // When a move has reported changed paths and this directory is one of them, the directory
        // is reloaded from the device. For example, with ["/a", "/b"] pending, showing /a reloads
        // it and leaves ["/b"] with the flag still set; showing /b then empties the list and
        // clears the flag. Showing $DEFAULT$ clears every pending path at once.
        if (pendingRefresh) {

            boolean contained = false;
            for (Iterator iterator = pendingPaths.iterator(); iterator.hasNext(); ) {
                String id = (String) iterator.next();
                if (id.equals(currentDirectory.getAbsolutePath())) {
                    contained = true;
                    break;
                }
            }
            if (contained) {
                loadDirectory(currentDirectory);
                if (currentDirectory.getAbsolutePath().equals("$DEFAULT$")) {
                    pendingPaths.clear();
                } else {
                    pendingPaths.remove(currentDirectory.getAbsolutePath());
                }
                if (pendingPaths.isEmpty()) {
                    pendingRefresh = false;
                }
                return;
            }
            // A pending refresh that does not cover this directory falls back to the cached
            // children, but it uses ShowProgressRunnable and ScrollToFileCallback rather than the
            // two calls below.
            getActivity().runOnUiThread(new ShowProgressRunnable(this));
            fileAdapter.replaceItems(al, new ScrollToFileCallback(this, directory));
            return;
        }
        getActivity().runOnUiThread(new RefreshCountRunnable(this));
        fileAdapter.replaceItems(al, new ScrollToEntryCallback(this, directory));
    }

    private static boolean containsDirectory(List list) {
        // Unlike countDirectories, this accepts any BaseFile and skips anything that is not a
        // RemoteFile; download uses it to reject selections that contain a folder.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            BaseFile file = (BaseFile) iterator.next();
            if (file instanceof RemoteFile && ((RemoteFile) file).isDirectory()) {
                return true;
            }
        }
        return false;
    }

    public static int getSavedPosition() {
        return savedPosition;
    }

    private synchronized void updateCount(int count) {
        // getActivity() must not be null here; the count reaches its badge through
        // UpdateCountBadgeTask on the UI thread.
        Activity activity = getActivity();
        activity.runOnUiThread(new UpdateCountBadgeTask(this, count));
    }

    private void sortFiles(List list) {
        // Sorts the caller's list in place with FileNameComparator, so a directory's own child
        // list is reordered too.
        Collections.sort(list, new FileNameComparator(this));
    }

	public static boolean isRefreshing() {
		return refreshing;
	}

	final boolean hasSelection() {
		// The non-short-circuit | evaluates both adapters; it is true when either the list or the
		// image grid is in selection mode.
		return fileAdapter.isEditMode() | imageAdapter.isSelectionMode();
	}

	/**开始刷新**/
	private void startRefresh() {
		// Because && binds tighter than ||, a first call with no thread yet starts one without
		// checking isAttached. Later calls start a new LoadFilesThread only after the previous one
		// has finished and while the fragment is attached. The dialog test follows the same
		// pattern: it is shown when it does not exist yet, or when it is not showing and the
		// fragment is attached.
		if (refreshThread == null || !refreshThread.isAlive() && isAttached()) {
			if (loadingDialog == null || !loadingDialog.isShowing()
					&& isAttached()) {
				getActivity().runOnUiThread(new ShowProgressDialogRunnable(this));
			}
			refreshThread = new LoadFilesThread(this);
			refreshThread.start();// 加载线程
		}
	}

	private void showEmptyState() {
		// ResetViewsRunnable runs on the UI thread, so this can be called from the loader and
		// callback threads.
		getActivity().runOnUiThread(new ResetViewsRunnable(this));
	}

	private boolean isRootDirectory() {
		// Only the empty path counts as root; the "$DEFAULT$" top view returns false here, which
		// is why handleBack looks at its parent instead.
		return "".equals(currentDirectory.getAbsolutePath());
	}

	/**返回上级目录**/
	private void goToParent() {
		// Moves up using the parent object already linked to currentDirectory, through
		// applyDirectory, so the device is queried only if that parent's path is pending a
		// refresh. A missing parent does nothing.
		if (!isRootDirectory()) {
			RemoteFile remote = currentDirectory.getParent();// 上一级
			if (remote != null) {
				applyDirectory(remote);
			}
		}
	}

	final void loadTransferList() {
		// Builds the rows from running or queued tasks first, followed by completed ones. For
		// example, two active tasks and three done give five rows, with the active ones on top.
		getActivity().runOnUiThread(new HideListRunnable(this));
		List taskList = TransferManager2.getNormalTaskList();
		List cmpleteList = TransferManager2.getCompletedTaskList();
		List mulTasks = new ArrayList();
		mulTasks.addAll(taskList);
		mulTasks.addAll(cmpleteList);
		ArrayList al = new ArrayList();
		al.addAll(mulTasks);
		fileAdapter.replaceItems(al, new ListLoadedCallback(this, mulTasks));// 传输状态列表
	}
	
	/**隐藏工具栏**/
	final void hideToolbar() {
		// Undoes what turning the select toggle on does: the toolbar slides out, both adapters
		// leave selection mode, upload comes back, and the select-all toggle is hidden and
		// unchecked.
		toolbarView.setVisibility(View.INVISIBLE);
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_slide_out_down_anmi);
		toolbarView.startAnimation(animation);
		setSelectMode(false);
		uploadButton.setVisibility(View.VISIBLE);
		editToggle.setVisibility(View.INVISIBLE);
		editToggle.setChecked(false);
		menuToggle.setClickable(true);
	}

	final void dismissLoading() {
		// Posts UpdateStatusViewTask only while attached, so calls from background threads after
		// detachment are ignored.
		if (!isAttached()) {
			return;
		} else {
			getActivity().runOnUiThread(new UpdateStatusViewTask(this));
			return;
		}
	}

    /**
     * Handles the select-all, category-menu and selection toggles. The toolbar buttons also
     * register this listener, but their ids match no case here, so only onClick acts on them.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        switch (compoundbutton.getId()) {
        case R.id.remote_file_fragment_view_5:// 全选
            if (flag) {
                // List case: rename stays enabled only with at most one checked item, and download
                // only when no checked item is a directory; both are disabled in local mode.
                // Selecting all of three files disables rename and keeps download enabled, while
                // any folder in the selection disables download.
                if (fileType != FileType.TYPE_IMAGE) {
                    fileAdapter.selectAll(true);
                    if (hasSelection()) {
                        if (fileAdapter.getCheckedItems().size() <= 1 && !localMode) {
                            renameButton.setEnabled(true);
                        } else {
                            renameButton.setEnabled(false);
                        }
                        if (fileAdapter.getCheckedDirectories().size() <= 0 && !localMode) {
                            downloadButton.setEnabled(true);
                        } else {
                            downloadButton.setEnabled(false);
                        }
                    }
                } else {
                    // Image case: only the photo count matters, so selecting all of two or more
                    // photos disables rename; the download button is left as it was.
                    imageAdapter.setAllSelected(true);
                    if (imageAdapter.getSelectedPhotos().size() > 1) {
                        renameButton.setEnabled(false);
                    } else {
                        renameButton.setEnabled(true);
                    }
                }
            } else if (fileType != FileType.TYPE_IMAGE) {
                // Clearing the selection re-enables rename and download, except in local mode
                // where both stay disabled.
                fileAdapter.selectAll(false);
                if (!localMode) {
                    renameButton.setEnabled(true);
                    downloadButton.setEnabled(true);
                } else {
                    renameButton.setEnabled(false);
                    downloadButton.setEnabled(false);
                }
            } else {
                imageAdapter.setAllSelected(false);
                renameButton.setEnabled(true);
            }
            break;
        case R.id.remote_file_fragment_view_6:// 分类菜单
            if (flag) {
                // Opens the menu with 100 ms animations, fading the overlay from 0 to 0.6 alpha,
                // and sets a background alpha of 153, which is 0.6 of 255. The selection toggle is
                // locked while the menu is open.
                menuVisible = true;
                menuGridView.setVisibility(View.VISIBLE);
                Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.top_menu_anim_in);
                animation1.setDuration(100L);
                menuGridView.startAnimation(animation1);
                AlphaAnimation animation2 = new AlphaAnimation(0.0F, 0.6F);
                animation2.setDuration(100L);
                dimOverlay.startAnimation(animation2);
                animation1.setAnimationListener(new AnimationEndShowListener(this));
                dimOverlay.setVisibility(View.VISIBLE);
                dimOverlay.setBackgroundColor(Color.argb(153, 136, 136, 136));
                dimOverlay.setFocusable(true);
                selectToggle.setClickable(false);
                drawerAdapter.refresh();
            } else {
                // Closing reverses the opening step by step; the overlay is hidden at once while
                // the slide-out animation plays.
                menuVisible = false;
                Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.top_menu_anim_out);
                animation3.setDuration(100L);
                AlphaAnimation animation4 = new AlphaAnimation(0.6F, 0.0F);
                animation4.setDuration(100L);
                menuGridView.startAnimation(animation3);
                dimOverlay.startAnimation(animation4);
                animation3.setAnimationListener(new AnimationEndHideListener(this));
                dimOverlay.setVisibility(View.GONE);
                menuContainer.setVisibility(View.GONE);
                selectToggle.setClickable(true);
                dimOverlay.setFocusable(false);
            }
            break;
        case R.id.remote_file_fragment_view_7:// 选择
            // Selection is allowed only when connected or in local mode with at least one item
            // across both adapters, or when selection mode is already on so it can be turned off.
            // Otherwise the toggle is forced back off and a toast is shown.
            int i = fileAdapter.getCount();
            int j = imageAdapter.getCount();
            boolean hasItems = (deviceManager.isConnected() || localMode) && i + j > 0;
            if (!hasItems && !hasSelection()) {
                selectToggle.setChecked(false);
                ToastUtils.showResource(R.string.nothing_to_select, 0);
                break;
            }
            if (flag) {
                // Entering selection shows and slides in the toolbar, hides upload, shows
                // select-all, and locks the category menu until hideToolbar unlocks it.
                toolbarView.setVisibility(View.VISIBLE);
                showToolbarFor(toolbarView);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_slide_in_up_anim);
                toolbarView.startAnimation(animation);
                setSelectMode(true);
                uploadButton.setVisibility(View.INVISIBLE);
                editToggle.setVisibility(View.VISIBLE);
                menuToggle.setClickable(false);
            } else {
                hideToolbar();
            }
            break;
        default:
            break;
        }
    }

	/**
	 * Uses an exact class match, so a subclass of MainActivity as host would not receive the
	 * toolbar.
	 */
	public final void showToolbarFor(View view) {
		if (getActivity().getClass().equals(MainActivity.class)) {
			setNavigationLayout(view);
		}
	}

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TransferManager2.addReloadListener((ReloadListener) this);
        TransferManager2.addTaskListener((TaskListener) this);
        deviceManager.addConnectionListener((DeviceStateListener) this);
        deviceManager.addStatusListener((PairListener) this);
        playbackService = new MediaPlaybackService();
    }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with a null parent. All view fields used by later callbacks are assigned in
		// this method, so handlers that touch views need it to have run first.
		final View layout = inflater.inflate(R.layout.main_file_layout_new, null);
		overlayView = layout.findViewById(R.id.overlay_view);
		overlayIcon = (ImageView) layout.findViewById(R.id.progressDialogImg);
		overlayText = (TextView) layout.findViewById(R.id.msgTxv);
		fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.public_rotate_anim);
		overlayView.setClickable(true);
		if (overlayView != null) {
			overlayView.setVisibility(View.GONE);
		}
		uploadButton = (TextView) layout.findViewById(R.id.upload_button);
		selectionTitle = (TextView) layout.findViewById(R.id.selection_title);
		uploadButton.setOnClickListener(this);
		editToggle = (ToggleButton) layout.findViewById(R.id.remote_file_fragment_view_5);
		editToggle.setOnCheckedChangeListener(this);
		menuToggle = (ToggleButton) layout.findViewById(R.id.remote_file_fragment_view_6);
		menuToggle.setOnCheckedChangeListener(this);
		emptyIcon = (ImageView) layout.findViewById(R.id.empty_icon);
		emptyLabel = (TextView) layout.findViewById(R.id.empty_label);
		settingsButton = (TextView) layout.findViewById(R.id.settings_button);
		// Paint.setFlags replaces the paint's whole flag set with the underline flag alone.
		settingsButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		settingsButton.setText(getActivity().getString(R.string.router_settings_link));
		settingsButton.setVisibility(View.GONE);
		settingsButton.setOnClickListener(this);
		selectToggle = (ToggleButton) layout.findViewById(R.id.remote_file_fragment_view_7);
		selectToggle.setOnCheckedChangeListener(this);
		dimOverlay = (TextView) layout.findViewById(R.id.dim_overlay);
		dimOverlay.setOnClickListener(this);//覆盖层
		dimOverlay.setVisibility( View.GONE );
        dimOverlay.setFocusable(false);
        menuContainer = (RelativeLayout) layout.findViewById(R.id.menu_container);
        fileListView = (ListView) layout.findViewById(R.id.file_list_view);
        LayoutInflater footerInflater = LayoutInflater.from(getActivity());
        View footerBottom = footerInflater.inflate(R.layout.main_file_listview_folder_layout, null);//尾部
        footerView = footerBottom.findViewById(R.id.footer_view);
        emptyTextView = (TextView) footerBottom.findViewById(R.id.empty_text_view);
        footerView.setVisibility(View.GONE);
        // The footer and header are added before setAdapter, and each one shifts list positions,
        // so onItemClick subtracts one and ignores the first and last positions.
        fileListView.addFooterView(footerBottom);
        View headerBottom = footerInflater.inflate(R.layout.main_file_listview_header_layout, null);//头部
        headerView = headerBottom.findViewById(R.id.header_view);//返回上一级目录布局
        headerView.setOnClickListener(this);
        breadcrumbBar = layout.findViewById(R.id.breadcrumb_bar);
        breadcrumbBar.setVisibility(View.GONE);
        fileListView.addHeaderView(headerBottom);
        headerView.setVisibility(View.GONE);
        breadcrumbBar.setOnClickListener(this);
        fileAdapter = new FileListAdapter(getActivity(), fileListView);
        fileAdapter.setClickListener(this);
        fileListView.setAdapter(fileAdapter);
        fileListView.setOnItemClickListener(this);
        fileListView.setOnItemLongClickListener(this);
        fileListView.setOnScrollListener(this);
        menuGridView = (GridView) layout.findViewById(R.id.menu_grid_view);
        menuTitles = getResources().getStringArray(R.array.mainFileChoosedModuleName);
        // Pairs the title and icon at each index into a map; menu clicks later compare the "name"
        // value against menuTitles.
        for (int i = 0; i < menuIcons.length; i++) {
            HashMap map = new HashMap();
            map.put("name", menuTitles[i]);
            map.put("icon", Integer.valueOf(menuIcons[i]));
            menuItems.add(i, map);
        }

        drawerAdapter = new MenuGridAdapter(getActivity(), menuItems);
        menuGridView.setAdapter(drawerAdapter);
        menuGridView.setOnItemClickListener(this);
        menuGridView.setVisibility(View.GONE);
        this.inflater = LayoutInflater.from(getActivity());
        //文件状态
        toolbarView = this.inflater.inflate(R.layout.main_file_operation_list_layout, null);
        toolbarView.setEnabled(true);
		//重命名
		renameButton = (ToggleButton) toolbarView.findViewById(R.id.rename_button);
		renameButton.setOnClickListener(this);
		// The four toolbar buttons are ToggleButtons, so a tap also flips their checked state;
		// rename is unchecked again once its activity returns.
		renameButton.setOnCheckedChangeListener(this);
		//文件移动
		moveButton = (ToggleButton) toolbarView.findViewById(R.id.move_button);
		moveButton.setOnClickListener(this);
		moveButton.setOnCheckedChangeListener(this);
		//文件删除
		deleteButton = (ToggleButton) toolbarView.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(this);
		deleteButton.setOnCheckedChangeListener(this);
		//文件下载
		downloadButton = (ToggleButton) toolbarView.findViewById(R.id.download_button);
		downloadButton.setOnClickListener(this);
		downloadButton.setOnCheckedChangeListener(this);
		moreIcon = (ImageView) toolbarView.findViewById(R.id.more_icon);
		moreIcon.setClickable(true);
        imageGridView = (StickyGridHeadersLeftTitleGridView) layout.findViewById(R.id.image_grid_view);
        imageAdapter = new PhotoGridAdapter(getActivity(), imageGridView);
        imageGridView.setAdapter(imageAdapter);
        // The grid has its own scroll listener, so this fragment's onScrollStateChanged handles
        // only the file list.
        imageGridView.setOnScrollListener(new ScrollStateListener(this));
        imageGridView.setOnItemClickListener(imageClickListener);// 图片点击
        imageGridView.setOnItemLongClickListener(imageLongClickListener);// 图片长按
        // At this point currentDirectory is normally still rootFile, so rootFile's path also
        // becomes "$DEFAULT$" until a category entry resets it to "".
        currentDirectory.setAbsolutePath("$DEFAULT$");
        currentDirectory.setDirectory(true);//目录设置
        // The first listing happens only when already connected; otherwise device and mount
        // callbacks trigger it later.
        if (deviceManager.isConnected() || localMode) {
            loadDirectory(currentDirectory);
        }
        return layout;
    }

	@Override
	public void onDeviceState(Device device, boolean paramBoolean) {
		if (deviceManager.isConnected()) {
			Activity activity = getActivity();
			activity.runOnUiThread(new RefreshSelectionRunnable(this));
		}

		if (!isHidden()) {
			if (localMode) {
				startRefresh();
			} else {
				showEmptyState();
				if (fileType != FileType.TYPE_DIR) {
					loadDirectoryOfType(currentDirectory, fileType);
				} else {
					// The top view is reached by rewriting the path on the current directory
					// object itself rather than by switching to another object.
					currentDirectory.setAbsolutePath("$DEFAULT$");
					RemoteFile remote = currentDirectory;
					remote.setDirectory(true);
					loadDirectory(remote);
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		// Mirrors the registrations in onCreate, so that the managers stop calling back into a
		// destroyed fragment.
		TransferManager2.removeReloadListener((ReloadListener) this);
		TransferManager2.removeTaskListener((TaskListener) this);
		deviceManager.removeConnectionListener(this);
		deviceManager.removeStatusListener((PairListener) this);
		super.onDestroy();
	}

	@Override
	public final void onHiddenChanged(boolean paramBoolean)
	{
	    // Acts only when the fragment becomes visible. With no device, local mode refreshes and
	    // otherwise the empty state is shown. With a device, the view reloads only if its key
	    // differs from lastDeviceKey. The superclass is called only on the device-present path.
	    if (!isHidden())
	    {
	      if (deviceManager.getCurConnectedDevice() == null)
	      {
	        if (localMode) {
	          startRefresh();
	        } else {
	          showEmptyState();
	        }
	      }
	      else
	      {
	        if ((lastDeviceKey == null) || (!lastDeviceKey.equals(deviceManager.getCurConnectedDevice().getDeviceKey())))
	        {
	          lastDeviceKey = deviceManager.getCurConnectedDevice().getDeviceKey();
	          if (localMode) {
	            startRefresh();
	          } else if (fileType != FileType.TYPE_DIR) {
	        	  loadDirectoryOfType(currentDirectory, fileType);
	          } else {
	        	  loadDirectory(currentDirectory);
	          }
	        }
	        super.onHiddenChanged(paramBoolean);
	      }
	    }	
	}
	
	/**
	 * 处理列表项内部按钮点击事件
	 */
	@Override
	public final void onItemClick2(AdapterView adapterview, View view, int i) {
		switch (view.getId()) {
		// 传输删除
		case R.id.download_action_button: {
			// Completed tasks leave the completed list; others are removed with the flag set to
			// true. The downloaded local file is then deleted and NetworkUtils is told of the
			// deleted path before the list is rebuilt.
			BaseFile item = (BaseFile) fileAdapter.getItem(i);
			if (item != null && (item instanceof DownloadTask)) {
				DownloadTask remoteFile = (DownloadTask) item;
				if (remoteFile.getState() == TransferState.SUCCESS) {
					TransferManager2.removeCompletedTask(remoteFile);
				} else {
					TransferManager2.removeTask(remoteFile, true);
				}
				// 删除本地对应的文件
				File pendingFile = new File(remoteFile.getLocalPath());
				if (pendingFile.exists()) {
					pendingFile.delete();
					NetworkUtils.notifyDeleted(pendingFile.getAbsolutePath());
				}
				loadTransferList();
			}
			break;
		}
		// 传输下载/重试/暂停
		case R.id.progress_status_icon: {
			BaseFile item = (BaseFile) fileAdapter.getItem(i);
			if (item != null && (item instanceof DownloadTask)) {
				DownloadTask downTask = (DownloadTask) item;
				// Rows are found by task-id tag, so only a row currently on screen can be updated;
				// an off-screen task is not changed by this tap.
				View itemView = fileListView.findViewWithTag(downTask.getTaskId());
				if (itemView != null && isAttached()) {
					ImageView smallThumb = (ImageView) itemView.findViewById(R.id.progress_status_icon);//重试
					smallThumb.setFocusable(false);
					ImageView oic = (ImageView) itemView.findViewById(R.id.download_action_button);
					getActivity().runOnUiThread(new ShowThumbAltRunnable(this, smallThumb, oic));
					// A task that is transferring is stopped; any other unfinished state is set to
					// WAITING, redrawn, and the transfer manager's listeners are notified.
					if (downTask.getState() != TransferState.SUCCESS) {
						if (downTask.getState() == TransferState.TRANSMITING) {
							TransferManager2.stopTask(downTask);
							getActivity().runOnUiThread(new ResetIconTaskRunnable(this, smallThumb));
							break;
						}
						downTask.setState(TransferState.WAITING);
						fileAdapter.refresh();
						TransferManager2.notifyListenerOnUi(getActivity());
					}
				}
			}
			break;
		}
		// 传输上传
		case R.id.remote_file_fragment_view_10: {
			BaseFile ritem = (BaseFile) fileAdapter.getItem(i);//列表文件
			if (ritem != null && (ritem instanceof UploadTask)) {
				final UploadTask upTask = (UploadTask) ritem;
				if (upTask.getState() != TransferState.SUCCESS) {
					if (upTask.getState() == TransferState.TRANSMITING) {
						TransferManager.pauseTask(upTask);
						break;
					}
					upTask.setState(TransferState.WAITING);
					fileAdapter.refresh();
					TransferManager.notifyActivity(getActivity());
				}
			}
			break;
		}
		case R.id.remote_file_fragment_view_11:
			if (isAttached()) {
				renameButton.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.remote_file_fragment_view_12:
			// A row that is not a RemoteFile throws ClassCastException, which is caught and
			// printed here; a valid file starts a FileOperationThread with a preparing dialog.
			try {
				RemoteFile item = (RemoteFile) fileAdapter.getItem(i);
				if (item != null && isAttached()) {
					ProgressDialog dialog = ProgressDialog.showWithMessageRes(getActivity(), R.string.file_preparing);
					new FileOperationThread(this, item, dialog).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onAdded(DownloadTask downtask) {
	}

	/**
	 * Reacts only to transitions that do not start from STATUS_INIT_AND_CHECKING: NOT_MOUNT to
	 * MOUNTED reloads the current view, while CHECKING to MOUNTED does nothing here. A change to
	 * NOT_MOUNT leaves selection mode and shows the empty state unless in local mode.
	 */
	@Override
	public final void onChanged(MountStatus fmountstatus, MountStatus smountstatus) {
		if (fmountstatus != MountStatus.STATUS_INIT_AND_CHECKING && smountstatus == MountStatus.STATUS_MOUNTED) {
			getActivity().runOnUiThread(new HideLoadingIconsRunnable(this));
			if (fileType != FileType.TYPE_DIR) {
				loadDirectoryOfType(currentDirectory, fileType);
			} else {
				loadDirectory(currentDirectory);
			}
		}
		if (fmountstatus != MountStatus.STATUS_INIT_AND_CHECKING && smountstatus == MountStatus.STATUS_NOT_MOUNT) {
			setSelectMode(false);
			if (!localMode)
				showEmptyState();
		}
	}

	/**
	 * In local mode, a task that is transferring or paused and has a visible row gets an
	 * UpdateProgressRunnable posted. Any exception, such as a null activity, is swallowed.
	 */
	@Override
	public final void onRemoved(DownloadTask downtask) {
		if (localMode) {
			try {
				if ((downtask.getState() == TransferState.TRANSMITING || downtask
						.getState() == TransferState.PAUSE)
						&& fileListView.findViewWithTag(downtask.getTaskId()) != null
						&& isAttached()) {
					UpdateProgressRunnable updateprogressrunnable = new UpdateProgressRunnable(
							this, downtask);
					getActivity().runOnUiThread(
							updateprogressrunnable);
				}
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * Updates a visible row only in local mode and only once the task state is SUCCESS;
	 * fileListView is null-checked because this can run before onCreateView.
	 */
	@Override
	public final void onStarted(DownloadTask downtask) {
		if (localMode && downtask.getState() == TransferState.SUCCESS
				&& fileListView != null
				&& fileListView.findViewWithTag(downtask.getTaskId()) != null
				&& isAttached()) {
			UpdateFinishedRunnable updatefinishedrunnable = new UpdateFinishedRunnable(
					this, downtask);
			getActivity()
					.runOnUiThread(updatefinishedrunnable);
		}
	}
	
	/**
	 * Clearing lastDeviceKey makes the next onResume or onHiddenChanged reload, even for the same
	 * device. The checks are cleared, loading is hidden, and showMessage receives a null event.
	 */
	@Override
	public final void onDismiss() {
		lastDeviceKey = null;
		getActivity().runOnUiThread(new ClearCheckRunnable(this));
		dismissLoading();
		showMessage((DeviceEvent) null);
		if (!isHidden()) {
			if (localMode) {
				startRefresh();
				getActivity().runOnUiThread(new HideProgressRunnable(
						this));
			} else {
				showEmptyState();
			}
		}
	}

	@Override
	public final void onCompleted(DownloadTask downtask) {
	}

	/**
	 * Rebuilds the transfer list only in local mode while a batch is in progress; other reloads
	 * are ignored.
	 */
	@Override
	public final void onReload() {
		if (localMode && TransferManager2.isBatchInProgress()) {
			loadTransferList();
		}
	}

    /**
     * Handles the back key in order of priority: close the open menu, then leave selection mode,
     * then at the empty-path root cancel the loader and defer to the superclass, and otherwise go
     * up. It returns true when back was consumed here.
     */
    @Override
    public final boolean handleBack()
    {
        boolean flag;
        if (menuVisible)
        {
            menuVisible = false;
            menuGridView.setVisibility(View.INVISIBLE);
            dimOverlay.setVisibility(View.GONE);
            menuContainer.setVisibility(View.GONE);
            selectToggle.setClickable(true);
            dimOverlay.setFocusable(false);
            menuToggle.setChecked(false);
            flag = true;
        } else
        if (hasSelection())
        {
            setSelectMode(false);
            selectToggle.setChecked(false);
            editToggle.setChecked(false);
            // Repeats applyDirectory's pending-path rule for the current directory. When that path
            // is not pending, the cached children are shown again without a scroll callback.
            if (pendingRefresh)
            {
                RemoteFile remotefile = currentDirectory;
                if (remotefile != null && !localMode)
                {
                    List list = remotefile.getChildList();
                    sortFiles(list);
                    final ArrayList al = new ArrayList();
                    al.addAll(list);
                    currentFiles = list;
                    currentDirectory = remotefile;
                    if ("$DEFAULT$".equals(currentDirectory.getAbsolutePath()))
                    {
                        headerView.setVisibility(View.GONE);
                        breadcrumbBar.setVisibility(View.GONE);
                    } else
                    {
                        headerView.setVisibility(View.VISIBLE);
                        breadcrumbBar.setVisibility(View.VISIBLE);
                    }
                    boolean flag1 = false;
                    Iterator iterator = pendingPaths.iterator();
                    while (iterator.hasNext())
                    {
                        String s = (String)iterator.next();
                        if (s.equals(currentDirectory.getAbsolutePath())) {
                            flag1 = true;
                            break;
                        }
                    }
                    if (flag1)
                    {
                        loadDirectory(currentDirectory);
                        if (currentDirectory.getAbsolutePath().equals("$DEFAULT$"))
                            pendingPaths.clear();
                        else
                            pendingPaths.remove(currentDirectory.getAbsolutePath());
                        if (pendingPaths.isEmpty())
                            pendingRefresh = false;
                    } else
                    {
                        getActivity().runOnUiThread(new ShowEmptyViewsRunnable(this));
                        fileAdapter.clearItems();
                        fileAdapter.addItems(al);
                    }
                }
            }
            flag = true;
        } else
        if (isRootDirectory())
        {
            // Cancels a running category load before leaving, so that it does not deliver rows to
            // a screen the user has left.
            if (loadThread != null && loadThread.isAlive())
                loadThread.cancel();
            flag = super.handleBack();
        } else
        {
            RemoteFile parent = currentDirectory.getParent();
            // A parent with the same name as the current directory defers to the superclass
            // instead of moving up.
            if (currentDirectory.getParent() != null && currentDirectory.getParent().getName().equals(currentDirectory.getName()))
            {
                flag = super.handleBack();
            } else
            if (parent != null && !localMode && deviceManager.isConnected() && deviceManager.getCurConnectedDevice().getMountStatus() == MountStatus.STATUS_MOUNTED)
            {
                applyDirectory(parent);
                flag = true;
            } else
            {
                flag = super.handleBack();
            }
        }
        return flag;
    }

	/**
	 * Request codes: 1 is rename, 2 is move, 3 is delete, and 4 is a preview screen. A result code
	 * of 1, and for move also 2 or 4, triggers the reload paths below.
	 */
	@Override
	public final void onActivityResult(int requestcode, int returncode, Intent data) {
		if (requestcode == 1) {
			if (returncode == 1) {
				loadDirectoryOfType(currentDirectory, fileType);//重命名后刷新文件列表
			}
			// The rename button is unchecked whatever the result, so its toggle state does not
			// stay on after a cancel.
			renameButton.setChecked(false);
		} else {
			if (requestcode == 3) {
				if (returncode == 1) {
				    // The delete screen gets no file list, so the current selection is read here.
				    // It must still be in place when the result arrives, and it is copied before
				    // the thread starts.
				    List tmpArray = new ArrayList();
					if (fileType != FileType.TYPE_IMAGE) {
						tmpArray.addAll(fileAdapter.getCheckedItems());
					} else {
						tmpArray.addAll(imageAdapter.getSelectedItems());
					}
					// && binds tighter than ||, so a dialog is created when none exists yet, or
					// when the old one is not showing and the fragment is attached.
					if (progressDialog == null || !progressDialog.isShowing() && isAttached()) {
						progressDialog = ProgressDialog.showWithMessageRes(getActivity(), R.string.file_preparing);
					}
					new FileOperationThread2(this, tmpArray).start();
				}
			} else {
				if (requestcode == 2) {
					if (returncode == 1 || returncode == 2) {
						if (data != null) {
							// The "remoteFile" extra is a list of paths; without it the view
							// simply reloads, and with it the paths are queued so that those
							// directories reload when they are next shown.
							List pathArr = (List) data.getSerializableExtra("remoteFile");
							if (pathArr == null) {
								loadDirectoryOfType(currentDirectory, fileType);
							} else {
								pendingPaths.addAll(pathArr);
								pendingRefresh = true;
								loadDirectoryOfType(currentDirectory, fileType);//文件路径
							}
						}
					} else if (returncode == 4) {
						if (data != null) {
							List pathArr = (List) data.getSerializableExtra("remoteFile");
							if (pathArr != null) {
								pendingPaths.addAll(pathArr);
								pendingRefresh = true;
								Iterator iterator = pendingPaths.iterator();
								do {
									if (!iterator.hasNext()) {
										break;
									}
									String s = (String) iterator.next();
									if (s.equals(currentDirectory.getAbsolutePath())) {
										loadDirectory(currentDirectory);
										if (currentDirectory.getAbsolutePath().equals("$DEFAULT$")) {
											pendingPaths.clear();
										} else {
											pendingPaths.remove(currentDirectory.getAbsolutePath());
										}
										if (pendingPaths.isEmpty()) {
											pendingRefresh = false;
										}
										break;
									}
								} while (true);
							}
						}
					}
				} else {
					if (requestcode == 4 && data != null) {
						// 大图预览返回
						int lastreturncode = data.getIntExtra("requestCode", 0);
						boolean isImage = data.getBooleanExtra(
								"isRemoteImage", false);
						// After a remote image preview in the image category, the shared
						// ImageLoader is shut down and the grid leaves offline mode before
						// redrawing.
						if (isImage && fileType.equals(FileType.TYPE_IMAGE)) {
							ImageLoader.getInstance(getActivity())
									.shutdown();
							imageAdapter.setOfflineMode(false);
							imageAdapter.refresh();
						}
						switch (lastreturncode) {
						case 1:
							if (returncode == 1) {
								loadDirectoryOfType(currentDirectory, fileType);
							}
							renameButton.setChecked(false);
							break;
						case 2:
							if (returncode == 1 || returncode == 2) {
								loadDirectoryOfType(currentDirectory, fileType);
							}
							break;
						case 3: // 删除
							if (lastreturncode == 3 && returncode == 1) {
								loadDirectoryOfType(currentDirectory, fileType);
							}
							break;
						default:
							break;
						}

					}
				}
			}
		}
		// The superclass sees every result after this fragment has handled it.
		super.onActivityResult(requestcode, returncode, data);
	}

	/**
	 * Toolbar actions check their selection from the adapter that matches fileType; each empty
	 * case shows a toast and returns before any activity starts.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		// Going up from the parent row is blocked while in selection mode, so taps there do not
		// move away from checked items.
		case R.id.remote_file_fragment_view:
		case R.id.header_view:// 返回上一级目录
			if (!hasSelection()) {
				goToParent();
			}
			break;

		case R.id.remote_file_fragment_view_2:
		case R.id.remote_file_fragment_view_3:
		case R.id.remote_file_fragment_view_4:
		case R.id.upload_button: // 上传	
			if (isAttached()) {
				Intent upIntent = new Intent(getActivity(), LocalUploadActivity.class);
				getActivity().startActivity(upIntent);
			}
			break;

		// Connected: retry the load for the current view. Logged in but not connected: open the
		// device list with "connectedEvent" set to "finish". Otherwise switch MainActivity to the
		// settings mode, which needs MainActivity as host.
		case R.id.settings_button:
			if (isAttached()) {
				if (deviceManager.isConnected()) {
					if (fileType == FileType.TYPE_DIR) {
						loadDirectory(currentDirectory);
					} else if (localMode) {
						startRefresh();
					} else {
						loadDirectoryOfType(rootFile, fileType);
					}
				} else if (deviceManager.isLogin()) {
					if (!deviceManager.isConnected()) {
						Intent connIntent = new Intent(getActivity(), DeviceListActivity.class);
						connIntent.putExtra("connectedEvent", "finish");
						startActivity(connIntent);
					} else {
						((MainActivity) getActivity()).setMode(MainMode.MODE_MAIN_SETTING);
					}
				} else {
					((MainActivity) getActivity()).setMode(MainMode.MODE_MAIN_SETTING);
				}
			}
			break;

		case R.id.breadcrumb_bar:// 返回上一级目录
			if (!hasSelection()) {
				goToParent();
			}
			break;

		// Closes the category menu with the same steps handleBack uses.
		case R.id.dim_overlay:
			menuVisible = false;
			menuGridView.setVisibility(View.INVISIBLE);
			dimOverlay.setVisibility(View.GONE);
			menuContainer.setVisibility(View.GONE);
			selectToggle.setClickable(true);
			dimOverlay.setFocusable(false);
			menuToggle.setChecked(false);
			break;

		// Passes only absolute paths to the move screen, under "remoteFileList", with request code
		// 2. In list mode, checked items that are not RemoteFile are skipped, while in image mode
		// every selected photo is cast to RemoteFile.
		case R.id.move_button:// 移动
			if (hasSelection() && isAttached()) {
				ArrayList fileList;
				if (fileType != FileType.TYPE_IMAGE) {
					List checkedList = fileAdapter.getCheckedItems();
					if (checkedList == null || checkedList.isEmpty()) {
						ToastUtils.showResource(
								R.string.file_operation_busy, 0);
						return;
					}
					List filsList = new ArrayList();
					filsList.addAll(fileAdapter.getCheckedItems());
					fileList = new ArrayList();
					for (Iterator iterator1 = filsList.iterator(); iterator1
							.hasNext(); ) {
						BaseFile fitem = (BaseFile) iterator1.next();
						if (fitem instanceof RemoteFile) {
							fileList.add((RemoteFile) fitem);
						}
					}
				} else {
					List photosList = imageAdapter.getSelectedPhotos();
					if (photosList == null || photosList.isEmpty()) {
						ToastUtils.showResource(
								R.string.file_operation_busy, 0);
						return;
					}
					fileList = new ArrayList();
					fileList.addAll(photosList);
				}
				ArrayList pathList = new ArrayList();
				Iterator iterator = fileList.iterator();
				do {
					if (!iterator.hasNext()) {
						break;
					}
					RemoteFile rfile = (RemoteFile) iterator.next();
					pathList.add(rfile.getAbsolutePath());
				} while (true);
				Intent fileIntent = new Intent(getActivity(), MyFileMoveNewActivity.class);
				fileIntent.putExtra("remoteFileList", pathList);
				startActivityForResult(fileIntent, 2);
			}
			break;

		// Needs exactly one selected item: none shows a toast, and more than one returns silently.
		// Its path, creation date and name go to the rename screen under request code 1, and a
		// non-RemoteFile item starts nothing.
		case R.id.rename_button:// 重命名
			if (hasSelection() && isAttached()) {
				BaseFile bitem;// 文件条目
				if (fileType != FileType.TYPE_IMAGE) {
					if (fileAdapter.getCheckedItems().isEmpty()) {
						ToastUtils.showResource(R.string.select_one_file_to_rename, 0);
						return;
					}
					if (fileAdapter.getCheckedItems().size() > 1) {
						return;
					}
					bitem = (BaseFile) fileAdapter.getCheckedItems().get(0);
				} else {
					if (imageAdapter.getSelectedPhotos().isEmpty()) {
						ToastUtils.showResource(R.string.select_one_file_to_rename, 0);
						return;
					}
					if (imageAdapter.getSelectedPhotos().size() > 1) {
						return;
					}
					bitem = (BaseFile) imageAdapter.getSelectedPhotos().get(0);
				}
				if (bitem != null) {
					Intent renamIntent = new Intent(getActivity(), MyFileRenameNewActivity.class);
					if (bitem != null && (bitem instanceof RemoteFile)) {
						RemoteFile fremote = (RemoteFile) bitem;
						String path = fremote.getAbsolutePath();
						renamIntent.putExtra("filePath", path);
						String date = ((RemoteFile) fremote).getCreateDate();
						renamIntent.putExtra("fileDate", date);
						String name = ((RemoteFile) fremote).getName();
						renamIntent.putExtra("fileName", name);
						startActivityForResult(renamIntent, 1);
					}
				}
			}
			break;

		// Only checks that something is selected; the delete screen receives no extras, and the
		// deletion itself starts in onActivityResult under request code 3.
		case R.id.delete_button:// 删除
			if (isAttached()) {
				if (fileType != FileType.TYPE_IMAGE) {
					if (fileAdapter.getCheckedItems().isEmpty()) {
						ToastUtils.showResource(R.string.select_files_to_delete, 0);
						return;
					}
				} else if (imageAdapter.getSelectedPhotos().isEmpty()) {
					ToastUtils.showResource(R.string.select_files_to_delete, 0);
					return;
				}
				Intent delIntent = new Intent(getActivity(), MyFileDeleteNewActivity.class);
				startActivityForResult(delIntent, 3);
			}
			break;

		// No attachment or selection-mode check is made here. In list mode, a selection containing
		// any folder only unchecks the button; otherwise the chosen items go to a conversion
		// thread for download.
		case R.id.download_button:// 下载
			if (fileType != FileType.TYPE_IMAGE) {
				if (fileAdapter.getCheckedItems().isEmpty()) {
					ToastUtils.showResource(R.string.select_files_to_download, 0);
					return;
				}
				List tmpArray = new ArrayList();
				tmpArray.addAll(fileAdapter.getCheckedItems());
				if (containsDirectory(tmpArray)) {
					downloadButton.setChecked(false);
					return;
				}
				ToastUtils.showResource(R.string.downloading_selected_files, 0);
				new ConvertSelectedItemsThread(this, tmpArray).start();
			} else {
				List selectImgArray = imageAdapter.getSelectedPhotos();
				if (selectImgArray.isEmpty()) {
					ToastUtils.showResource(R.string.select_files_to_download, 0);
					return;
				}
				ToastUtils.showResource(R.string.downloading_selected_files, 0);
				new ConvertFileItemsThread(this, selectImgArray).start();
			}
			// Unchecking the select toggle fires onCheckedChanged, which calls hideToolbar while
			// selection mode is on.
			selectToggle.setChecked(false);
			editToggle.setChecked(false);
			break;

		default:
			break;
		}
	}

	@Override
	public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
		if (fileListView == adapterview && isAttached() && !hasSelection()) {
			toolbarView.setVisibility(View.VISIBLE);
			showToolbarFor(toolbarView);
			setSelectMode(true);
			uploadButton.setVisibility(View.INVISIBLE);
			editToggle.setChecked(false);
			editToggle.setVisibility(View.VISIBLE);
			selectToggle.setChecked(true);
		}
		return true;
	}

	/**
	 * 处理ListView列表点击事件
	 */
	@Override
	public final void onItemClick(AdapterView a, View view, int i, long l) {
		switch (a.getId()) {
		case R.id.file_list_view:
			// List taps are ignored while the category menu toggle is checked.
			if (!isAttached() || menuToggle.isChecked()) {
				break;
			}
			// Skips the header and footer rows and turns the list position into an adapter index.
			// Five files give a count of 7, and taps on positions 1 to 5 map to indexes 0 to 4.
			if (i == 0 || i == fileListView.getCount() - 1) {
				break;
			}
			i--;
			if (hasSelection()) {
				// In selection mode a tap toggles the row and applies the same button rules as
				// select-all: rename needs at most one checked item, and download needs no checked
				// folder, with neither allowed in local mode.
				fileAdapter.toggleItem(i);
				if (fileAdapter.getCheckedItems().size() > 1 || localMode) {
					renameButton.setEnabled(false);
				} else {
					renameButton.setEnabled(true);
				}
				if (fileAdapter.getCheckedDirectories().size() > 0
						|| localMode) {
					downloadButton.setEnabled(false);
				} else {
					downloadButton.setEnabled(true);
				}
				break;
			}
			BaseFile aitem = (BaseFile) fileAdapter.getItem(i);//远程列表
			if (aitem instanceof RemoteFile) {
				RemoteFile rfile = (RemoteFile) aitem;
				// Folders open through a fresh device load; the parent row and breadcrumb are
				// shown because a subfolder is never the top view.
				if (rfile.isDirectory()) {
					loadDirectory(rfile);
					headerView.setVisibility(View.VISIBLE);
					breadcrumbBar.setVisibility(View.VISIBLE);
				} else {
					// On a non-Wi-Fi network with the auto-download setting on, only a toast is
					// shown and the file is not opened.
					if (deviceManager.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI
							&& deviceManager.isAutoDownload()) {
						ToastUtils.show(getActivity().getString(
								R.string.download_added), 0);
						break;
					}

					String itemString = rfile.getName();
					FileCategory category = FileCategory.fromFileName(itemString);
					// Files with a size of zero or less are not opened; a toast is shown instead.
					if (rfile.getSize() <= 0L) {
						ToastUtils.show(
								getActivity().getString(
										R.string.upload_added), 0);
						break;
					}
					
					// 根据文件类别处理文件事件
					switch (category) {
					// 图片预览
					case IMAGE: {
						Intent intent = new Intent(getActivity(), RemoteFilePreviewActivity.class);
						intent.putExtra(RemoteFilePreviewActivity.EXTRA_FILE_TYPE, RemoteFilePreviewActivity.EXTRA_IMAGE_TYPE);
						// Collects every image in currentFiles as a ThumbnailCache and records the
						// tapped one's index among those images. For [a.jpg, b.txt, c.png, d.jpg],
						// tapping d.jpg gives three images with index 2. Nothing opens if
						// computeCropRange returns null.
						List filArr = new ArrayList();
						int c = 0;
						int d = 0;
						List list = currentFiles;
						for (Iterator iterator1 = list.iterator(); iterator1
								.hasNext();) {
							RemoteFile file = (RemoteFile) iterator1.next();
							if (FileCategory.fromFileName(file.getName()) == FileCategory.IMAGE) {
								// Compares by identity, so the tapped row must be the same object
								// held in currentFiles, or the index stays 0.
								if (rfile == file) {
									c = d;
								}
								ThumbnailCache cache = new ThumbnailCache(file.getName(), file.getAbsolutePath(), file.getSize());
								filArr.add(cache);
								d++;
							}
						}

						SectionRange range = BitmapUtils.computeCropRange(filArr.size(), c);
						if (range != null) {
							intent.putExtra(RemoteFilePreviewActivity.EXTRA_FILE_LIST, (Serializable)filArr);
							intent.putExtra(RemoteFilePreviewActivity.EXTRA_CUR_POSITION, range.getCurrent());
							intent.putExtra(RemoteFilePreviewActivity.EXTRA_START_POSITION, range.getStart());
							intent.putExtra(RemoteFilePreviewActivity.EXTRA_END_POSITION, range.getEnd());
							startActivityForResult(intent, 4);
						}
						break;
					}
					// 音乐播放
					case AUDIO: {
						// Plays just the tapped track: a one-item playlist starting at position 0,
						// marked as a remote source.
						List musicList = new ArrayList();
						musicList.add(new FileItem(rfile));
						Intent mIntent = new Intent(getActivity(), MusicPlayActivity.class);
						mIntent.putExtra(MusicPlayActivity.EXTRA_MUSIC_LIST,(Serializable) musicList);
						mIntent.putExtra(MusicPlayActivity.EXTRA_PARENT_FILE_PATH,rfile.getAbsolutePath());
						mIntent.putExtra(MusicPlayActivity.EXTRA_PLAY_POSITION, 0);
						mIntent.putExtra(MusicPlayActivity.EXTRA_MUSIC_TYPE,MusicPlayActivity.REMOTE_TYPE);
						startActivity(mIntent);
						break;
					}
					// 视频播放
					case VIDEO: {
						Intent cIntent = new Intent(getActivity(), NetTransmissionService.class);
						cIntent.setAction("10");
						getActivity().startService(cIntent);
						Uri uri = Uri.parse(new FileItem(rfile).getPath());
						Intent vIntent = new Intent("android.intent.action.VIEW", uri);
						vIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						vIntent.setDataAndType(uri, "video/*");
						try {
							getActivity().sendBroadcast(new Intent("com.priviren.music.stop"));
							startActivity(vIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
					// 文档预览
					default: {
						// Documents open in the preview screen under request code 4 only when
						// FileOpenHelper.canOpen accepts the path; otherwise a failure toast is
						// shown.
						FileOpenHelper.getInstance();
						String itemPath = rfile.getAbsolutePath();
						boolean isCanOpen = FileOpenHelper.canOpen(itemPath, getActivity());
						if (isCanOpen) {
							Intent dIntent = new Intent(getActivity(), RemoteFilePreviewActivity.class);
							dIntent.putExtra(RemoteFilePreviewActivity.EXTRA_FILE_TYPE, RemoteFilePreviewActivity.EXTRA_FILE_TYPE_DEFAULT);
							dIntent.putExtra(RemoteFilePreviewActivity.EXTRA_REMOTE_FILE, rfile);
							startActivityForResult(dIntent, 4);
						} else {
							ToastUtils.showResource(R.string.file_open_failed, 0);
						}
						break;
					}
					}
				}
			}

			// 传输列表
			if (aitem != null && (aitem instanceof DownloadTask)) {
				DownloadTask dtask = (DownloadTask) aitem;
				if (dtask.getSize() <= 0L) {
					ToastUtils.show(getActivity().getString(R.string.upload_added),0);
					break;
				}
				if (dtask.getState() == TransferState.SUCCESS) {// 成功
					FileCategory category = FileCategory.fromFileName(dtask.getFileName());
					switch (category) {
					// 图片浏览(离线)
					case IMAGE: {
						// Builds the offline gallery from completed image downloads, with the
						// tapped task's index counted among images only, in the same way as the
						// remote preview above.
						Intent intend = new Intent(getActivity(), ImageGalleryActivity.class);
						List completedList = TransferManager2.getCompletedTaskList();
						List taskList = new ArrayList();
						taskList.addAll(completedList);
						List imageList = new ArrayList();
						int curPosition = 0;
						int j = 0;
						Iterator iterator = taskList.iterator();
						do {
							if (!iterator.hasNext())
								break;
							DownloadTask tmpDownTask = (DownloadTask) iterator.next();
							if (FileCategory.fromFileName(tmpDownTask.getFileName()) == FileCategory.IMAGE) {
								if (tmpDownTask == dtask)
									curPosition = j;
								File file = new File(tmpDownTask.getLocalPath());
								ThumbnailCache imageThumb = new ThumbnailCache(file.getName(),file.getAbsolutePath());
								imageList.add(imageThumb);
								j++;
							}
						} while (true);
						SectionRange range = BitmapUtils.computeCropRange(
								imageList.size(), curPosition);
						if (range != null) {
							intend.putExtra(ImageGalleryActivity.fileListKey,
									(Serializable) imageList);
							intend.putExtra(ImageGalleryActivity.curPositionKey,
									range.getCurrent());
							intend.putExtra(ImageGalleryActivity.curPageKey,ImageGalleryActivity.offLineKey);
							intend.putExtra(ImageGalleryActivity.startPositionKey,
									range.getStart());
							intend.putExtra(ImageGalleryActivity.endPositionKey,
									range.getEnd());
							startActivity(intend);
						}
						// These branches return instead of breaking, so the unfinished-task
						// handling below never runs for a completed download.
						return;
					}
					case AUDIO: {
						// 音乐播放(离线版)
						String parentPath = dtask.getLocalPath();
						LocalFile afile = LocalFile.fromFile(new File(parentPath));
						List musicFileList = new ArrayList();
						musicFileList.add(new FileItem(afile));
						Intent localIntent = new Intent(getActivity(),MusicPlayActivity.class);
						localIntent.putExtra(MusicPlayActivity.EXTRA_MUSIC_LIST,(Serializable) musicFileList);
						localIntent.putExtra(MusicPlayActivity.EXTRA_PARENT_FILE_PATH,parentPath);
						localIntent.putExtra(MusicPlayActivity.EXTRA_PLAY_POSITION, 0);
						localIntent.putExtra(MusicPlayActivity.EXTRA_MUSIC_TYPE,MusicPlayActivity.LOCAL_TYPE);
						startActivity(localIntent);
						return;
					}
					default: // 文件
						NetworkUtils.openFile(getActivity(), dtask.getLocalPath());
						return;
					}
				}
				// Only a visible row can be changed, because the row is found by its task-id tag.
				View cview = fileListView.findViewWithTag(dtask.getTaskId());
				if (cview != null && isAttached()) {
					ImageView widt = (ImageView) cview.findViewById(R.id.progress_status_icon);
					widt.setFocusable(false);
					ImageView smallThumb = (ImageView) cview.findViewById(R.id.download_action_button);
					getActivity().runOnUiThread(new ShowThumbRunnable(this, widt, smallThumb));
					if (dtask.getState() != TransferState.SUCCESS) {
						if (dtask.getState() == TransferState.TRANSMITING) {// 进行中
							TransferManager2.stopTask(dtask);
							getActivity().runOnUiThread(new ResetIconRunnable(this, widt));
							break;
						}
						// 等待
						dtask.setState(TransferState.WAITING);
						fileAdapter.refresh();
						TransferManager2.notifyListenerOnUi(getActivity());
					}
				}
			}
			break;
		// 以下是切换菜单
		case R.id.menu_grid_view:
			if (!isAttached()) {
				break;
			}
			HashMap map = (HashMap) a.getItemAtPosition(i);

			// Plain browsing goes back to the "$DEFAULT$" top view by rewriting currentDirectory's
			// path and then doing a full device load.
			if (map.get("name").equals(menuTitles[0])) {
				localMode = false;
				menuToggle.setTextOff(this.menuTitles[0]);
				menuToggle.setChecked(false);
				dimOverlay.setVisibility(View.GONE);
				menuContainer.setVisibility(View.GONE);
				menuGridView.setVisibility(View.INVISIBLE);
				headerView.setVisibility(View.GONE);
				breadcrumbBar.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				emptyIcon.setVisibility(View.INVISIBLE);
				emptyLabel.setVisibility(View.INVISIBLE);
				emptyIcon.setImageResource(R.drawable.main_file_list_no_file);
				emptyLabel.setText(R.string.empty_folder);

				fileType = FileType.TYPE_DIR;
				currentDirectory.setAbsolutePath("$DEFAULT$");
				currentDirectory.setDirectory(true);
				loadDirectory(currentDirectory);

			} else if (map.get("name").equals(menuTitles[1])) {
				localMode = false;
				menuToggle.setTextOff(this.menuTitles[1]);
				menuToggle.setChecked(false);
				dimOverlay.setVisibility(View.GONE);
				menuContainer.setVisibility(View.GONE);
				menuGridView.setVisibility(View.INVISIBLE);
				headerView.setVisibility(View.GONE);
				breadcrumbBar.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				emptyIcon.setVisibility(View.INVISIBLE);
				emptyLabel.setVisibility(View.INVISIBLE);
				emptyIcon.setImageResource(R.drawable.main_file_list_no_photo);
				emptyLabel.setText(R.string.empty_videos);

				fileType = FileType.TYPE_IMAGE;
				rootFile.setAbsolutePath("");
				loadDirectoryOfType(rootFile, FileType.TYPE_IMAGE);

			} else if (map.get("name").equals(menuTitles[2])) {
				localMode = false;
				menuToggle.setTextOff(this.menuTitles[2]);
				menuToggle.setChecked(false);
				dimOverlay.setVisibility(View.GONE);
				menuContainer.setVisibility(View.GONE);
				menuGridView.setVisibility(View.INVISIBLE);
				headerView.setVisibility(View.GONE);
				breadcrumbBar.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				emptyIcon.setVisibility(View.INVISIBLE);
				emptyLabel.setVisibility(View.INVISIBLE);
				emptyIcon.setImageResource(R.drawable.main_file_list_no_avi);
				emptyLabel.setText(R.string.empty_music);

				fileType = FileType.TYPE_VIDEO;
				rootFile.setAbsolutePath("");
				loadDirectoryOfType(rootFile, FileType.TYPE_VIDEO);
			} else if (map.get("name").equals(menuTitles[3])) {
				localMode = false;
				menuToggle.setTextOff(this.menuTitles[3]);
				menuToggle.setChecked(false);
				dimOverlay.setVisibility(View.GONE);
				menuContainer.setVisibility(View.GONE);
				menuGridView.setVisibility(View.INVISIBLE);
				headerView.setVisibility(View.GONE);
				breadcrumbBar.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				emptyIcon.setVisibility(View.INVISIBLE);
				emptyLabel.setVisibility(View.INVISIBLE);
				emptyIcon.setImageResource(R.drawable.main_file_list_no_music);
				emptyLabel.setText(R.string.empty_documents);

				fileType = FileType.TYPE_AUDIO;
				rootFile.setAbsolutePath("");
				loadDirectoryOfType(rootFile, FileType.TYPE_AUDIO);
			} else if (map.get("name").equals(menuTitles[4])) {
				localMode = false;
				menuToggle.setTextOff(this.menuTitles[4]);
				menuToggle.setChecked(false);
				dimOverlay.setVisibility(View.GONE);
				menuContainer.setVisibility(View.GONE);
				menuGridView.setVisibility(View.INVISIBLE);
				headerView.setVisibility(View.GONE);
				breadcrumbBar.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				emptyIcon.setVisibility(View.INVISIBLE);
				emptyLabel.setVisibility(View.INVISIBLE);
				emptyIcon.setImageResource(R.drawable.main_file_list_no_doc);
				emptyLabel.setText(R.string.empty_pictures);

				fileType = FileType.TYPE_DOCUMENT;
				rootFile.setAbsolutePath("");
				loadDirectoryOfType(rootFile, fileType);
			} else if (map.get("name").equals(menuTitles[5])) {
				localMode = false;
				menuToggle.setTextOff(this.menuTitles[5]);
				menuToggle.setChecked(false);
				dimOverlay.setVisibility(View.GONE);
				menuContainer.setVisibility(View.GONE);
				menuGridView.setVisibility(View.INVISIBLE);
				headerView.setVisibility(View.GONE);
				breadcrumbBar.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				emptyIcon.setVisibility(View.INVISIBLE);
				emptyLabel.setVisibility(View.INVISIBLE);
				emptyIcon.setImageResource(R.drawable.main_file_list_no_app);
				emptyLabel.setText(R.string.empty_applications);

				fileType = FileType.TYPE_APPLICATION;
				rootFile.setAbsolutePath("");
				loadDirectoryOfType(rootFile, fileType);
			} else if (map.get("name").equals(menuTitles[6])) {
				localMode = false;
				menuToggle.setTextOff(this.menuTitles[6]);
				menuToggle.setChecked(false);
				dimOverlay.setVisibility(View.GONE);
				menuContainer.setVisibility(View.GONE);
				menuGridView.setVisibility(View.INVISIBLE);
				headerView.setVisibility(View.GONE);
				breadcrumbBar.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				emptyIcon.setVisibility(View.INVISIBLE);
				emptyLabel.setVisibility(View.INVISIBLE);
				emptyIcon.setImageResource(R.drawable.main_file_list_no_file);
				emptyLabel.setText(R.string.empty_folder);

				fileType = FileType.TYPE_OTHER;
				rootFile.setAbsolutePath("");
				loadDirectoryOfType(rootFile, fileType);
			} else if (map.get("name").equals(menuTitles[7])) {
				// The last entry switches to local mode: it clears the static refresh flag and the
				// badge count, then starts LoadFilesThread with the dialog.
				refreshing = false;
				updateCount(0);
				localMode = true;
				menuToggle.setTextOff(this.menuTitles[7]);
				menuToggle.setChecked(false);
				dimOverlay.setVisibility(View.GONE);
				menuContainer.setVisibility(View.GONE);
				menuGridView.setVisibility(View.INVISIBLE);
				emptyIcon.setVisibility(View.INVISIBLE);
				emptyLabel.setVisibility(View.INVISIBLE);
				emptyIcon.setImageResource(R.drawable.main_file_list_no_file);
				emptyLabel.setText(R.string.empty_other);

				headerView.setVisibility(View.GONE);
				breadcrumbBar.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				fileType = FileType.TYPE_OTHER;
				startRefresh();
			}
			// Local mode disables rename, move and download, while every remote entry re-enables
			// them; delete is left as it is in both cases.
			if (localMode) {
				renameButton.setEnabled(false);
				moveButton.setEnabled(false);
				downloadButton.setEnabled(false);
			} else {
				renameButton.setEnabled(true);
				moveButton.setEnabled(true);
				downloadButton.setEnabled(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// 设备未连接且不在传输列表时更新界面
		if (!deviceManager.isConnected() && !localMode) {
			getActivity().runOnUiThread(new UpdateStatusViewTask(this));
		}

		if (deviceManager.getCurConnectedDevice() == null) {
			if (localMode) {
				startRefresh();

			} else {
				showEmptyState();
			}
		} else {

			if (lastDeviceKey == null
					|| !lastDeviceKey.equals(deviceManager.getCurConnectedDevice().getDeviceKey())) {
				lastDeviceKey = deviceManager.getCurConnectedDevice().getDeviceKey();
				if (localMode) {
					startRefresh();
				} else if (fileType != FileType.TYPE_DIR) {
					loadDirectoryOfType(currentDirectory, fileType);
				} else {
					loadDirectory(currentDirectory);
				}
			}
		}
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		if ((paramInt == 0) && (currentDirectory != null)) {
			RemoteFile remoteFile = currentDirectory;
			int currPostion = fileListView.getFirstVisiblePosition();
			remoteFile.listviewFirstPosition = currPostion;
		}
	}
}
