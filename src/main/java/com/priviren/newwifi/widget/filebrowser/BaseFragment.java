/*
 * Abstract base for the browser fragments; it holds the shared AppState instance. bindViews finds
 * the title-bar action and text views in a given root and sends action clicks through one
 * ViewClickListener that points back at this fragment.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.AppState;

/**
 * base fragment.
 *
 */
public abstract class BaseFragment extends Fragment {
    
    /** 全局操作的manager **/
    protected AppState manager = AppState.getInstance();
    
    protected TextView actionView;
    
    protected TextView hintView;
    
    /** click listener. */
    private OnClickListener clickListener = new ViewClickListener(this);
    
    /** host. */
    BaseFragment host;
    
    /**
     * bind views.
     *
     * @param vwRoot root view
     */
    protected final void bindViews(final View vwRoot) {
        if (vwRoot != null) {
            actionView = (TextView) vwRoot.findViewById(R.id.bar_action_left);
            hintView = (TextView) vwRoot.findViewById(R.id.bar_text);
            if (actionView != null) {
                actionView.setOnClickListener(clickListener);
                // host is set only here, and only when the action view exists; until then
                // ViewClickListener sees a null host and ignores clicks.
                host = this;
            }
        }
    }
    
    /**
     * frgment attached.
     *
     * @return true attached false no
     */
    protected final boolean isAttached() {
        // False both before attachment, when there is no activity, and while the activity is
        // finishing, so background threads can skip UI posts.
        return getActivity() != null && !getActivity().isFinishing();
    }
    
}
