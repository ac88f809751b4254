/*
 * Maps numeric login codes to login states. fromCode scans the constants in order and returns null
 * for any code other than -1, 0, 1, 2 or 3.
 */
package com.priviren.xcloud.d.response;

public enum LoginResult {
    TYPE_LOGGED(0), // 已经登陆
    TYPE_FAILED_QUERY(1),  // 验证查询失败
    TYPE_NOT_LOGIN(2),  // 未登陆状态
    TYPE_NET_ERROR(-1),  // 网络错误
    TYPE_PARAM_ERROR(3);  // 参数错误
    int code;

    LoginResult(int code) {
        this.code = code;
    }


    public static LoginResult fromCode(int code) {
        for (LoginResult re : LoginResult.values()) {
            if (re.code == code) {
                return re;
            }
        }
        return null;
    }
}
