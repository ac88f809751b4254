package com.priviren.newwifi.widget.expand;

import android.graphics.PointF;

import java.util.Iterator;

/**
 * Moves every point 2 px left per frame and adds a point every stepWidth px. The first point is
 * removed once it is a full step left of the plot.
 */
final class GraphRefreshThread extends Thread {

    final NetStatusView view;

    GraphRefreshThread(NetStatusView signalView) {
        super();
        view = signalView;
    }

    @Override
    public final void run() {
        // Seeds one point so the loop has something to scroll.
        if (view.points.isEmpty()) {
            view.addPoint();
        }
        // A thread replaced by a later start() stops too, even if running was set again.
        while (view.running && view.refreshThread == this) {
            // Spreads maxDelay over one half-step of 2 px moves. Example: stepWidth 55 gives
            // pixelStep 27.5 and frameDelay 36 ms, about one new point per second.
            float pixelStep = view.stepWidth / 2.0F;
            int frameDelay = (int) (view.maxDelay / pixelStep);
            long beforeRefresh = System.currentTimeMillis();
            if (!view.points.isEmpty()) {
                for (Iterator<PointF> iterator = view.points.iterator(); iterator.hasNext(); iterator.next().x -= 2) {
                }
                if (view.points.get(0).x <= view.graphLeft - view.stepWidth) {
                    synchronized (view.points) {
                        view.points.remove(0);
                    }
                }
            }
            view.scrollOffset += 2.0F;
            if (view.scrollOffset >= view.stepWidth) {
                view.addPoint();
                view.scrollOffset = 0.0F;
            }
            view.postInvalidate();
            try {
                long elapsed = System.currentTimeMillis() - beforeRefresh;
                if (elapsed < frameDelay) {
                    long left = frameDelay - elapsed;
                    if (left > view.maxDelay) {
                        left = view.maxDelay;
                    } else if (left < 0) {
                        left = 0;
                    }
                    // An interrupt from stop ends this sleep early. The loop then exits because
                    // running is false, or because start() has made another refresh thread.
                    Thread.sleep(left);
                }
            } catch (InterruptedException e) {
            }
        }

    }
}
