/*
 * Converts integer response codes into outcomes.
 */
package com.priviren.xcloud.status;

public enum ResponseCode {
    FAILED(-1),
    FAILED_ERROR_CODE(-2),
    SUCCESS(0),
    SUCCESS_VERIFICATION_CODE_MAPPING(3),
    ;

    private int code;

    ResponseCode(int i) {
        this.code = i;
    }

    public static ResponseCode fromCode(int code) {
        ResponseCode[] codes = values();
        for (ResponseCode responseCode : codes) {
            if (responseCode.code == code) {
                return responseCode;
            }
        }
        // Unlisted codes become FAILED, so fromCode never returns null.
        return FAILED;
    }
}
