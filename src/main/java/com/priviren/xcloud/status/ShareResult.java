/*
 * Outcome of a share request: success, no free time left, or other failure.
 */
package com.priviren.xcloud.status;

public enum ShareResult {
    SUCCESS,
    FAILED_NO_FREE_TIME,
    FAILED
}
