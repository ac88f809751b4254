/*
 * Animates a text label showing a download count from the download button to the menu toggle over
 * one second. Because it creates and adds views, it must run on the UI thread; removing the label
 * afterwards is left to FlyingCountListener.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.newwifi.R;

final class FlyingCountRunnable implements Runnable {
    final RemoteFileFragment owner;
    private final int count;

    FlyingCountRunnable(RemoteFileFragment owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public final void run() {
        int xFrom = owner.downloadButton.getLeft();
        // The flight starts at the button's horizontal centre; for example, left 300 and width 100
        // give xFrom 350.
        xFrom += (int) (owner.downloadButton.getWidth() * 0.5);
        // The vertical start is the top of the toolbar's grandparent, which must be a
        // RelativeLayout or this cast throws.
        int yFrom = (int) ((RelativeLayout) owner.toolbarView.getParent().getParent()).getTop();
        int yTo = owner.menuToggle.getTop();
        int xTo = owner.menuToggle.getLeft();

        // These are pixel offsets from the label's own laid-out position inside the frame.
        TranslateAnimation translate = new TranslateAnimation(xFrom, xTo, yFrom, yTo);
        translate.setDuration(1000L);

        TextView flyingDownloadCount = new TextView(owner.getActivity());
        flyingDownloadCount.setText(String.valueOf(count));
        flyingDownloadCount.setTextSize(20);
        flyingDownloadCount.setTextColor(owner.getActivity().getResources().getColor(R.color.text_white));

        // The fragment's root view must sit directly in a FrameLayout, which receives the label.
        FrameLayout mainView = (FrameLayout) owner.getView().getParent();
        // The listener is attached before startAnimation, so it receives the end event of this
        // run.
        translate.setAnimationListener(new FlyingCountListener(this, mainView, flyingDownloadCount, count));

        mainView.addView(flyingDownloadCount);
        flyingDownloadCount.startAnimation(translate);
    }
}
