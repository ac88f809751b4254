/*
 * Robolectric tests that run the local photo, video and music screens as the app starts them,
 * sharing media files, the media library lists, the disk and the upload check with MediaTestBase.
 * Most tests fill the library, build the folder activity, run the services it started, wait for
 * its adapter to fill, click a row, take the intent it started and build the next screen from that
 * intent, ending with awaitOnRouter on the uploaded file. The music tests register playback info
 * with ShadowMediaPlayer and advance the main looper to move playback time. The last two tests
 * cover the scan service's scanning flag and a photo that is deleted after the scan.
 */
package com.priviren.newwifi.widget.activity;

import static com.priviren.newwifi.host.Waits.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.newwifi.host.StartedServices;
import com.priviren.xcloud.correspondence.LocalFileServer;
import com.priviren.xcloud.data.FileItem;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.widget.service.LocalInspectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * Local photos, videos and music, the photo gallery and the music player, each run from its
 * screens as the app starts them, against the router stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedServices.Binds.class)
public class MediaJobsTest extends MediaTestBase {
	@Test
	public void uploadsPhotosPickedFromALocalAlbum() throws Exception {
		File photo = media("DCIM/Camera/beach.jpg", 4000);
		MediaLibrary.images.add(photo);
		// Forty more shots put 41 photos in one camera folder, enough to fill the album screen.
		for (int i = 0; i < 40; i++) {
			MediaLibrary.images.add(media("DCIM/Camera/shot" + i + ".jpg", 100));
		}

		final LocalAlbumFolderActivity folders = Robolectric.buildActivity(LocalAlbumFolderActivity.class)
				.setup().get();
		runStartedServices();
		// The folder list fills only after the scan started by the screen has run, so it is
		// polled.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return folders.folderAdapter.getCount() == 1;
			}
		});
		ListView list = (ListView) folders.findViewById(R.id.folder_list);
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(folders).getNextStartedActivity();
		// Opening a folder passes its absolute path to the album screen.
		assertEquals(photo.getParentFile().getAbsolutePath(),
				open.getStringExtra(LocalAlbumsActivity.EXTRA_PARENT_FILE_PATH));

		final LocalAlbumsActivity album = Robolectric.buildActivity(LocalAlbumsActivity.class, open).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return album.albumAdapter.getCount() == 41;
			}
		});
		// Idling lets layout finish, so the visible-rect check below measures the drawn screen.
		shadowOf(Looper.getMainLooper()).idle();
		View upload = album.findViewById(R.id.select_button);
		assertTrue("a full album leaves Upload selected on the screen",
				upload.getGlobalVisibleRect(new Rect()) && upload.getHeight() > 0);
		// Select all, then Upload, sends every photo; beach.jpg is expected under Pictures on the
		// router.
		album.findViewById(R.id.selectAllText).performClick();
		upload.performClick();
		awaitOnRouter("Pictures/beach.jpg", photo);
	}

	@Test
	public void uploadsVideosOfALocalFolderAndOpensOneInAPlayer() throws Exception {
		File video = media("Movies/trip.mp4", 6000);
		File older = media("Movies/walk.mp4", 5000);
		// walk.mp4 is dated one day (86400000 ms) earlier, while the library lists it first, so
		// the screen's newest-first order puts trip.mp4 at position 0.
		older.setLastModified(video.lastModified() - 86400000L);
		MediaLibrary.videos.add(older);
		MediaLibrary.videos.add(video);

		final LocalVideoFolderActivity folders = Robolectric.buildActivity(LocalVideoFolderActivity.class)
				.setup().get();
		runStartedServices();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return folders.adapter.getCount() == 1;
			}
		});
		shadowOf((ListView) folders.findViewById(R.id.images_listview)).performItemClick(0);
		Intent open = shadowOf(folders).getNextStartedActivity();
		assertEquals(LocalVideosActivity.class.getName(), open.getComponent().getClassName());

		// The toast count is taken before the screen loads, so any load-error toast would change
		// it.
		int toasts = ShadowToast.shownToastCount();
		final LocalVideosActivity videos = Robolectric.buildActivity(LocalVideosActivity.class, open).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return videos.adapter.getCount() == 2;
			}
		});
		// Sorted by their dates in the library, newest first, with no load error.
		assertEquals(toasts, ShadowToast.shownToastCount());
		GridView grid = (GridView) videos.findViewById(R.id.local_videos_gridview);
		shadowOf(grid).performItemClick(0);
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// Position 0 is the newest video, trip.mp4, handed to a viewer as an ACTION_VIEW intent.
		assertEquals(video, new File(play.getData().getPath()));

		videos.findViewById(R.id.status_text).performClick();
		videos.findViewById(R.id.video_manager).performClick();
		// The upload from the video screen is expected under Videos on the router.
		awaitOnRouter("Videos/trip.mp4", video);
	}

	@Test
	public void uploadsSongsOfALocalFolderAndOpensThePlayer() throws Exception {
		File song = media("Music/tune.mp3", 5000);
		MediaLibrary.audios.add(song);

		final LocalMusicFolderActivity folders = Robolectric.buildActivity(LocalMusicFolderActivity.class)
				.setup().get();
		runStartedServices();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return folders.folderAdapter.getCount() == 1;
			}
		});
		shadowOf((ListView) folders.findViewById(R.id.search_results)).performItemClick(0);
		Intent open = shadowOf(folders).getNextStartedActivity();
		assertEquals(song.getParentFile().getAbsolutePath(),
				open.getStringExtra(LocalMusicListActivity.EXTRA_PARENT_FILE_PATH));

		final LocalMusicListActivity songs = Robolectric.buildActivity(LocalMusicListActivity.class, open).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return songs.musicAdapter.getCount() == 1;
			}
		});
		shadowOf((ListView) songs.findViewById(R.id.music_list_view)).performItemClick(0);
		Intent play = shadowOf(songs).getNextStartedActivity();
		assertEquals(MusicPlayActivity.class.getName(), play.getComponent().getClassName());
		// The player gets the folder's whole song list, here one song.
		assertEquals(1, ((List) play.getSerializableExtra(MusicPlayActivity.EXTRA_MUSIC_LIST)).size());

		// Select all, then the select button, uploads the folder; the song is expected under Music
		// on the router.
		songs.findViewById(R.id.selectAllText).performClick();
		songs.findViewById(R.id.select_button).performClick();
		awaitOnRouter("Music/tune.mp3", song);
	}

	/**
	 * Builds the player screen as the song list would start it, always starting from the first
	 * song.
	 */
	private MusicPlayActivity play(ArrayList songs, String parentPath, String type) {
		Intent intent = new Intent(app, MusicPlayActivity.class);
		intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_LIST, songs);
		intent.putExtra(MusicPlayActivity.EXTRA_PARENT_FILE_PATH, parentPath);
		intent.putExtra(MusicPlayActivity.EXTRA_PLAY_POSITION, 0);
		intent.putExtra(MusicPlayActivity.EXTRA_MUSIC_TYPE, type);
		return Robolectric.buildActivity(MusicPlayActivity.class, intent).setup().get();
	}

	private static void awaitPlaying(final MusicPlayActivity screen) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll advances the main looper by 100 ms so the player's posted prepare and
				// start callbacks can run; player is null until the screen has bound to it.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return screen.player != null && screen.player.isPrepared() && screen.player.isPlaying();
			}
		});
	}

	/** The player screen reaches the playback service that it starts through its bind. */
	@Test
	public void playsLocalSongsPausesAndGoesToTheNext() throws Exception {
		File[] files = { media("Music/one.mp3", 5000), media("Music/two.mp3", 5000) };
		ArrayList songs = new ArrayList();
		for (File song : files) {
			// Each song is given a duration of 180000 ms (3:00) and a 10 ms preparation delay, so
			// the shadow player can prepare it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
					new ShadowMediaPlayer.MediaInfo(180000, 10));
			songs.add(new FileItem(LocalFile.fromFile(song)));
		}
		MusicPlayActivity screen = play(songs, files[0].getParent(), MusicPlayActivity.LOCAL_TYPE);
		TextView title = (TextView) screen.findViewById(R.id.localSongTitle);
		TextView time = (TextView) screen.findViewById(R.id.music_player_time);
		awaitPlaying(screen);
		assertEquals("one.mp3", title.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five seconds of looper time move the clock to 00:05 of 03:00.
		assertEquals("00:05/03:00", time.getText().toString());

		// The play button pauses a playing song; three more seconds leave the clock at 00:05.
		screen.findViewById(R.id.music_player_play_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(screen.player.isPlaying());
		assertEquals("00:05/03:00", time.getText().toString());

		// Next moves to the second file in the list.
		screen.findViewById(R.id.music_player_next_button).performClick();
		awaitPlaying(screen);
		assertEquals("two.mp3", title.getText().toString());
	}

	@Test
	public void playsASongFromTheRouterThroughTheLocalFileServer() throws Exception {
		// 90 KiB of seeded random bytes, the same on every run, is written into the router disk's
		// Music folder.
		byte[] data = new byte[90 * 1024];
		new Random(5).nextBytes(data);
		new File(disk, "Music").mkdir();
		Files.write(new File(disk, "Music/live.mp3").toPath(), data);
		RemoteFile remote = new RemoteFile();
		remote.setAbsolutePath("$DEFAULT_MUSIC$/live.mp3");
		FileItem item = new FileItem(remote);
		// The item's path is what the player is given, so the media info is registered under that
		// same source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.getPath()),
				new ShadowMediaPlayer.MediaInfo(60000, 10));
		ArrayList songs = new ArrayList();
		songs.add(item);

		MusicPlayActivity screen = play(songs, remote.getAbsolutePath(), MusicPlayActivity.REMOTE_TYPE);
		// The screen is built first, so this runs the services that it started.
		runStartedServices();
		try {
			awaitPlaying(screen);
			// Reading the same address the player uses must return the file's exact bytes with
			// status 200.
			HttpURLConnection connection = (HttpURLConnection) new URL(item.getPath()).openConnection();
			assertEquals(200, connection.getResponseCode());
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies until read returns -1, the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			assertArrayEquals(data, out.toByteArray());
		} finally {
			// In finally so the call runs even when a check above fails.
			LocalFileServer.getInstance().c();
		}
	}

	@Test
	public void opensAnAlbumPhotoInTheGalleryAndUploadsItFromThere() throws Exception {
		// A real 40x30 JPEG is written so the gallery has an image to decode into a thumbnail.
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/sun.jpg");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		MediaLibrary.images.add(photo);
		runStartedServices();
		// The album is opened only after the scan has finished, so it sees the new photo.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !LocalInspectService.isScanning();
			}
		});

		Intent intent = new Intent(app, LocalAlbumsActivity.class);
		intent.putExtra(LocalAlbumsActivity.EXTRA_PARENT_FILE_PATH, photo.getParent());
		final LocalAlbumsActivity album = Robolectric.buildActivity(LocalAlbumsActivity.class, intent).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return album.albumAdapter.getCount() == 1;
			}
		});
		shadowOf((GridView) album.findViewById(R.id.album_grid)).performItemClick(0);
		Intent open = shadowOf(album).getNextStartedActivity();
		assertEquals(ImageGalleryActivity.class.getName(), open.getComponent().getClassName());

		final ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, open).setup().get();
		// The gallery counts as loaded once the first item's bitmap exists.
		until(new Callable<Boolean>() {
			public Boolean call() {
				ThumbnailCache item = (ThumbnailCache) gallery.adapter.getItem(0);
				return item != null && item.getBitmap() != null;
			}
		});
		assertEquals("sun.jpg", ((TextView) gallery.findViewById(R.id.new_wifi_title)).getText().toString());

		// The action area uploads the photo being shown; it is expected under Pictures on the
		// router.
		gallery.findViewById(R.id.actionLayout).performClick();
		awaitOnRouter("Pictures/sun.jpg", photo);
	}

	@Test
	public void aScanServiceStoppedMidScanLeavesTheNextOneFreeToScan() throws Exception {
		// Holding the inspector's lock keeps the first scan from finishing before the stop.
		synchronized (com.priviren.xcloud.image.ServiceInspector.class) {
			org.robolectric.android.controller.ServiceController<LocalInspectService> first =
					Robolectric.buildService(LocalInspectService.class).create();
			// The flag is already set when create returns, while the scan is held back on the
			// lock.
			assertTrue(LocalInspectService.isScanning());
			first.destroy();
		}
		// Destroying the service mid-scan clears the flag, so a later scan is not blocked.
		assertFalse(LocalInspectService.isScanning());
	}

	@Test
	public void aPhotoDeletedSinceTheScanIsDroppedInsteadOfOpened() throws Exception {
		MediaLibrary.images.add(media("DCIM/Camera/a.jpg", 300));
		MediaLibrary.images.add(media("DCIM/Camera/b.jpg", 300));
		runStartedServices();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !LocalInspectService.isScanning();
			}
		});
		Intent intent = new Intent(app, LocalAlbumsActivity.class);
		// Both photos share one folder, so the first one's parent opens the album holding both.
		intent.putExtra(LocalAlbumsActivity.EXTRA_PARENT_FILE_PATH, MediaLibrary.images.get(0).getParent());
		final LocalAlbumsActivity album = Robolectric.buildActivity(LocalAlbumsActivity.class, intent).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return album.albumAdapter.getCount() == 2;
			}
		});
		// Sorted by their dates in the library, with no load error.
		assertEquals(0, ShadowToast.shownToastCount());
		// The file behind the first item is removed from disk after the scan, so the album still
		// lists it.
		assertTrue(((LocalFile) album.albumAdapter.getItem(0)).getFile().delete());

		shadowOf((GridView) album.findViewById(R.id.album_grid)).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking the missing photo starts no screen; the item is dropped, leaving one photo, and
		// a not-exists toast is shown.
		assertNull(shadowOf(album).getNextStartedActivity());
		assertEquals(1, album.albumAdapter.getCount());
		assertEquals(1, album.albumAdapter.a(0)); // the month's header counts one photo now
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(app.getString(R.string.file_not_exists),
				((TextView) toast.getView().findViewById(R.id.tvToastMessage)).getText().toString());
	}
}
