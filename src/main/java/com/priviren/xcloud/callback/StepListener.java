/*
 * Paired no-argument callbacks, onStart2 and onFinish, which the caller invokes separately.
 */
package com.priviren.xcloud.callback;

public interface StepListener {
    void onStart2();

    void onFinish();
}
