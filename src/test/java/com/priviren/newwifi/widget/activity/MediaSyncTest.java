/*
 * Drives album sync end to end through its screens: with the phone on wifi and charging and two
 * camera photos in the media library, it turns sync on, confirms the album list, waits for both
 * files to reach the router's disk byte for byte, then checks the done notification, the status
 * texts, the synced-album grid, sharing from the gallery and how a deleted photo is dropped. Each
 * screen is built from the intent the one before it started, so the steps must run in this order.
 * The until checks wait for states the app reaches later.
 */
package com.priviren.newwifi.widget.activity;

import static com.priviren.newwifi.host.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.host.StartApp;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.widget.service.LocalInspectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * Album sync run from its screens as the app starts them, against the router stand-in. A class of
 * its own: the sync state it leaves (a running sync holds other uploads back) is process-wide.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSyncTest extends MediaTestBase {
	@Test
	public void syncsAChosenPhotoFolderToTheRouterAndListsItAsSynced() throws Exception {
		// The phone is on wifi and charging, the conditions album sync waits for.
		StartApp.joinRoutersWifi(app);
		// Sent before the wait below so that AppState can report charging, one of the three things
		// that wait checks.
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		// The two files differ in size (3300 and 3400 bytes), so a swapped or partial upload fails
		// the length and byte checks in awaitOnRouter.
		File photo = media("DCIM/Camera/s1.jpg", 3300);
		File other = media("DCIM/Camera/s2.jpg", 3400);
		// Only files listed here are returned by the MediaLibrary provider, so a file written to
		// storage but not added would not be found.
		MediaLibrary.images.add(photo);
		MediaLibrary.images.add(other);
		// Runs the services started so far, so the scan and the state changes that the wait below
		// checks can happen.
		runStartedServices();
		// Waits for the scan to end and for AppState to show both wifi and charging, so the sync
		// screen opened next starts with its conditions already met.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !LocalInspectService.isScanning()
						&& AppState.getInstance().getNetworkType() == NetworkType.NETWORK_TYPE_WIFI
						&& AppState.getInstance().isCharge();
			}
		});

		final AlbumSyncActivity sync = Robolectric.buildActivity(AlbumSyncActivity.class).setup().get();
		// The switch does not turn sync on by itself: it starts the album list for a result, which
		// has to be answered before sync is enabled.
		sync.findViewById(R.id.more_album_switch).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(sync).getNextStartedActivityForResult();
		assertEquals(SyncAlbumListActivity.class.getName(), pick.intent.getComponent().getClassName());

		// Built from the intent that the switch started, as Android would start it.
		final SyncAlbumListActivity albums = Robolectric.buildActivity(SyncAlbumListActivity.class, pick.intent)
				.setup().get();
		// Both photos sit in one folder, so the list shows a single album.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return albums.adapter.getCount() == 1;
			}
		});
		// Back is what confirms the choice; the list must finish with RESULT_OK.
		albums.onBackPressed();
		assertTrue(albums.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());

		// The two activities are built separately, so the result is handed back by hand; RESULT_OK
		// with no data is enough for syncEnabled to turn true.
		shadowOf(sync).receiveResult(pick.intent, Activity.RESULT_OK, null);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return sync.syncEnabled;
			}
		});
		// awaitOnRouter keeps running the started services while it waits, so the upload work gets
		// to run; each file lands under Pictures on the router's disk.
		awaitOnRouter("Pictures/s1.jpg", photo);
		awaitOnRouter("Pictures/s2.jpg", other);

		// Once the sync is done a notification offers the synced album.
		final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		until(new Callable<Boolean>() {
			public Boolean call() {
				// The notification with id 4 must exist, and its content intent must open the
				// synced-album screen.
				Notification done = shadowOf(notifications).getNotification(4);
				return done != null && shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName()
						.equals(SyncedAlbumActivity.class.getName());
			}
		});
		// Kept so the synced album is opened below the same way a tap on the notification would
		// open it.
		Intent open = shadowOf(shadowOf(notifications).getNotification(4).contentIntent).getSavedIntent();
		// Done, the screen says when the album was last synced; stopped, it still counts what is
		// left of the sync that was turned on.
		final Calendar today = Calendar.getInstance();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return sync.sizeText.getVisibility() == View.VISIBLE && sync.sizeText.length() > 0;
			}
		});
		assertEquals(app.getString(R.string.auto_sync_last_date, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH)), sync.sizeText.getText().toString());
		// Turning the switch off again; both files are already up, so the count left is 0.
		sync.findViewById(R.id.more_album_switch).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.album_sync_count, 0), sync.statusText.getText().toString());
		final SyncedAlbumActivity synced = Robolectric.buildActivity(SyncedAlbumActivity.class, open).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return synced.adapter.getCount() == 2;
			}
		});
		File first = ((LocalFile) synced.adapter.getItem(0)).getFile();
		// The order of the two items is not fixed, so both files are compared as a set.
		assertEquals(new HashSet<File>(Arrays.asList(photo, other)),
				new HashSet<File>(Arrays.asList(first, ((LocalFile) synced.adapter.getItem(1)).getFile())));

		// A synced photo opens in the gallery, which shares it.
		shadowOf((GridView) synced.findViewById(R.id.album_grid_view)).performItemClick(0);
		// Clicking a grid item starts the gallery with curPageKey set to offLineKey.
		Intent view = shadowOf(synced).getNextStartedActivity();
		assertEquals(ImageGalleryActivity.offLineKey, view.getStringExtra(ImageGalleryActivity.curPageKey));
		ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, view).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Share starts a chooser; the stream in the wrapped intent must be the file URI of the
		// first item.
		gallery.findViewById(R.id.imageShare).performClick();
		Intent share = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Uri.fromFile(first),
				((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

		// A synced photo deleted since is dropped, and its month's header counts one photo less.
		assertTrue(first.delete());
		// The same click on an item whose file is now gone drops it from the adapter; only one
		// item is left.
		shadowOf((GridView) synced.findViewById(R.id.album_grid_view)).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, synced.adapter.getCount());
		assertEquals(1, synced.adapter.getHeaderId(0));
	}
}
