/*
 * Background thread that creates the user-named folder inside the activity's current folder, then
 * posts the outcome to the UI thread as a CreateFolderResultRunnable.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.status.FileOpResult;

final class CreateFolderThread2 extends Thread {
    final CreateFolderClickListener owner;
    private final String name;

    CreateFolderThread2(CreateFolderClickListener owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final void run() {
        String path = owner.activity.currentFolder.getAbsolutePath();
        // An empty current path is replaced, so the name "a" becomes "$DEFAULT$/a".
        String parentPath = path.equals("") ? "$DEFAULT$" : path;
        FileOpResult result = CloudConnectionHelper.createFolder(parentPath + "/" + name);
        owner.activity.runOnUiThread(new CreateFolderResultRunnable(this, result));
    }
}
