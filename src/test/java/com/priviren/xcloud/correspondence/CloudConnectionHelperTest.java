/*
 * Tests CloudConnectionHelper's registration, sign-in and file operations. The router disk is a
 * fresh temporary folder for each test, passed in through the "router.disk" system property. setUp
 * disconnects first, so each test starts unconnected in the process-wide AppState, and then
 * registers the account the test signs in with. Remote paths start with $DEFAULT$, which the
 * listing test shows stands for the disk folder's root.
 */
package com.priviren.xcloud.correspondence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.status.FileCopyResult;
import com.priviren.xcloud.status.FileOpResult;
import com.priviren.xcloud.status.FileTransferResult;
import com.priviren.xcloud.status.FileWriteResult;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.status.RegisterResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The router link against the router stand-in: its disk is a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudConnectionHelperTest {
	private static final String USER = "ann@example.com";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Context context;
	private File disk;

	@Before
	public void setUp() throws Exception {
		disk = tmp.newFolder("router-disk");
		// This is set before any connection so the helper works on this test's folder.
		System.setProperty("router.disk", disk.getPath());
		context = RuntimeEnvironment.getApplication();
		AppState.getInstance().setContext(context);
		CloudConnectionHelper.disconnectFromDevice(context);
		// Asserting here makes a failed registration stop the test at setup rather than later at
		// sign-in.
		assertEquals(RegisterResult.REGISTER_USER_SUCCESS,
				CloudConnectionHelper.registerAccount(USER, "secret"));
	}

	private void connect() {
		assertEquals(LoginResult.SUCCESS_AND_CONNECTED,
				CloudConnectionHelper.connectToDevice(context, null, USER, "secret"));
	}

	/**
	 * listDirectory takes a RemoteFile; only its path and directory flag are filled in here.
	 */
	private static RemoteFile folder(String path) {
		RemoteFile folder = new RemoteFile();
		folder.setAbsolutePath(path);
		folder.setDirectory(true);
		return folder;
	}

	@Test
	public void connectsAndLogsInWithTheRegisteredAccount() {
		connect();
		assertTrue(AppState.getInstance().isConnected());
		assertEquals(USER, AppState.getInstance().getUser().getUserName());
	}

	@Test
	public void refusesAWrongPassword() {
		assertEquals(LoginResult.FAILED_USERNAME_PASSWORD_ERROR,
				CloudConnectionHelper.connectToDevice(context, null, USER, "wrong"));
		// A refused login must leave AppState disconnected, not half connected.
		assertFalse(AppState.getInstance().isConnected());
	}

	@Test
	public void listsAFolder() throws Exception {
		new File(disk, "Music").mkdir();
		Files.write(new File(disk, "a.txt").toPath(), "hello".getBytes("UTF-8"));
		connect();

		// The index checks below assume Music comes before a.txt in the returned order.
		List files = CloudConnectionHelper.listDirectory(folder("$DEFAULT$"), null);

		assertEquals(2, files.size());
		RemoteFile music = (RemoteFile) files.get(0);
		RemoteFile text = (RemoteFile) files.get(1);
		assertEquals("Music", music.getName());
		assertTrue(music.isDirectory());
		assertEquals("a.txt", text.getName());
		assertFalse(text.isDirectory());
		// 5 is the byte length of "hello" in UTF-8.
		assertEquals(5, text.getSize());
	}

	@Test
	public void renamesMovesAndDeletes() throws Exception {
		Files.write(new File(disk, "a.txt").toPath(), "hello".getBytes("UTF-8"));
		connect();

		assertEquals(FileOpResult.SUCCESS, CloudConnectionHelper.createFolder("$DEFAULT$/docs"));
		// Creating the same folder a second time reports FAILED_EXISTS instead of succeeding
		// quietly.
		assertEquals(FileOpResult.FAILED_EXISTS,
				CloudConnectionHelper.createFolder("$DEFAULT$/docs"));
		// Rename, move and delete each return a different result enum; the test pins which one
		// each uses.
		assertEquals(FileTransferResult.SUCCESS,
				CloudConnectionHelper.renameDirOrFile("$DEFAULT$/a.txt", "$DEFAULT$/b.txt"));
		assertEquals(FileWriteResult.SUCCESS,
				CloudConnectionHelper.moveDirOrFile("$DEFAULT$/b.txt", "$DEFAULT$/docs/b.txt"));
		List docs = CloudConnectionHelper.listDirectory(folder("$DEFAULT$/docs"), null);
		assertEquals(1, docs.size());
		assertEquals("b.txt", ((RemoteFile) docs.get(0)).getName());

		// Deleting the non-empty docs folder removes b.txt as well. Since a.txt was renamed and
		// moved into docs, the root then lists nothing.
		assertEquals(FileCopyResult.SUCCESS, CloudConnectionHelper.deleteDirOrFile("$DEFAULT$/docs"));
		assertTrue(CloudConnectionHelper.listDirectory(folder("$DEFAULT$"), null).isEmpty());
	}
}
