/*
 * Opens the MJPEG stream at the given URL on a background thread and gives it to the activity's
 * mjpegView, retrying a limited number of times. On giving up, it first posts
 * MjpegConnectFailedTask. Whatever the outcome, it then clears the activity's three flags and
 * posts MjpegConnectDoneTask.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.thirdparty.mjpg.MjpegStream;

final class MjpegConnectThread extends Thread {
    private final String              url;
    final RouterVideoSurveillanceActivity owner;

    MjpegConnectThread(final RouterVideoSurveillanceActivity arg2, final String arg3) {
        super();
        owner = arg2;
        url = arg3;
    }

    public final void run() {
        int i           = 3;
        int currentTime = 0;
        int maxTime     = i;
        // With showLoadingDialog set, only one attempt is made; otherwise three, since both
        // branches of the retry check use the same value.
        if (owner.showLoadingDialog) {
            maxTime = 1;
        } else {
            if (owner.showRetryDialog) {
                maxTime = i;
            } else {
                maxTime = i;
            }
        }

        MjpegStream stream = null;
        // up to maxTime attempts, 2 s apart
        do {
            stream = MjpegStream.open(url);
            if (stream != null) {
                owner.mjpegView.setSource(stream);
                break;
            }

            // With three attempts: attempts 1 and 2 each fail and are followed by a 2 s sleep,
            // then attempt 3 fails and the failed task is posted without another sleep, so giving
            // up takes about 4 s plus the time spent opening.
            currentTime++;
            if (currentTime < maxTime) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                owner.runOnUiThread(new MjpegConnectFailedTask(this));
                break;
            }
        } while (true);

        // The flags are reset after success and failure alike, so the mode of one start does not
        // carry over to the next.
        owner.streamStarted = false;
        owner.showRetryDialog = false;
        owner.showLoadingDialog = false;
        owner.runOnUiThread(new MjpegConnectDoneTask(this));
    }
}
