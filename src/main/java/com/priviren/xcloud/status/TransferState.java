/*
 * Each transfer state carries an integer code, converted both ways by fromCode and getCode. Codes
 * 0 to 6 do not follow declaration order, so ordinal() is not the code.
 */
package com.priviren.xcloud.status;

/**
 * 数据传输状态
 */
public enum TransferState {
    /**
     * 传输中
     */
    TRANSMITING(5),
    /**
     * 等待中
     */
    WAITING(4),
    /**
     * 暂停
     */
    PAUSE(3),
    /**
     * 失败
     */
    FAILED(2),
    /**
     * 传输失败不再传输
     */
    FAILED_NOT_TRANSFER_AGAIN(6),
    /**
     * 成功
     */
    SUCCESS(1),
    /**
     * 未知
     */
    UNKNOW(0);

    private int code;

    TransferState(int i) {
        this.code = i;
    }

    public static TransferState fromCode(int code) {
        TransferState[] states = values();

        for (TransferState state : states) {
            if (state.code == code)
                return state;
        }
        // Codes outside 0 to 6 return null, so callers must check.
        return null;
    }

    public final int getCode() {
        return code;
    }
}
