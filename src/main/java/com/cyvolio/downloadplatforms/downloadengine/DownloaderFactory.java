/*
 * Gives a client one shared IAsynDownloader once the client reports a successful service
 * verification. The first successful call creates a DownloadHandler, and every later client
 * receives that same instance through onDownloaderCreate. A null or unverified client gets false
 * and no callback.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import com.cyvolio.downloadplatforms.XLDownloadClient;
import com.cyvolio.downloadplatforms.interfaces.IAsynDownloader;
import com.cyvolio.downloadplatforms.misc.DownloadConstant;

public class DownloaderFactory {

    private static IAsynDownloader mDownloader = null;

    public DownloaderFactory() {
        super();
    }

    /**
     * 
     * 创建 IAsynDownloader
     * 
     * @param client
     *            由上层创建的
     */
    public static synchronized boolean createDownloadHandler(
            XLDownloadClient client) {
        boolean rtnStatus = false;

        if (null != client) {
            if (DownloadConstant.DownloadServiceVerificationStatus.SUCCESS == client
                    .getDownloadServiceVerificationState()) {
                // Kept in a static field, so all clients share one DownloadHandler; this class
                // never resets it.
                if (null == mDownloader) {
                        mDownloader = new DownloadHandler();
                }

                client.onDownloaderCreate(mDownloader);
                rtnStatus = true;
            }
        }

        return rtnStatus;
    }
}
