/*
 * Refreshes the device list right away when the fragment is visible; when it is hidden, only the
 * static needRefresh flag is raised instead.
 */
package com.priviren.newwifi.widget.filebrowser;

final class DeferredRefreshRunnable implements Runnable {
    final StorageFragment fragment;

    DeferredRefreshRunnable(StorageFragment storageFragment) {
        this.fragment = storageFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.isHidden()) {
            StorageFragment.needRefresh = true;
        } else {
            this.fragment.requestDeviceList();
        }
    }
}
