/*
 * Cleanup on the handler's thread after CheckCallback fires. It shows the download-failed toast
 * unless the flag is true, then cancels notification 3 through the owning checker's context.
 */
package com.priviren.newwifi.update;

import com.priviren.newwifi.R;
import com.priviren.xcloud.image.NotificationUtil;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ToastRunnable
        implements Runnable
{
    final CheckCallback callback;
    private final boolean silent;

    ToastRunnable(CheckCallback paramCheckCallback, boolean paramBoolean)
    {
        this.callback = paramCheckCallback;
        this.silent = paramBoolean;
    }

    @Override
    public final void run()
    {
        if (!this.silent)
            ToastUtils.showResource(R.string.update_download_failed, 0);
        NotificationUtil.cancelNotification(this.callback.owner.context, 3);
    }
}
