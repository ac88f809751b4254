package com.priviren.newwifi.widget.activity;

import static com.priviren.newwifi.host.Waits.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.priviren.newwifi.host.AppThreadCrashes;
import com.priviren.newwifi.host.StartedServices;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.status.LoginResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the media screens' tests share: an app logged in to the router stand-in, whose disk is a
 * temporary folder; the phone's media library as a small provider over real files in the external
 * storage folder; the services that the app starts, run as Android runs them.
 */
public abstract class MediaTestBase {
	@Rule
	public AppThreadCrashes crashes = new AppThreadCrashes();

	static final String USER = "mia@example.com";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	Application app;
	File disk;

	/** The media library as MediaStore answers it: the _data and date_modified of each file. */
	public static class MediaLibrary extends ContentProvider {
		static final List<File> images = new ArrayList<File>();
		static final List<File> videos = new ArrayList<File>();
		static final List<File> audios = new ArrayList<File>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String path = uri.getPath();
			List<File> files = path.contains("/video/") ? videos : path.contains("/audio/") ? audios : images;
			if (projection == null) {
				projection = new String[] { "_data", "date_modified" };
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			for (File file : files) {
				// "substr(_data,1,?) = ?": the files under a folder
				if (args != null && args.length == 2 && !file.getAbsolutePath().startsWith(args[1])) {
					continue;
				}
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = "_data".equals(projection[i]) ? file.getAbsolutePath() : file.lastModified() / 1000;
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		disk = tmp.newFolder("router-disk");
		System.setProperty("router.disk", disk.getPath());
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
		MediaLibrary.images.clear();
		MediaLibrary.videos.clear();
		MediaLibrary.audios.clear();
		MediaLibrary library = new MediaLibrary();
		library.onCreate();
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, library);
		CloudConnectionHelper.registerAccount(USER, "secret");
		assertEquals(LoginResult.SUCCESS_AND_CONNECTED,
				CloudConnectionHelper.connectToDevice(app, null, USER, "secret"));
	}

	static File media(String path, int size) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) {
			data[i] = (byte) (i * 31 + path.length());
		}
		Files.write(file.toPath(), data);
		return file;
	}

	/** Services running in the app, one each, as Android keeps them. */
	@Rule
	public StartedServices services = new StartedServices();

	/** Runs the services the app has asked Android to start, as Android would. */
	void runStartedServices() {
		services.run();
	}

	void awaitOnRouter(final String path, File local) throws Exception {
		final File remote = new File(disk, path);
		until(new Callable<Boolean>() {
			public Boolean call() {
				runStartedServices();
				return remote.isFile() && remote.length() == local.length();
			}
		});
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(remote.toPath()));
	}
}
