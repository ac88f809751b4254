package com.priviren.xcloud.widget.expand;

/**
 * 视图监听器.
 */
public interface ViewDismissListener {
}
