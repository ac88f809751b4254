/*
 * Turns the server's JSON reply to a download request into a response holding permission, resume
 * offset, transfer id, check string and current file size. parse fills the shared header through
 * fillHeader first, and reads the body only after that. A reply whose header does not report
 * success keeps every default, including allowDownload false and transferId -1.
 */
package com.priviren.xcloud.d.response;

import org.json.JSONObject;

/**
 * 应答下载
 */
public final class AskDownloadResponse extends ConnectionBaseResponse {

    /**
     * 是否允许下载文件
     */
    private boolean allowDownload = false;

    /**
     * 下载续传断电偏移量
     */
    private long offset = 0;

    /**
     * 传送ID
     */
    private int transferId = -1;

    /**
     * MD5或CRC码的字符串。
     */
    private String md5 = "";

    /**
     * 文件的实时Size。
     */
    private long fileSize = 0;

    /**
     * All four body keys are required, and they are read into locals before any field is set. A
     * reply missing, say, Crc leaves the body fields unchanged, so allowDownload stays false even
     * though success is true.
     */
    public static AskDownloadResponse parse(String source) {
        AskDownloadResponse response = new AskDownloadResponse();
        fillHeader(source, response);// 先解析公共头部
        if (response.success) {
            try {
                JSONObject object = new JSONObject(source);
                int transferId = object.getInt("FileId");
                long offset = object.getLong("Offset");
                String md5 = object.getString("Crc");
                long fileSize = object.getLong("FileSize");
                // Download is allowed only once every key has parsed.
                response.allowDownload = true;
                response.offset = offset;
                response.transferId = transferId;
                response.md5 = md5;
                response.fileSize = fileSize;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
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

    /**
     * @return md5
     */
    public final String getMd5() {
        return md5;
    }

    /**
     * @return fileSize
     */
    public final long getFileSize() {
        return fileSize;
    }

    /**
     * @return isAllowDownload
     */
    public final boolean isAllowDownload() {
        return allowDownload;
    }

    @Override
    public final String toString() {
        return "AskDownloadResponse [isAllowDownload=" + allowDownload + ", offset=" + offset
                + ", transferId=" + transferId + ", md5=" + md5 + ", fileSize=" + fileSize
                + ", isSuccess=" + success + ", errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", id=" + id + ", createTime=" + createTime + ", lastUpdateTime="
                + lastUpdateTime + "]";
    }

}
