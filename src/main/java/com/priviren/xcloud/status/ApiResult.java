/*
 * Converts integer API result codes into named outcomes. fromCode returns the first constant whose
 * code matches.
 */
package com.priviren.xcloud.status;

/**
 * API的结果
 */

public enum ApiResult {
    /**
     * 操作成功
     */
    RESULT_SUCCESS(0),
    /**
     * 操作失败
     */
    RESULT_FAILED(1),
    /**
     * 网络不可达
     */
    RESULT_NET_ERROR(-1),
    /**
     * 参数错误或不全
     */
    RESULT_PARAMS_ERROR(-5);

    private int code;

    ApiResult(int resultCode) {
        this.code = resultCode;
    }

    public static ApiResult fromCode(int code) {
        ApiResult[] results = values();

        for (ApiResult result : results) {
            if (result.code == code) {
                return result;
            }
        }
        // An unlisted code, such as 2, yields null, so callers must check.
        return null;
    }
}
