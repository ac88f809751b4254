package com.priviren.newwifi.widget.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.priviren.xcloud.status.NetworkType;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import android.graphics.Bitmap;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.widget.service.LocalInspectService;
import java.io.FileOutputStream;
import android.widget.TextView;

import com.priviren.xcloud.correspondence.LocalFileServer;
import com.priviren.xcloud.data.FileItem;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.widget.service.MediaPlaybackService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import com.priviren.newwifi.R;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.status.LoginResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Local photos, videos and music, album sync and the music player, run from their screens as the
 * app starts them, against the router stand-in. The phone's media library is a small provider
 * over real files in the external storage folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
	private static final String USER = "mia@example.com";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private File disk;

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
			MatrixCursor cursor = new MatrixCursor(projection);
			for (File file : files) {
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

	private static File media(String path, int size) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) {
			data[i] = (byte) (i * 31 + path.length());
		}
		Files.write(file.toPath(), data);
		return file;
	}

	/** Runs the services the app has asked Android to start, as Android would. */
	private void runStartedServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			try {
				Class<? extends Service> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Service.class);
				Robolectric.buildService(type, intent).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	private void awaitOnRouter(final String path, File local) throws Exception {
		final File remote = new File(disk, path);
		await(new Callable<Boolean>() {
			public Boolean call() {
				runStartedServices();
				return remote.isFile() && remote.length() == local.length();
			}
		});
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(remote.toPath()));
	}

	@Test
	public void uploadsPhotosPickedFromALocalAlbum() throws Exception {
		File photo = media("DCIM/Camera/beach.jpg", 4000);
		MediaLibrary.images.add(photo);

		final LocalAlbumFolderActivity folders = Robolectric.buildActivity(LocalAlbumFolderActivity.class)
				.setup().get();
		runStartedServices();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return folders.folderAdapter.getCount() == 1;
			}
		});
		ListView list = (ListView) folders.findViewById(R.id.folder_list);
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(folders).getNextStartedActivity();
		assertEquals(photo.getParentFile().getAbsolutePath(),
				open.getStringExtra(LocalAlbumsActivity.EXTRA_PARENT_FILE_PATH));

		final LocalAlbumsActivity album = Robolectric.buildActivity(LocalAlbumsActivity.class, open).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return album.albumAdapter.getCount() == 1;
			}
		});
		album.findViewById(R.id.selectAllText).performClick();
		album.findViewById(R.id.select_button).performClick();
		awaitOnRouter("Pictures/beach.jpg", photo);
	}

	@Test
	public void uploadsVideosOfALocalFolderAndOpensOneInAPlayer() throws Exception {
		File video = media("Movies/trip.mp4", 6000);
		MediaLibrary.videos.add(video);

		final LocalVideoFolderActivity folders = Robolectric.buildActivity(LocalVideoFolderActivity.class)
				.setup().get();
		runStartedServices();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return folders.adapter.getCount() == 1;
			}
		});
		shadowOf((ListView) folders.findViewById(R.id.images_listview)).performItemClick(0);
		Intent open = shadowOf(folders).getNextStartedActivity();
		assertEquals(LocalVideosActivity.class.getName(), open.getComponent().getClassName());

		final LocalVideosActivity videos = Robolectric.buildActivity(LocalVideosActivity.class, open).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return videos.adapter.getCount() == 1;
			}
		});
		GridView grid = (GridView) videos.findViewById(R.id.local_videos_gridview);
		shadowOf(grid).performItemClick(0);
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(video, new File(play.getData().getPath()));

		videos.findViewById(R.id.status_text).performClick();
		videos.findViewById(R.id.video_manager).performClick();
		awaitOnRouter("Videos/trip.mp4", video);
	}

	@Test
	public void uploadsSongsOfALocalFolderAndOpensThePlayer() throws Exception {
		File song = media("Music/tune.mp3", 5000);
		MediaLibrary.audios.add(song);

		final LocalMusicFolderActivity folders = Robolectric.buildActivity(LocalMusicFolderActivity.class)
				.setup().get();
		runStartedServices();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return folders.folderAdapter.getCount() == 1;
			}
		});
		shadowOf((ListView) folders.findViewById(R.id.search_results)).performItemClick(0);
		Intent open = shadowOf(folders).getNextStartedActivity();
		assertEquals(song.getParentFile().getAbsolutePath(),
				open.getStringExtra(LocalMusicListActivity.EXTRA_PARENT_FILE_PATH));

		final LocalMusicListActivity songs = Robolectric.buildActivity(LocalMusicListActivity.class, open).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return songs.musicAdapter.getCount() == 1;
			}
		});
		shadowOf((ListView) songs.findViewById(R.id.music_list_view)).performItemClick(0);
		Intent play = shadowOf(songs).getNextStartedActivity();
		assertEquals(MusicPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, ((List) play.getSerializableExtra(MusicPlayActivity.EXTRA_MUSIC_LIST)).size());

		songs.findViewById(R.id.selectAllText).performClick();
		songs.findViewById(R.id.select_button).performClick();
		awaitOnRouter("Music/tune.mp3", song);
	}

	private MusicPlayActivity play(ArrayList songs, String parentPath, String type) {
		Intent intent = new Intent(app, MusicPlayActivity.class);
		intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_LIST, songs);
		intent.putExtra(MusicPlayActivity.EXTRA_PARENT_FILE_PATH, parentPath);
		intent.putExtra(MusicPlayActivity.EXTRA_PLAY_POSITION, 0);
		intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_TYPE, type);
		// The player screen starts the playback service before it binds it, so Android has
		// created the service by the time the binding connects.
		Robolectric.buildService(MediaPlaybackService.class).create();
		return Robolectric.buildActivity(MusicPlayActivity.class, intent).setup().get();
	}

	private static void awaitPlaying(final MusicPlayActivity screen) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return screen.player != null && screen.player.isPrepared() && screen.player.isPlaying();
			}
		});
	}

	@Test
	public void playsALocalSongAndPausesIt() throws Exception {
		File song = media("Music/tune.mp3", 5000);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(125000, 10));
		ArrayList songs = new ArrayList();
		songs.add(new FileItem(LocalFile.fromFile(song)));

		MusicPlayActivity screen = play(songs, song.getParent(), MusicPlayActivity.LOCAL_TYPE);
		awaitPlaying(screen);
		assertEquals(125000, screen.player.getDuration());
		assertEquals("tune.mp3", ((TextView) screen.findViewById(R.id.localSongTitle)).getText().toString());

		screen.findViewById(R.id.music_player_play_button).performClick();
		assertFalse(screen.player.isPlaying());
	}

	@Test
	public void playsASongFromTheRouterThroughTheLocalFileServer() throws Exception {
		byte[] data = new byte[90 * 1024];
		new Random(5).nextBytes(data);
		new File(disk, "Music").mkdir();
		Files.write(new File(disk, "Music/live.mp3").toPath(), data);
		RemoteFile remote = new RemoteFile();
		remote.setAbsolutePath("$DEFAULT_MUSIC$/live.mp3");
		FileItem item = new FileItem(remote);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.getPath()),
				new ShadowMediaPlayer.MediaInfo(60000, 10));
		ArrayList songs = new ArrayList();
		songs.add(item);

		MusicPlayActivity screen = play(songs, remote.getAbsolutePath(), MusicPlayActivity.REMOTE_TYPE);
		runStartedServices();
		try {
			awaitPlaying(screen);
			HttpURLConnection connection = (HttpURLConnection) new URL(item.getPath()).openConnection();
			assertEquals(200, connection.getResponseCode());
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			assertArrayEquals(data, out.toByteArray());
		} finally {
			LocalFileServer.getInstance().c();
		}
	}

	@Test
	public void opensAnAlbumPhotoInTheGalleryAndUploadsItFromThere() throws Exception {
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/sun.jpg");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		MediaLibrary.images.add(photo);
		runStartedServices();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !LocalInspectService.isScanning();
			}
		});

		Intent intent = new Intent(app, LocalAlbumsActivity.class);
		intent.putExtra(LocalAlbumsActivity.EXTRA_PARENT_FILE_PATH, photo.getParent());
		final LocalAlbumsActivity album = Robolectric.buildActivity(LocalAlbumsActivity.class, intent).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return album.albumAdapter.getCount() == 1;
			}
		});
		shadowOf((GridView) album.findViewById(R.id.album_grid)).performItemClick(0);
		Intent open = shadowOf(album).getNextStartedActivity();
		assertEquals(ImageGalleryActivity.class.getName(), open.getComponent().getClassName());

		final ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, open).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				ThumbnailCache item = (ThumbnailCache) gallery.adapter.getItem(0);
				return item != null && item.getBitmap() != null;
			}
		});
		assertEquals("sun.jpg", ((TextView) gallery.findViewById(R.id.new_wifi_title)).getText().toString());

		gallery.findViewById(R.id.actionLayout).performClick();
		awaitOnRouter("Pictures/sun.jpg", photo);
	}

	@Test
	public void syncsAChosenPhotoFolderToTheRouterAndListsItAsSynced() throws Exception {
		// The phone is on wifi and charging, the conditions album sync waits for.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.DISCONNECTED));
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		com.priviren.xcloud.data.Account acc = new com.priviren.xcloud.data.Account(7, USER, "secret"); acc.setVip(true); AppState.getInstance().setUser(acc); // EXPERIMENT
		File photo = media("DCIM/Camera/cat.jpg", 3000);
		MediaLibrary.images.add(photo);
		runStartedServices();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !LocalInspectService.isScanning()
						&& AppState.getInstance().getNetworkType() == NetworkType.NETWORK_TYPE_WIFI
						&& AppState.getInstance().isCharge();
			}
		});

		final AlbumSyncActivity sync = Robolectric.buildActivity(AlbumSyncActivity.class).setup().get();
		sync.findViewById(R.id.more_album_switch).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(sync).getNextStartedActivityForResult();
		assertEquals(SyncAlbumListActivity.class.getName(), pick.intent.getComponent().getClassName());

		final SyncAlbumListActivity albums = Robolectric.buildActivity(SyncAlbumListActivity.class, pick.intent)
				.setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return albums.adapter.getCount() == 1;
			}
		});
		albums.onBackPressed();
		assertTrue(albums.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());

		shadowOf(sync).receiveResult(pick.intent, Activity.RESULT_OK, null);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return sync.syncEnabled;
			}
		});
		Thread.sleep(3000); shadowOf(Looper.getMainLooper()).idle();
		System.out.println("DBG autoUpload=" + AppState.getInstance().isAutoUpload() + " task=" + com.priviren.newwifi.sync.AlbumSyncManager.getSyncTaskId()
			+ " count=" + com.priviren.newwifi.sync.SyncUploadManager.countAlbumFiles(com.priviren.newwifi.sync.AlbumSyncManager.getSyncTaskId())
			+ " turned=" + com.priviren.newwifi.sync.SyncUtil.isSyncTurnedOn(app, USER) + " can=" + com.priviren.newwifi.sync.SyncUtil.isCanExecuteSync(app)
			+ " local=" + com.priviren.xcloud.image.DownloadPathHelper.resolveLocalPath(app) + " dev=" + AppState.getInstance().getCurConnectedDevice().getIdentifier()
			+ " backup=" + AppState.getInstance().getSetting().isAutoBackup() + " dirs=" + new com.priviren.xcloud.database.SyncDirectoryStore(app).listDirectories(7)
			+ " ord=" + com.priviren.xcloud.transfer.TransferManager.getOrdinaryTasks());
		awaitOnRouter("Pictures/cat.jpg", photo);

		final SyncedAlbumActivity synced = Robolectric.buildActivity(SyncedAlbumActivity.class).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return synced.adapter.getCount() == 1;
			}
		});
	}
}
