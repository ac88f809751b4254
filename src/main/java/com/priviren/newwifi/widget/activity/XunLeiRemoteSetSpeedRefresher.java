/*
 * Writes the settings activity's upload and download limits, thread count and bind status into its
 * text views. A positive limit is formatted with FileUtils.formatSpeed plus "/s".
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.image.FileUtils;

final class XunLeiRemoteSetSpeedRefresher implements Runnable {
    final XunLeiRemoteSetActivity activity;

    XunLeiRemoteSetSpeedRefresher(XunLeiRemoteSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String[] units = activity.getResources().getStringArray(R.array.xlremote_set_list_speed);
        String uploadText;
        if (activity.uploadSpeedLimit > 0L) {
            uploadText = FileUtils.formatSpeed(activity.uploadSpeedLimit, 0) + "/s";
        } else {
            // A limit of zero or less shows the first entry of the xlremote_set_list_speed array,
            // so that array must not be empty.
            uploadText = units[0];
        }
        String downloadText;
        if (activity.downloadSpeedLimit > 0L) {
            downloadText = FileUtils.formatSpeed(activity.downloadSpeedLimit, 0) + "/s";
        } else {
            downloadText = units[0];
        }

        activity.uploadSpeedText.setText(uploadText);
        activity.downloadSpeedText.setText(downloadText);
        // threadNum is shown as a plain number, including zero or negative values.
        activity.threadNumValueText.setText(String.valueOf(activity.threadNum));

        // bindStatus selects both the text and the color resource, so they always change together.
        if (activity.bindStatus) {
            activity.bindStatusText.setText(R.string.xlremote_set_bind_ok);
            activity.bindStatusText.setTextColor(activity.getResources().getColor(R.color.xlremote_set_status_bind));
        } else {
            activity.bindStatusText.setText(R.string.xlremote_set_bind_fail);
            activity.bindStatusText.setTextColor(activity.getResources().getColor(R.color.xlremote_set_status_unbind));
        }
    }
}
