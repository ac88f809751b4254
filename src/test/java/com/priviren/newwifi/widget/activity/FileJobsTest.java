/*
 * Runs the router file browser end to end under Robolectric. setUp puts a Music folder and a
 * five-byte a.txt on a fresh router disk folder, registers and connects an account and makes the
 * download service action unbindable. openFiles opens the main screen on its file tab, stores
 * main, files and list, and waits until the list shows the disk; item, select and nextStarted read
 * those fields, so tests call openFiles first. Waiting goes through untilClockRuns from the test
 * host, and services.run plays Android starting the services the app requested, which transfer
 * tests call once a start is queued.
 */
package com.priviren.newwifi.widget.activity;

import static com.priviren.newwifi.host.Waits.untilClockRuns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.host.AppThreadCrashes;
import com.priviren.newwifi.host.StartedServices;
import com.priviren.newwifi.widget.filebrowser.RemoteFileFragment;
import com.priviren.newwifi.widget.filebrowser.StackedFragment;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.status.RegisterResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The router's disk as a file browser, run as the app runs it: the file tab of the main screen
 * against the router stand-in, and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FileJobsTest {
    @Rule
    public AppThreadCrashes crashes = new AppThreadCrashes();

    /**
     * Account registered and connected in setUp for every test.
     */
    private static final String USER = "ann@example.com";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Android's part: runs the services that the app asks to start. */
    @Rule
    public StartedServices services = new StartedServices();

    private Application app;
    private File disk;
    /**
     * main, files and list are set only by openFiles; the helpers item, select and nextStarted use
     * them and would fail with null before it runs.
     */
    private MainActivity main;
    private RemoteFileFragment files;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        disk = tmp.newFolder("router-disk");
        // The property is set before the files are created and before app code runs, so the app
        // works on this folder.
        System.setProperty("router.disk", disk.getPath());
        new File(disk, "Music").mkdir();
        // a.txt holds "hello", 5 bytes; the download and preview tests wait for a copy of exactly
        // that length.
        Files.write(new File(disk, "a.txt").toPath(), "hello".getBytes("UTF-8"));
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // Binding to the download service action is refused for every test in this class.
        shadowOf(app).declareActionUnbindable("com.cyvolio.downloadplatforms.client");
        assertEquals(RegisterResult.REGISTER_USER_SUCCESS, CloudConnectionHelper.registerAccount(USER, "secret"));
        // Both calls are asserted so a setup failure shows here rather than as a timeout in a
        // test.
        assertEquals(LoginResult.SUCCESS_AND_CONNECTED, CloudConnectionHelper.connectToDevice(app, null, USER, "secret"));
    }

    /** Opens the main screen on its file tab and waits for the router's top folder to list. */
    private void openFiles() throws Exception {
        // The showMode extra asks the main screen for its file tab.
        Intent intent = new Intent(app, MainActivity.class).putExtra("showMode", "showFile");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs the fragment transactions posted during setup so the file fragment exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The file tab's current fragment is the top of the stack kept under main.fileTag.
        files = (RemoteFileFragment) StackedFragment.peekFragment(main.fileTag);
        list = (ListView) files.getView().findViewById(R.id.file_list_view);
        // a header row, the disk's top folder, a footer row
        untilClockRuns(() -> list.getCount() == 2 + disk.list().length);
    }

    private RemoteFile item(int position) {
        // Position 0 is the header row, so item(1) is the first entry of the folder.
        return (RemoteFile) list.getAdapter().getItem(position);
    }

    /** Long-press starts selection mode; a tap then checks the row. */
    private void select(int position) {
        // The long-click listener is called directly with a null view and the position as id,
        // since ListView offers no long-click counterpart to performItemClick.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        list.performItemClick(null, position, position);
    }

    private Intent nextStarted(Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and null fails the assertion.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup runs work posted while the screen was created before the test touches
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The file of that name somewhere on the phone's storage, or null. */
    private static File onPhone(String name) throws Exception {
        // Walks all of external storage and returns the first path with that file name in walk
        // order; try-with-resources closes the stream and its directory handles.
        try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
            return all.filter(p -> p.getFileName().toString().equals(name)).map(java.nio.file.Path::toFile)
                    .findFirst().orElse(null);
        }
    }

    @Test
    public void listsFoldersAndOpensOne() throws Exception {
        openFiles();
        assertEquals("Music", item(1).getName());
        assertTrue(item(1).isDirectory());
        assertEquals("a.txt", item(2).getName());
        // song.mp3 appears only after the top listing was taken, so seeing it proves opening Music
        // lists the folder again.
        Files.write(new File(disk, "Music/song.mp3").toPath(), "la".getBytes("UTF-8"));

        list.performItemClick(null, 1, 1);

        // Inside Music the list holds the header, song.mp3 and the footer, 3 rows.
        untilClockRuns(() -> list.getCount() == 3 && "song.mp3".equals(item(1).getName()));
        main.onBackPressed();
        // Back returns to the top listing of 4 rows with Music first.
        untilClockRuns(() -> list.getCount() == 4 && "Music".equals(item(1).getName()));
        // The list's own first row leads back up too.
        list.performItemClick(null, 1, 1);
        untilClockRuns(() -> list.getCount() == 3);
        list.findViewById(R.id.header_view).performClick();
        untilClockRuns(() -> list.getCount() == 4 && "Music".equals(item(1).getName()));
    }

    @Test
    public void browsesByType() throws Exception {
        Files.write(new File(disk, "Music/song.mp3").toPath(), "la".getBytes("UTF-8"));
        openFiles();
        android.widget.GridView menu = (android.widget.GridView) files.getView().findViewById(R.id.menu_grid_view);

        // Menu positions 3 and 4 pick the music and documents views; each lists its one file
        // between header and footer rows.
        menu.performItemClick(null, 3, 3); // music
        untilClockRuns(() -> list.getCount() == 3 && "song.mp3".equals(item(1).getName()));
        menu.performItemClick(null, 4, 4); // documents
        untilClockRuns(() -> list.getCount() == 3 && "a.txt".equals(item(1).getName()));
    }

    @Test
    public void createsAFolderFromTheMoveScreen() throws Exception {
        // The move screen is opened directly with a.txt in remoteFileList, without going through
        // the file tab.
        Intent intent = new Intent(app, MyFileMoveNewActivity.class)
                .putExtra("remoteFileList", new java.util.ArrayList<>(java.util.Arrays.asList("$DEFAULT$/a.txt")));
        MyFileMoveNewActivity move = launch(MyFileMoveNewActivity.class, intent);
        untilClockRuns(() -> move.fileAdapter.getCount() == 2);

        move.findViewById(R.id.btn_create_movefolder).performClick();
        // The create button shows an AlertDialog, taken as the latest dialog to fill in the folder
        // name.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_create_input)).setText("docs");
        dialog.findViewById(R.id.btn_dialog_create).performClick();

        // The new folder has to appear on the router's disk, not just in the list.
        untilClockRuns(() -> new File(disk, "docs").isDirectory());
    }

    @Test
    public void renamesTheSelectedFile() throws Exception {
        openFiles();
        // Position 2 is a.txt, after the header and Music.
        select(2);
        main.findViewById(R.id.rename_button).performClick();
        Intent rename = nextStarted(MyFileRenameNewActivity.class);
        // The rename screen gets the selected file's router path in its filePath extra.
        assertEquals("$DEFAULT$/a.txt", rename.getStringExtra("filePath"));

        MyFileRenameNewActivity screen = launch(MyFileRenameNewActivity.class, rename);
        ((EditText) screen.findViewById(R.id.et_file_rename)).setText("b.txt");
        screen.findViewById(R.id.btn_file_rename).performClick();

        untilClockRuns(() -> screen.isFinishing());
        assertTrue(new File(disk, "b.txt").exists());
        assertFalse(new File(disk, "a.txt").exists());
        // The rename screen finishes with result code 1 once the router has renamed the file.
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    @Test
    public void movesTheSelectedFileIntoAFolder() throws Exception {
        openFiles();
        select(2);
        main.findViewById(R.id.move_button).performClick();
        Intent moveIntent = nextStarted(MyFileMoveNewActivity.class);

        MyFileMoveNewActivity move = launch(MyFileMoveNewActivity.class, moveIntent);
        ListView folders = (ListView) move.findViewById(R.id.file_list_move);
        // Two rows means the move screen's top listing has loaded, before a folder is picked.
        untilClockRuns(() -> move.fileAdapter.getCount() == 2);
        // Row 1 of the move list is Music; the wait on currentFolder confirms the screen entered
        // it before the save button is tapped.
        folders.performItemClick(null, 1, 1); // Music
        untilClockRuns(() -> "$DEFAULT$/Music".equals(move.currentFolder.getAbsolutePath()));
        move.findViewById(R.id.tv_top_saverefresh).performClick();

        untilClockRuns(() -> new File(disk, "Music/a.txt").exists());
        // The file now exists only inside Music.
        assertFalse(new File(disk, "a.txt").exists());
    }

    /** The older rename and move screens (nothing in the app opens them now). */
    @Test
    public void olderScreensRenameAndCreateAFolder() throws Exception {
        Intent renameIntent = new Intent(app, MyFileRenameActivity.class).putExtra("filePath", "$DEFAULT$/a.txt");
        MyFileRenameActivity rename = launch(MyFileRenameActivity.class, renameIntent);
        ((EditText) rename.findViewById(R.id.etRenameFile)).setText("c.txt");
        rename.findViewById(R.id.btnRename).performClick();
        untilClockRuns(() -> rename.isFinishing());
        assertTrue(new File(disk, "c.txt").exists());

        RemoteFile file = new RemoteFile();
        file.setAbsolutePath("$DEFAULT$/c.txt");
        Intent moveIntent = new Intent(app, MyFileMoveActivity.class)
                .putExtra("remoteFileList", new java.util.ArrayList<>(java.util.Arrays.asList(file)));
        MyFileMoveActivity move = launch(MyFileMoveActivity.class, moveIntent);
        // Waits until the move screen's current folder has children loaded before opening the
        // create dialog.
        untilClockRuns(() -> move.currentFolder.getChildList() != null);
        // This button opens an EditDialog, taken as the latest dialog to enter the folder name.
        move.findViewById(R.id.btn_back_4).performClick();
        com.priviren.xcloud.widget.expand.EditDialog dialog =
                (com.priviren.xcloud.widget.expand.EditDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText("docs");
        dialog.findViewById(com.priviren.xcloud.R.id.positiveButton).performClick();
        untilClockRuns(() -> new File(disk, "docs").isDirectory());
    }

    /** Opens the file tab, selects a.txt, taps delete and confirms on the screen that asks. */
    private void confirmDeleteOfTheTextFile() throws Exception {
        openFiles();
        select(2);
        main.findViewById(R.id.delete_button).performClick();
        Intent ask = nextStarted(MyFileDeleteNewActivity.class);

        MyFileDeleteNewActivity confirm = launch(MyFileDeleteNewActivity.class, ask);
        confirm.findViewById(R.id.my_file_delete_btn_delete).performClick();
        // Tapping delete sets result code 1 on the confirm screen.
        assertEquals(1, shadowOf(confirm).getResultCode());
        // The confirm screen's code and intent are handed back to main as Android would, which
        // sends the delete to the router.
        shadowOf(main).receiveResult(ask, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
    }

    @Test
    public void deletesTheSelectedFileOnConfirm() throws Exception {
        confirmDeleteOfTheTextFile();

        // Music still existing shows only the selected file was deleted.
        untilClockRuns(() -> !new File(disk, "a.txt").exists());
        assertTrue(new File(disk, "Music").exists());
    }

    @Test
    public void downloadsTheSelectedFile() throws Exception {
        openFiles();
        select(2);
        main.findViewById(R.id.download_button).performClick();
        // The toast confirms the download was accepted; the text is read from the app's own toast
        // layout.
        assertEquals("Downloading the selected files.", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tvToastMessage)).getText().toString());
        // The download is queued as a service start; waiting for it first means services.run has
        // something to run.
        untilClockRuns(() -> shadowOf(app).peekNextStartedService() != null);
        services.run();

        // The downloaded copy may land anywhere on storage and must hold all five bytes.
        untilClockRuns(() -> onPhone("a.txt") != null && onPhone("a.txt").length() == 5);

        // the transfer list, the last entry of the type menu
        android.widget.GridView menu = (android.widget.GridView) files.getView().findViewById(R.id.menu_grid_view);
        // Position 7 opens the transfer list.
        menu.performItemClick(null, 7, 7);
        untilClockRuns(() -> {
            // Rows 1 to getCount() - 2 skip the header and footer; the wait ends once one of them
            // is a DownloadTask for a.txt.
            for (int i = 1; i < list.getCount() - 1; i++) {
                Object task = list.getAdapter().getItem(i);
                if (task instanceof com.priviren.xcloud.data.DownloadTask
                        && "$DEFAULT$/a.txt".equals(((com.priviren.xcloud.data.DownloadTask) task).getRemotePath())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void previewsADocumentAndOffersAppsToOpenIt() throws Exception {
        openFiles();
        // the phone has an app that views text
        Intent view = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT).setType("text/*");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.viewer";
        viewer.activityInfo.name = "org.example.viewer.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer);
        // Position 2 is a.txt, which opens the preview screen.
        list.performItemClick(null, 2, 2);
        Intent preview = nextStarted(RemoteFilePreviewActivity.class);

        RemoteFilePreviewActivity screen = launch(RemoteFilePreviewActivity.class, preview);
        // Runs the download the preview screen requested, so the file is on the phone before it is
        // opened.
        services.run();
        untilClockRuns(() -> onPhone("a.txt") != null && onPhone("a.txt").length() == 5);
        screen.findViewById(R.id.remote_file_open).performClick();

        Intent choose = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewChooseListActivity.class.getName(), choose.getComponent().getClassName());
        PreviewChooseListActivity apps = launch(PreviewChooseListActivity.class, choose);
        ListView appList = (ListView) apps.findViewById(R.id.preview_list);
        appList.performItemClick(null, 0, 0);
        Intent viewing = shadowOf(apps).getNextStartedActivity();
        assertEquals("org.example.viewer", viewing.getPackage());
        // The viewer is started for the downloaded copy on the phone, not the router path.
        assertEquals(onPhone("a.txt").getPath(), viewing.getData().getPath());

        // delete from the preview, after the confirmation
        screen.findViewById(R.id.delete).performClick();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyFileDeleteNewActivity.class.getName(), ask.getComponent().getClassName());
        // The confirmation is answered with result 1 directly, without building the confirm
        // screen; the preview then finishes and the file is gone from disk.
        shadowOf(screen).receiveResult(ask, 1, new Intent());
        untilClockRuns(() -> screen.isFinishing());
        assertFalse(new File(disk, "a.txt").exists());
    }

    @Test
    public void previewsAPhotoFromTheList() throws Exception {
        java.awt.image.BufferedImage photo = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // A 40 by 30 JPEG is written to disk so the preview has a real picture to decode.
        javax.imageio.ImageIO.write(photo, "jpg", new File(disk, "b.jpg"));
        openFiles();
        // Sorted after a.txt, b.jpg sits at position 3.
        list.performItemClick(null, 3, 3); // header, Music, a.txt, b.jpg
        Intent preview = nextStarted(RemoteFilePreviewActivity.class);
        // Opening a photo marks the preview intent with the image type.
        assertEquals(RemoteFilePreviewActivity.EXTRA_IMAGE_TYPE, preview.getStringExtra(RemoteFilePreviewActivity.EXTRA_FILE_TYPE));

        RemoteFilePreviewActivity screen = launch(RemoteFilePreviewActivity.class, preview);
        untilClockRuns(() -> shadowOf(app).peekNextStartedService() != null);
        services.run();
        // The wait ends once the current item has a decoded bitmap, which needs the download to
        // have finished.
        untilClockRuns(() -> screen.currentItem != null && screen.currentItem.getBitmap() != null);
        assertEquals("b.jpg", screen.currentItem.getKey());
    }

    @Test
    public void aPhotoWhosePreviewIsNotAPictureIsOpenedAsAFile() throws Exception {
        // With invalid image data not allowed, Robolectric's BitmapFactory refuses bytes that are
        // not a picture, so the preview's decode fails.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Files.write(new File(disk, "b.jpg").toPath(), "not a picture".getBytes("UTF-8"));
        openFiles();
        list.performItemClick(null, 3, 3); // header, Music, a.txt, b.jpg
        RemoteFilePreviewActivity screen = launch(RemoteFilePreviewActivity.class, nextStarted(RemoteFilePreviewActivity.class));
        untilClockRuns(() -> shadowOf(app).peekNextStartedService() != null);
        services.run();
        // The wait ends when a current item exists and nothing is pending; that item's path must
        // then name a real file.
        untilClockRuns(() -> screen.currentItem != null && screen.pendingItem == null);
        assertTrue(new File(screen.currentItem.getPath()).isFile());
    }

    @Test
    public void aDocumentTypeThatNoScreenShowsSaysItCannotBeOpened() throws Exception {
        Files.write(new File(disk, "b.pdf").toPath(), "%PDF".getBytes("UTF-8"));
        openFiles();
        // No preview screen handles the PDF, so the click shows the open-failed toast instead of
        // starting a screen.
        list.performItemClick(null, 3, 3); // header, Music, a.txt, b.pdf
        assertEquals(app.getString(R.string.file_open_failed), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tvToastMessage)).getText().toString());
    }

    @Test
    public void uploadsAPhoneFileToTheRouter() throws Exception {
        File phoneFile = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        // "upload me" is 9 bytes, the length the router copy must reach.
        Files.write(phoneFile.toPath(), "upload me".getBytes("UTF-8"));
        LocalUploadActivity upload = launch(LocalUploadActivity.class, new Intent());
        upload.findViewById(R.id.file_button).performClick();
        Intent browse = shadowOf(upload).getNextStartedActivity();
        assertEquals(LocalFileBrowseActivity.class.getName(), browse.getComponent().getClassName());

        LocalFileBrowseActivity browser = launch(LocalFileBrowseActivity.class, browse);
        ListView local = (ListView) browser.findViewById(R.id.local_file_list);
        untilClockRuns(() -> local.getAdapter() != null && local.getAdapter().getCount() > 0);
        // All listed files are selected, and notes.txt is the one the test put on storage.
        browser.fileAdapter.selectAllFiles();
        browser.findViewById(R.id.select_button).performClick();
        untilClockRuns(() -> shadowOf(app).peekNextStartedService() != null);
        services.run();

        // The upload lands in the router's Documents folder; the wait checks for all 9 bytes.
        File onRouter = new File(disk, "Documents/notes.txt");
        untilClockRuns(() -> onRouter.exists() && onRouter.length() == 9);
        browser.findViewById(R.id.new_wifi_back).performClick();
        assertTrue(browser.isFinishing());

        upload.findViewById(R.id.uploadingLayout).performClick();
        Intent manager = shadowOf(upload).getNextStartedActivity();
        assertEquals(UploadManagerActivity.class.getName(), manager.getComponent().getClassName());
        UploadManagerActivity transfers = launch(UploadManagerActivity.class, manager);
        // Checking the finished radio shows the page that lists completed uploads.
        transfers.finishRadio.setChecked(true);
        ListView finished = (ListView) transfers.viewPager.findViewById(R.id.list_upload_finish);
        untilClockRuns(() -> finished.getAdapter().getCount() == 1);
        assertTrue(((com.priviren.xcloud.data.UploadTask) finished.getAdapter().getItem(0)).getPath().endsWith("notes.txt"));
        // Tapping the first finished row's delete icon removes the task, leaving the list empty.
        finished.getChildAt(0).findViewById(R.id.icon_delete).performClick();
        untilClockRuns(() -> finished.getAdapter().getCount() == 0);
    }

    private static boolean running(String threadClass) {
        // Checks live threads for one whose class name ends with a dot and the given simple name,
        // so running("FileOperationThread2") matches that class in any package; nested classes,
        // named with $, never match.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getName().endsWith("." + threadClass)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aDeleteEndsQuietlyAfterTheFileScreenIsGone() throws Exception {
        confirmDeleteOfTheTextFile();
        // The user leaves the file screen while the router still deletes.
        main.getSupportFragmentManager().beginTransaction().remove(files).commit();
        main.getSupportFragmentManager().executePendingTransactions();

        // The wait ends only when the file is gone and no such thread is still alive.
        untilClockRuns(() -> !new File(disk, "a.txt").exists() && !running("FileOperationThread2"));
    }
}
