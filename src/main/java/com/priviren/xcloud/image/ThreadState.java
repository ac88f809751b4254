/*
 * Per-thread decode permission; CANCEL makes BitmapManager.decodeBitmap return null.
 */
package com.priviren.xcloud.image;

/**
 * 自定义线程状态
 *  
 */
enum ThreadState {
    
    CANCEL,
    ALLOW;

}
