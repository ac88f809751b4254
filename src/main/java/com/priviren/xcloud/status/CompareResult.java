/*
 * Outcome of comparing a left value with a right one, including incomparable types.
 */
package com.priviren.xcloud.status;

public enum CompareResult {
    /**
     * 左边的大于右边的
     */
    MORE_THAN,
    /**
     * 左边的等于右边的
     */
    EQUALS,
    /**
     * 左边的小于右边的
     */
    LESS_THAN,
    /**
     * 类型不一致无法比较
     */
    NONE
}
