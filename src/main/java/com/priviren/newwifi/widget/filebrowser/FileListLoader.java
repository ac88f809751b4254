/*
 * Background thread that fetches one listing from the connected device and loads it into a
 * RemoteFileFragment. run() first checks for a read-only disk. With an empty path it searches for
 * every file of the chosen type; otherwise it lists the given directory without hidden entries. It
 * then sorts the result, stores it in the fragment's currentDirectory and currentFiles, and hands
 * it to the list or image adapter. View changes go out as small Runnable or callback objects, and
 * each one reads the fragment back through this loader. cancel() only clears a flag that run()
 * checks after the fetch, so a cancelled load ends in the error view.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.d.response.GetFileListResponse;
import com.priviren.xcloud.status.DiskStatus;
import com.priviren.xcloud.status.FileType;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

final class FileListLoader extends Thread{
    /**
     * Directory to load; ReportLoadResultRunnable also reads its name for the failure toast, and a
     * null value makes run() do nothing.
     */
    RemoteFile directory;
    private FileType fileType;
    /**
     * Cleared by cancel(); run() reads it only after the fetch returns, so cancelling never
     * interrupts the network call itself.
     */
    private boolean running = true;
    final RemoteFileFragment fragment;

    public FileListLoader(RemoteFileFragment paramRemoteFileFragment, RemoteFile paramRemoteFile, FileType paramFileType)
    {
      super();
      this.fragment=paramRemoteFileFragment;
      this.directory = paramRemoteFile;
      this.fileType = paramFileType;
    }

    public final void cancel()
    {
      this.running = false;
    }

    @Override
    public final void run()
    {
      // Success flag that starts true; it is cleared when the type search reports failure or the
      // directory listing throws ConnectException, and it is handed to ReportLoadResultRunnable at
      // the end.
      boolean bool = true;
      List<RemoteFile> localList=null;
      if (directory != null)
      {

           // On a read-only disk nothing is fetched and only the no-storage hint is shown; no
           // toggle re-enabling or result report follows.
           if ((fragment.deviceManager.getCurConnectedDevice() != null) && (fragment.deviceManager.getCurConnectedDevice().getDiskInfo().getStatus() == DiskStatus.STATUS_READONLY))
          {
              fragment.getActivity().runOnUiThread(new ShowEmptyHintRunnable(this));
          }
          else
          {
              // The loading message and disabled toggles appear only if the overlay exists, is not
              // already shown and the fragment is attached.
              if ((fragment.overlayView != null) && (!fragment.overlayView.isShown()) && (fragment.isAttached()))
              {
            	  
                  RemoteFileFragment.showMessageText(fragment, fragment.getString(R.string.file_list_loading), new DisableActionsCallback(this));
              }
              // An empty path means listing all files of the selected type instead of one directory
              if ("".equals(directory.getAbsolutePath()))
              {
                  fragment.fileType = fileType;
                  localList = new ArrayList<RemoteFile>();
                  GetFileListResponse localGetFileListResponse1 = CloudConnectionHelper.findFiles(null, 3, fileType, null);
                  // localList is replaced only on success; on failure it stays the empty list and
                  // bool turns false.
                  if (localGetFileListResponse1.isSuccess()) {
                      localList = localGetFileListResponse1.getFileList();
                  } else {
                      bool = false;
                  }
                  // busy tracks the search result here: true after success, false after failure.
                  // The directory branch never sets it.
                  fragment.busy = bool;
                  if ((!this.running) || (!bool)) {
                      fragment.getActivity().runOnUiThread(new ShowLoadErrorRunnable(this));
                  } else {
                      List<RemoteFile> mergeList = new ArrayList<RemoteFile>();
                      RemoteFileFragment.sortFileList(fragment, localList);
                      mergeList.addAll(localList);
                      fragment.currentDirectory = directory;
                      fragment.currentDirectory.setChildList(localList);
                      fragment.currentFiles = localList;
                      // Image results go to the grid adapter and every other type to the list
                      // adapter; the callback passed along picks which view becomes visible.
                      if (fileType != FileType.TYPE_IMAGE) {
                          fragment.fileAdapter.replaceItems(mergeList, new ShowListCallback(this));
                      } else {
                          fragment.imageAdapter.clearAll();
                          fragment.imageAdapter.setPhotos(fragment.currentFiles, new ShowImageGridCallback(this));
                      }
                      // The switch has no default, so a type not listed gets no empty-view
                      // runnable.
                      if (mergeList.size() == 0) {
                          switch (fileType) {
                              case TYPE_DIR:
                                  fragment.getActivity().runOnUiThread(new ShowEmptyDirRunnable(this));
                                  break;
                              case TYPE_IMAGE:
                                  fragment.getActivity().runOnUiThread(new ShowEmptyImageRunnable(this));
                                  break;
                              case TYPE_AUDIO:
                                  fragment.getActivity().runOnUiThread(new ShowEmptyAudioRunnable(this));
                                  break;
                              case TYPE_VIDEO:
                                  fragment.getActivity().runOnUiThread(new ShowEmptyVideoRunnable(this));
                                  break;
                              case TYPE_DOCUMENT:
                                  fragment.getActivity().runOnUiThread(new ShowEmptyDocumentRunnable(this));
                                  break;
                              case TYPE_APPLICATION:
                                  fragment.getActivity().runOnUiThread(new ShowEmptyAppRunnable(this));
                                  break;
                              case TYPE_OTHER:
                                  fragment.getActivity().runOnUiThread(new ShowEmptyOtherRunnable(this));
                          }
                      }
                      if (fileType == FileType.TYPE_DIR) {
                          fragment.getActivity().runOnUiThread(new UpdateDirCountRunnable(this));
                          fragment.fileAdapter.refresh();
                      }
                  }
              }
              else
              {
                  try
                  {
                      // ReadableFileFilter drops hidden entries; a ConnectException leaves
                      // localList null and marks the load failed.
                      localList = CloudConnectionHelper.listDirectory(directory, new ReadableFileFilter(this));
                  }
                  catch (ConnectException localConnectException2)
                  {
                	  bool = false;
                      localConnectException2.printStackTrace();
                  }
                  List<RemoteFile> mergeList = new ArrayList<RemoteFile>();
                  // Sorting and copying happen only for a non-null list, so a failed listing
                  // leaves mergeList empty.
                  if (localList != null) {
                      RemoteFileFragment.sortFileList(fragment, localList);
                      mergeList.addAll(localList);
                  }
                  // Cancellation and connection failure both end in the network-error view, and
                  // the fragment's current directory and lists stay unchanged.
                  if ((!this.running) || (!bool)) {
                      fragment.getActivity().runOnUiThread(new ShowNetErrorRunnable(this));
                  } else {
                      // The parent link is set only when moving to a different path, so reloading
                      // the current directory keeps its parent instead of pointing at itself.
                      if (!directory.getAbsolutePath().equals(fragment.currentDirectory.getAbsolutePath())) {
                          directory.setParent(fragment.currentDirectory);
                      }
                      fragment.currentDirectory = directory;
                      fragment.currentDirectory.setChildList(localList);
                      fragment.currentFiles = localList;
                      if (fileType != FileType.TYPE_IMAGE) {
                          fragment.fileAdapter.clearItems();
                          fragment.fileAdapter.replaceItems(fragment.currentFiles, new ShowDirListCallback(this));
                      } else {
                          fragment.imageAdapter.clearAll();
                          fragment.imageAdapter.setPhotos(fragment.currentFiles, new ShowImageListCallback(this));
                      }
                      if (fileType == FileType.TYPE_DIR) {
                          fragment.getActivity().runOnUiThread(new UpdateDirHeaderRunnable(this));
                          fragment.fileAdapter.refresh();
                      } else {
                          fragment.fileAdapter.refresh();
                      }
                  }
              }
              // Completion steps run only while attached: re-enable the toggles when an overlay
              // exists, then report bool on the UI thread.
              if (fragment.isAttached()) {
                  if (fragment.overlayView != null) {
                	  RemoteFileFragment.postMessage(fragment, new EnableActionsCallback(this));
                  }

                  fragment.getActivity().runOnUiThread(new ReportLoadResultRunnable(this, bool));
              }
          }

      }
    }
  }
