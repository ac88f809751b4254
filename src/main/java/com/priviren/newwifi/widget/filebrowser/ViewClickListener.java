/*
 * Click handler for BaseFragment's title bar. A tap on the left action view calls goBack on the
 * host when the host is a StackedFragment; any other view id or host type is ignored. The host
 * stays null until bindViews runs.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;
import android.view.View.OnClickListener;

import com.priviren.newwifi.R;

final class ViewClickListener implements OnClickListener {
    final BaseFragment owner;
    
    ViewClickListener(BaseFragment owner) {
        this.owner = owner;
    }
    
    /**
     * click listen.
     * 
     * {@inheritDoc}
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_action_left:
                if (owner.host instanceof StackedFragment) {
                    ((StackedFragment) owner.host).goBack();
                }
                break;
            default:
                break;
        }
    }
}
