/*
 * Bind-state enum keyed by integer codes; fromCode resolves a received int to a constant.
 */
package com.priviren.xcloud.router.xunlei;

public enum XunLeiBindStatus {
    BIND(1),
    UNBIND(0),UNKOWN(-1);

    int code;

    XunLeiBindStatus(int code) {
        this.code = code;
    }

    /**
     * Unmatched codes such as 2 fall back to UNKOWN, the constant whose code is -1.
     */
    public static XunLeiBindStatus fromCode(int code) {

        for (XunLeiBindStatus serviceType : XunLeiBindStatus.values()) {
            if (serviceType.code == code) {
                return serviceType;
            }
        }

        return UNKOWN;
    }
}
