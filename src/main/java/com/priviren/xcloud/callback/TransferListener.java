/*
 * Four callbacks, each receiving an UploadTask; onProgress also carries a long completed value.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.data.UploadTask;

public interface TransferListener {

	void onTransferStart(UploadTask task);
	
	void onProgress(UploadTask task, long completed);
	
	void onPaused(UploadTask task);
	
	void onComplete(UploadTask task);
}
