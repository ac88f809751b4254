package com.priviren.xcloud.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.priviren.newwifi.host.AppThreadCrashes;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.status.TaskStartResult;
import com.priviren.xcloud.status.TransferState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

/**
 * Uploads and downloads as the app runs them: queued in the transfer managers, carried out by
 * their threads against the router stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransferManagerTest {
	@Rule
	public AppThreadCrashes crashes = new AppThreadCrashes();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Context context;
	private File disk;

	@Before
	public void setUp() throws Exception {
		disk = tmp.newFolder("router-disk");
		System.setProperty("router.disk", disk.getPath());
		context = RuntimeEnvironment.getApplication();
		// the phone's storage, where downloads go
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The shadowed external storage reports 1 << 20 (1,048,576) blocks in total, free and
		// available, so downloads see mounted storage with room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20,
				1 << 20);
		AppState.getInstance().setContext(context);
		CloudConnectionHelper.registerAccount("dan@example.com", "pw");
		// Asserting here makes a failed login stop each test before any transfer starts.
		assertEquals(LoginResult.SUCCESS_AND_CONNECTED,
				CloudConnectionHelper.connectToDevice(context, null, "dan@example.com", "pw"));
	}

	/**
	 * Polls every 50 ms for up to 60 s until the watched task reaches SUCCESS or FAILED. The
	 * upload is watched whenever it is given, so download must be non-null when upload is null. On
	 * a timeout it just returns, and the caller's state assertion then fails.
	 */
	private static void awaitState(UploadTask upload, DownloadTask download) throws Exception {
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end;) {
			TransferState state = upload != null ? upload.getState() : download.getState();
			if (state == TransferState.SUCCESS || state == TransferState.FAILED) {
				return;
			}
			Thread.sleep(50);
		}
	}

	@Test
	public void uploadsAFileAndDownloadsItBackUnchanged() throws Exception {
		// 300 * 1024 + 11 = 307,211 bytes, and seed 3 gives the same bytes on every run.
		byte[] data = new byte[300 * 1024 + 11];
		new Random(3).nextBytes(data);
		File local = tmp.newFile("photo.jpg");
		Files.write(local.toPath(), data);

		UploadTask upload = new UploadTask(local.getPath(), (byte) 0);
		assertEquals(TaskStartResult.SUCCESS, TransferManager.addTask(upload, context));
		TransferManager uploads = new TransferManager(context);
		uploads.start();
		awaitState(upload, null);
		uploads.stop();
		assertEquals(TransferState.SUCCESS, upload.getState());
		assertArrayEquals(data, Files.readAllBytes(new File(disk, "Pictures/photo.jpg").toPath()));

		File back = new File(tmp.getRoot(), "back/photo.jpg");
		DownloadTask download = new DownloadTask();
		// The byte comparison below expects this remote path to reach the file just uploaded into
		// Pictures.
		download.setRemotePath("$DEFAULT_PIC$/photo.jpg");
		download.setFileSize(data.length);
		download.setSavePath(back.getPath());
		TransferManager2.addTasks(Collections.singletonList(download), context);
		TransferManager2 downloads = new TransferManager2(context);
		downloads.startTransfer();
		awaitState(null, download);
		downloads.stopTransfer();
		assertEquals(TransferState.SUCCESS, download.getState());
		assertArrayEquals(data, Files.readAllBytes(back.toPath()));
	}

	@Test
	public void aSyncPhotoStillQueuedIsNotQueuedTwice() throws Exception {
		File photo = tmp.newFile("s.jpg");
		Files.write(photo.toPath(), new byte[] {1, 2, 3});
		UploadTask first = new UploadTask(photo.getPath(), (byte) 0);
		first.setTaskType(TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE);
		UploadTask again = new UploadTask(photo.getPath(), (byte) 0);
		again.setTaskType(TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE);
		try {
			assertEquals(TaskStartResult.SUCCESS, TransferManager.addTask(first, context));
			assertEquals(TaskStartResult.FAILED_TASK_EXISTS, TransferManager.addTask(again, context));
		} finally {
			// Cleared in finally, since the static queue would otherwise carry the first task into
			// later tests.
			TransferManager.clearPendingTasks();
		}
	}
}
