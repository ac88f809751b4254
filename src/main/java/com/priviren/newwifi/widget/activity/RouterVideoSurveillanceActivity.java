/*
 * Shows a full-screen MJPEG camera stream from the host and port passed as the "ip" and "port"
 * extras. onCreate configures the MjpegView, registers this activity as its listener through the c
 * interface, and calls startStreaming. startStreaming shows a cancelable progress dialog and
 * starts an MjpegConnectThread against an /?action=stream URL on that host and port. A separate
 * VideoFrameLoopThread runs only while the activity is resumed: onResume starts it, and onPause
 * and onBackPressed stop it through the volatile streaming flag plus an interrupt. The snapshot
 * button saves the current frame as a JPEG, posts a notification, and shows a message that
 * hideMessageTask hides after delayMillis.
 */
package com.priviren.newwifi.widget.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.thirdparty.mjpg.MjpegView;
import com.priviren.xcloud.thirdparty.mjpg.c;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RouterVideoSurveillanceActivity extends BaseNewWiFiActivity implements View.OnClickListener, c {

    private String host = "";
    /**
     * Default port, also used when the "port" extra is missing or outside 1 to 65535.
     */
    private int port = 8080;

    TextView titleText4;
    private Button backButton6;
    ImageButton snapshotButton;
    TextView messageText;
    MjpegView mjpegView;
    ProgressDialog progressDialog;
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH : mm : ss");
    /**
     * showLoadingDialog and showRetryDialog choose which message startStreaming shows; with the
     * defaults only the connecting message appears.
     */
    boolean showLoadingDialog = true;
    boolean showRetryDialog = false;
    /**
     * Set once by startStreaming, so only the first call opens a connection for this activity
     * instance.
     */
    boolean streamStarted = false;
    Thread connectThread;

    Thread streamThread;
    /**
     * Volatile so a value written under the activity lock on the UI thread is visible to other
     * threads that read it without locking.
     */
    volatile boolean streaming;

    private final String timestampPattern = "yyyyMMddHHmmss";
    private final String filePrefix = "xCloud_surveillance_";
    /**
     * Snapshot names are filePrefix, a 14-digit timestamp from this format, and .jpg, so two
     * snapshots taken in the same second get the same file name.
     */
    private SimpleDateFormat fileNameFormat = new SimpleDateFormat(timestampPattern);
    /**
     * Milliseconds between a snapshot and hideMessageTask running through the inherited handler.
     */
    private long delayMillis = 2000;

    Runnable hideMessageTask = new VideoSurveillanceRefreshTask(this);

    void hideMessage() {
        // Does nothing unless the message is on screen; the animation plays over later frames, so
        // the listener attached after startAnimation is in place before it ends.
        if (messageText != null && messageText.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_menu_anim_out);
            messageText.startAnimation(animation);
            animation.setAnimationListener(new HideAnimationListener2(this));
        }
    }

    private synchronized void startStreamThread() {
        // streaming is set true before start so the new thread never sees a stale false; a live
        // thread is left alone.
        if (streamThread == null || !streamThread.isAlive()) {
            streaming = true;
            streamThread = new VideoFrameLoopThread(this);
            streamThread.start();
        }
    }

    void refreshStreamState() {
        runOnUiThread(new VideoClockUpdater(this));
    }

    private synchronized void stopStreamThread() {
        // Clears the flag and interrupts without joining, so the thread may still be finishing
        // when this returns.
        if (streamThread != null && streamThread.isAlive()) {
            streaming = false;
            streamThread.interrupt();
        }
    }

    final synchronized void startStreaming() {
        if (!streamStarted) {
            streamStarted = true;

            // Each flag shows its own cancelable dialog only when none is showing; if both are
            // true, the connecting dialog is already up and the timeout one is skipped.
            if (showLoadingDialog) {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = ProgressDialog.showWithMessageRes(this, R.string.surveillance_connecting);
                    progressDialog.setCancelable(true);
                }
            }
            if (showRetryDialog) {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = ProgressDialog.showWithMessageRes(this, R.string.surveillance_connect_timeout);
                    progressDialog.setCancelable(true);
                }
            }
            // The cancel listener goes on whichever dialog is current at this point.
            progressDialog.setOnCancelListener(new VideoCancelListener(this));
            String url = "http://" + host + ":" + port + "/?action=stream";
            connectThread = new MjpegConnectThread(this, url);
            connectThread.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.router_video_surveillance);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String ip = getIntent().getStringExtra("ip");
        int port = getIntent().getIntExtra("port", 8080);

        if (ip == null) {
            finish();
        }

        host = ip;
        this.port = port;

        // Values outside the TCP port range, such as 0 or 70000, reset to 8080.
        if (this.port > 65535 || this.port <= 0) {
            this.port = 8080;
        }

        titleText4 = (TextView)findViewById(R.id.market_title);
        mjpegView = (MjpegView)findViewById(R.id.mv);
        snapshotButton = (ImageButton)findViewById(R.id.take_snapshot_btn);
        backButton6 = (Button)findViewById(R.id.title_back_btn);

        messageText = (TextView)findViewById(R.id.capture_message_text);

        snapshotButton.setOnClickListener(this);
        backButton6.setOnClickListener(this);

        mjpegView.a(this);
        mjpegView.f();
        mjpegView.e();
        mjpegView.g();

        startStreaming();
    }

    @Override
    public final void a() {
        // runOnUiThread lets the view call this from any thread while VideoRetryTask still runs on
        // the UI thread.
        runOnUiThread(new VideoRetryTask(this));
    }

    @Override
    public void onBackPressed() {
        stopStreamThread();
        mjpegView.c();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.take_snapshot_btn:
            if (mjpegView == null || !mjpegView.d()) {
                return;
            }
            Bitmap bitmap = mjpegView.a();
            File file = null;
            boolean success = false;
            // A null frame skips saving and leaves success false, so the failure branch below
            // runs.
            if (null != bitmap) {
                String path = FileUtils.getRootPath() + AppConstants.SURVEILLANCE_DIR;

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String timestamp = fileNameFormat.format(new Date(System.currentTimeMillis()));
                String fileName = filePrefix + timestamp + ".jpg";
                file = new File(path + File.separator + fileName);
                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(file);
                    // Saves as JPEG at quality 100. The media scan runs only when compress reports
                    // success, and an exception leaves success false.
                    success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    if (success) {
                        NetworkUtils.scanFile(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed in finally whatever the outcome, and a close failure is
                    // only logged.
                    if (null != outStream) {
                        try {
                            outStream.close();
                            outStream = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (success) {
                ToastUtils.showResource(R.string.surveillance_snapshot_success, 0);
                messageText.setText(R.string.surveillance_snapshot_success);
                NotificationManager notificationManager = (NotificationManager)getApplicationContext()
                    .getSystemService(NOTIFICATION_SERVICE);
                Notification notification = new Notification(R.drawable.ic_launcher,
                    getString(R.string.capture_takeOk), System.currentTimeMillis());
                // FLAG_AUTO_CANCEL removes the notification when it is tapped, and DEFAULT_SOUND
                // plays the default sound.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                String contentTitle = getString(R.string.capture_takeOk);
                String contentText = getString(R.string.capture_scanPhoto);
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK is needed because the PendingIntent starts the viewer
                // from outside any activity task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "image/*");
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its
                // data, so a tap opens the newest snapshot.
                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.setLatestEventInfo(getApplicationContext(), contentTitle, contentText,
                    contentIntent);
                // The fixed id 8 makes each new snapshot notification replace the previous one.
                notificationManager.notify(8, notification);
            } else {
                ToastUtils.showResource(R.string.surveillance_snapshot_failed, 0);
                messageText.setText(R.string.surveillance_snapshot_failed);
            }

            if (messageText != null && !messageText.isShown()) {
                messageText.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.show_snapshot_message);
                messageText.startAnimation(animation);

                // The snapshot button is disabled while the message is shown, blocking repeat
                // snapshots.
                snapshotButton.setEnabled(false);
            }

            // Posted on every snapshot, even when the message was already visible, so each tap
            // queues its own hide after delayMillis.
            handler.postDelayed(hideMessageTask, delayMillis);
            break;

        case R.id.title_back_btn:
            onBackPressed();
            break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopStreamThread();
        mjpegView.c();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause, so the frame loop thread runs only while the activity is in the
        // foreground.
        startStreamThread();
        mjpegView.b();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
