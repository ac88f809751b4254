/*
 * Runnable that unchecks the fragment's select toggle and hides the toolbar, but only when the
 * toggle is checked; an unchecked toggle is left alone, so repeated runs change nothing.
 */
package com.priviren.newwifi.widget.filebrowser;

final class ClearCheckRunnable implements Runnable {
    final RemoteFileFragment owner;
    
    ClearCheckRunnable(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    /**
     * Unchecks the select toggle and hides the toolbar.
     * 
     */
    @Override
    public void run() {
        if (owner.selectToggle.isChecked()) {
            owner.selectToggle.setChecked(false);
            owner.hideToolbar();
        }
    }
}
