/*
 * Runnable that ends a move. It closes loadingDialog3, reports any failure given by resultCode,
 * and, unless requestCode is 3, returns the selected paths to the caller and finishes the
 * activity. When the activity has no pendingRequest, nothing runs after the dialog is closed.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;

import com.priviren.newwifi.R;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.d.response.OperateErrorItem;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.io.Serializable;

/**
 * 显示结果任务
 */
final class ShowResultTask implements Runnable {
	  private final int requestCode;
	  private final int resultCode;
	  final MoveTaskThread moveTaskThread;

	  ShowResultTask(MoveTaskThread moveTaskThread, int resultCode, int requestCode)
	  {
	    this.moveTaskThread = moveTaskThread;
	    this.resultCode = resultCode;
	    this.requestCode = requestCode;
	  }

	  public final void run() {
	    if ((this.moveTaskThread.activity.loadingDialog3 != null) && (this.moveTaskThread.activity.loadingDialog3.isShowing())) {
	      this.moveTaskThread.activity.loadingDialog3.dismiss();
	    }

	    if (this.moveTaskThread.activity.pendingRequest == null) {
	      return;
	    }

	    if (this.resultCode > 0)
	    {
	      // Code 1 reports only the first entry of pendingRequest's error list: that entry's file
	      // name fills a message chosen by its error type, and unlisted types fall back to the
	      // cant-replace text.
	      if (this.resultCode == 1)
	      {
	        String fileName = FileUtils.getFileName(((OperateErrorItem)this.moveTaskThread.activity.pendingRequest.getErrorList().get(0)).getFile().toString());
	        int i = 0;
	        switch (((OperateErrorItem)this.moveTaskThread.activity.pendingRequest.getErrorList().get(0)).getErrorType()) {
	        case TYPE_FAILED_CANT_REPLACE:
	          i = R.string.move_failed_cant_replace;
	          break;
	        case TYPE_FAILED_DEST_FILE_NOT_EXISTS:
	          i = R.string.move_failed_dest_file_not_exists;
	          break;
	        case TYPE_FAILED_ERROR_IGNORE:
	          i = R.string.move_failed_error_ignored;
	          break;
	        default:
	          i = R.string.move_failed_cant_replace;
	        }
	        String msg = this.moveTaskThread.activity.getString(i, new Object[] { fileName });

	        ToastUtils.show(msg, 0);
	      } else {
	        // Any other positive code is shown with its number; for example, a code of 5 fills
	        // move_failed_code with 5.
	        String msg = this.moveTaskThread.activity.getString(R.string.move_failed_code, new Object[] { Integer.valueOf(this.resultCode) });

	        ToastUtils.show(msg, 1);
	      }
	    }
	    // Request code 3 stops after the report, with no result set and the activity left open.
	    if (this.requestCode == 3) {
	      return;
	    }

	    Intent i = new Intent();
	    boolean isFind = false;
	    // The current folder path is appended to selectedFiles unless it is already there.
	    // ["/a/x"] with current folder /a becomes ["/a/x", "/a"], while a current folder of /a/x
	    // leaves the list unchanged.
	    for (Object path : this.moveTaskThread.activity.selectedFiles) {
	      if (path.equals(this.moveTaskThread.activity.currentFolder.getAbsolutePath())) {
	        isFind = true;
	        break;
	      }
	    }
	    if (this.moveTaskThread.activity.selectedFiles == null) {
	      isFind = false;
	    }
	    if (!isFind) {
	      this.moveTaskThread.activity.selectedFiles.add(this.moveTaskThread.activity.currentFolder.getAbsolutePath());
	    }

	    // The list is returned as the "remoteFile" extra, and the request code is reused as the
	    // result code.
	    i.putExtra("remoteFile", (Serializable) this.moveTaskThread.activity.selectedFiles);
	    this.moveTaskThread.activity.setResult(this.requestCode, i);
	    this.moveTaskThread.activity.finish();
	  }
}
