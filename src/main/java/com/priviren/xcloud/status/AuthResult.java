/*
 * Converts integer authentication result codes into outcomes. fromCode looks a constant up by code
 * and getCode returns the code.
 */
package com.priviren.xcloud.status;

public enum AuthResult {
    FAILED(-1),
    FAILED_NEED_AUTH_CODE_NEW(-2),
    FAILED_NEED_AUTH_CODE_OLD(1),
    FAILED_WINDOWS_REFUSE(-3),
    FAILED_PARAMS_ERROR(-5),
    SUCCESS_USER_MAPPING(0),
    SUCCESS_CONFIRM(2),
    SUCCESS_VERIFICATION_CODE_MAPPING(3),
    SUCCESS_RECONNECT(4),
    ;

    private int code;

    AuthResult(int i) {
        this.code = i;
    }

    public static AuthResult fromCode(int code) {
        AuthResult[] codes = values();
        for (AuthResult authResult : codes) {
            if (authResult.code == code) {
                return authResult;
            }
        }
        // Unknown codes fall back to FAILED instead of null, so fromCode never returns null.
        return FAILED;
    }

    public final int getCode() {
        return code;
    }
}
