/*
 * Converts the string result code of a password retrieval request into an outcome; fromValue
 * compares the text exactly.
 */
package com.priviren.xcloud.status;

public enum RetrievePasswordResult {
    RETRIEVE_PASSWORD_NOT_POST("-8"),
    RETRIEVE_PASSWORD_POST_VALUE_IS_NONE("-9"),
    RETRIEVE_PASSWORD_SUCCESS("2"),
    RETRIEVE_PASSWORD_EMAIL_NOT_EXIST("-13"),
    RETRIEVE_PASSWORD_CREATE_EMAIL_VALIDATE_CODE_ERROR("-17"),
    RETRIEVE_PASSWORD_EMAIL_SEND_FAILED("-18"),
    RETRIEVE_PASSWORD_BEYOND_LIMIT_TODAY("-19"), //超过每天找回密码的次数
    RETRIEVE_PASSWORD_EMAIL_FORMAT_INVALIDATE("-7"),
    NET_ERROR("99");

    private String value;

    RetrievePasswordResult(String value) {
        this.value = value;
    }

    public static RetrievePasswordResult fromValue(String value) {
        RetrievePasswordResult[] results = values();

        for (RetrievePasswordResult result : results) {
            // Matching is on text, so "-13" maps to RETRIEVE_PASSWORD_EMAIL_NOT_EXIST but "-013"
            // does not; null or unlisted values return null.
            if (result.value.equals(value))
                return result;
        }
        return null;
    }

}
