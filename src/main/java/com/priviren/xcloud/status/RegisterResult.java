/*
 * Converts the string result code of a user registration into an outcome; fromValue compares the
 * text exactly.
 */
package com.priviren.xcloud.status;

public enum RegisterResult {
    REGISTER_USER_NOT_POST("-8"),
    REGISTER_USER_POST_VALUE_IS_NONE("-9"),
    REGISTER_USER_POST_VALIDATE_FAILED("-10"),
    REGISTER_USER_EMAIL_EXIST("-11"),
    REGISTER_USER_SQL_FALIED("-12"),
    REGISTER_USER_SUCCESS("2"),
    REGISTER_USER_SO_FAST("-30"),
    REGISTER_USER_EMAIL_FORMAT_INVALIDATE("-7"),
    REGISTER_USER_PASSWOR_PASSWORD_INVALIDATE("-6"),//密码不合法
    NET_ERROR("99");
    private String value;

    RegisterResult(String value) {
        this.value = value;
    }

    public static RegisterResult fromValue(String value) {
        RegisterResult[] regs = values();
        for (RegisterResult reg : regs) {
            // Matching is on text, so "2" maps to REGISTER_USER_SUCCESS but "02" or " 2" do not;
            // null or unlisted values return null.
            if (reg.value.equals(value)) {
                return reg;
            }
        }
        return null;
    }
}
