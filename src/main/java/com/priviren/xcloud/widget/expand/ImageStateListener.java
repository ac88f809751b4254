package com.priviren.xcloud.widget.expand;

/**
 * 图片状态监听器.
 */
public interface ImageStateListener {
}
