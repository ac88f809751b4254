/*
 * Background thread that asks CloudConnectionHelper to rename parentPath/oldName to
 * parentPath/newName, then posts the result to the UI thread as a RenameNewFileResultTask. With
 * parentPath /a, oldName x and newName y, /a/x becomes /a/y.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.status.FileTransferResult;

final class RenameNewFileThread extends Thread
{
  final MyFileRenameNewActivity activity;

  RenameNewFileThread(MyFileRenameNewActivity renameActivity)
  {
    this.activity = renameActivity;
  }

  public final void run()
  {
    FileTransferResult result = CloudConnectionHelper.renameDirOrFile(this.activity.parentPath + "/" + this.activity.oldName, this.activity.parentPath + "/" + this.activity.newName);
    this.activity.runOnUiThread(new RenameNewFileResultTask(this, result));
  }
}
