/*
 * Identifies the value type of a stored preference by code 0 to 5, convertible both ways through
 * fromCode and getCode.
 */
package com.priviren.xcloud.status;

public enum PreferenceValueType {
    /**
     * String
     */
    STRING(0),
    /**
     * boolean
     */
    BOOLEAN(1),
    /**
     * int
     */
    INT(2),
    /**
     * data
     */
    DATA(3),
    /**
     * long
     */
    LONG(4),
    /**
     * float
     */
    FLOAT(5);

    private int code;

    PreferenceValueType(int i) {
        this.code = i;
    }

    public static PreferenceValueType fromCode(int code) {
        PreferenceValueType[] types = PreferenceValueType.values();

        for (PreferenceValueType type : types) {
            if (type.code == code) {
                return type;
            }
        }
        // Codes outside 0 to 5 return null, so callers must check before switching on the result.
        return null;
    }

    public final int getCode() {
        return code;
    }
}
