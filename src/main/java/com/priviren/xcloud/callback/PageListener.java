/*
 * Two no-argument callbacks, onPageShow and onPageHide, which the caller invokes separately.
 */
package com.priviren.xcloud.callback;

public interface PageListener {
    void onPageShow();

    void onPageHide();
}
