/*
 * Builds the reply to an upload request from server JSON: the shared header first, then an
 * optional transfer id and resume offset. Permission is granted when the header reports success
 * and is then withdrawn for specific error codes, so isAllowUpload can be false on a successful
 * reply.
 */
package com.priviren.xcloud.d.response;

import org.json.JSONObject;

public final class AskUploadResponse extends ConnectionBaseResponse {
    private boolean allowUpload = false;
    private long offset = 0;
    private int transferId = -1;

    public static AskUploadResponse parse(String source) {
        AskUploadResponse response = new AskUploadResponse();
        fillHeader(source, response);// 先解析公共头部
        if (response.success) {
            try {
                JSONObject object = new JSONObject(source);
                // Permission is set before the optional keys are read, and each key is guarded by
                // has. A reply without FileId keeps transferId -1, and one without Offset starts
                // from 0.
                response.allowUpload = true;
                if (object.has("FileId")) {
                    int transferId = object.getInt("FileId");
                    response.transferId = transferId;
                }
                if (object.has("Offset")) {
                    long offset = object.getLong("Offset");
                    response.offset = offset;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 如果不允许上传，服务器返回的errorCode为-2状态
        if (response.getErrorCode() == -2) {
            response.allowUpload = false;
        }
        // These codes override any success flag. For example, a header with Success true and
        // ErrorCode 18 yields allowUpload false.
        if (response.getErrorCode() == 17 || response.getErrorCode() == 18
                || response.getErrorCode() == 19) {
            response.allowUpload = false;
        }
        return response;
    }

    /**
     * @return allowUpload
     */
    public final boolean isAllowUpload() {
        return allowUpload;
    }

    /**
     * @return offset
     */
    public final long getOffset() {
        return offset;
    }

    /**
     * @return transferId
     */
    public final int getTransferId() {
        return transferId;
    }

    @Override
    public final String toString() {
        return "AskUploadResponse [isAllowUpload=" + allowUpload + ", offset=" + offset
                + ", transferId=" + transferId + ", isSuccess=" + success + ", errorCode="
                + errorCode + ", errorMessage=" + errorMessage + ", id=" + id + ", createTime="
                + createTime + ", lastUpdateTime=" + lastUpdateTime + "]";
    }
}
