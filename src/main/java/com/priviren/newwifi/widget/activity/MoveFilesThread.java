/*
 * Moves each file in the activity's remoteFiles into the current folder, one server call per file.
 * It then posts a MoveDoneRunnable with the number of skipped conflicts, the first conflicting
 * name and a status code. A file is skipped when its destination equals its source, or when its
 * name matches a child already listed in the target folder, ignoring case.
 */
package com.priviren.newwifi.widget.activity;

import android.text.TextUtils;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.status.FileWriteResult;
import com.priviren.xcloud.image.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MoveFilesThread extends Thread {
    final MyFileMoveActivity activity;

    MoveFilesThread(MyFileMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String path = activity.currentFolder.getAbsolutePath();
        // An empty current path maps to "$DEFAULT$" when destination paths are built.
        String targetDir = "".equals(path) ? "$DEFAULT$" : path;
        String firstConflictName = "";
        List emptyList = new ArrayList<>();
        List children = activity.currentFolder != null ? activity.currentFolder.getChildList() : emptyList;
        boolean nothingMoved = true;
        int result = 1;
        int conflictCount = 0;
        for (RemoteFile file : (List<RemoteFile>) activity.remoteFiles) {
            String sourcePath = file.getAbsolutePath();
            String fileName = FileUtils.getFileName(sourcePath);
            String destPath = targetDir + "/" + fileName;
            boolean conflict = false;
            // The conflict test runs only inside the loop over children, so with an empty child
            // list no file counts as a conflict, not even one whose destination equals its source.
            Iterator iterator = children.iterator();
            while (iterator.hasNext()) {
                RemoteFile child = (RemoteFile) iterator.next();
                if (FileUtils.normalizePath(destPath).equalsIgnoreCase(FileUtils.normalizePath(sourcePath))
                        || fileName.equalsIgnoreCase(child.getName())) {
                    firstConflictName = TextUtils.isEmpty(firstConflictName) ? fileName : firstConflictName;
                    conflictCount++;
                    conflict = true;
                    break;
                }
            }
            if (conflict) {
                continue;
            }
            // A file that reaches here with destination equal to source is not moved, yet it still
            // clears nothingMoved.
            if (!FileUtils.normalizePath(destPath).equalsIgnoreCase(FileUtils.normalizePath(sourcePath))) {
                FileWriteResult moveResult = CloudConnectionHelper.moveDirOrFile(sourcePath, destPath);
                if (moveResult != FileWriteResult.SUCCESS) {
                    // A failed move sets result to 2 and leaves nothingMoved unchanged for that
                    // file.
                    result = 2;
                    continue;
                }
            }
            nothingMoved = false;
        }
        // 3 tells the UI that no file was moved
        int status = nothingMoved ? 3 : result;
        activity.runOnUiThread(new MoveDoneRunnable(this, conflictCount, firstConflictName, status));
    }
}
