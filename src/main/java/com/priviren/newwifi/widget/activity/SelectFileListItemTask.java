/*
 * Callback that scrolls the file list by selecting the listviewFirstPosition stored on the given
 * RemoteFile, so the list reopens at the row recorded on that item.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.RemoteFile;

/**
 * 选中文件列表项任务
 */
final class SelectFileListItemTask implements DeviceEvent
{
  private final RemoteFile item;
  final MyFileMoveNewActivity activity;

  SelectFileListItemTask(MyFileMoveNewActivity myFileMoveNewActivity, RemoteFile item) {
    this.activity = myFileMoveNewActivity;
    this.item = item;
  }

  @Override
  public final void onEvent() {
    this.activity.fileList.setSelection(this.item.listviewFirstPosition);
  }
}
