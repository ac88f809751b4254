/*
 * Parses a login reply into a LoginResult, a username and a stored user password. The result is
 * first derived from the header error code. When the inherited success flag is true, a Respond
 * value in the body replaces it. The two strings are copied only when their keys are present.
 */
package com.priviren.xcloud.d.response;

import org.json.JSONObject;

/**
 * 登录响应
 */
public final class LoginResponse extends ConnectionBaseResponse {

    private LoginResult result;
    private String username;
    private String userpwd;

    public static LoginResponse parse(String json) {
        LoginResponse response = new LoginResponse();
        fillHeader(json, response);
        // This header-based value survives only when the body is skipped or has no Respond.
        // fromCode yields null for codes outside -1 to 3, so a code of 5 gives a null result.
        response.result = LoginResult.fromCode(response.getErrorCode());

        if (response.success) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("Respond")) {
                    int value = jsonObject.getInt("Respond");
                    // Respond wins over the header code whenever it is present.
                    response.result = LoginResult.fromCode(value);
                }

                if (jsonObject.has("Username")) {
                    response.username = jsonObject.getString("Username");
                }

                if (jsonObject.has("Userpwd")) {
                    response.userpwd = jsonObject.getString("Userpwd");
                }
            } catch (Exception ex) {
                // Fields set before the exception keep their values; for example, a failing
                // Username read still leaves a Respond-based result.
                ex.printStackTrace();
            }
        }

        return response;
    }


    public final String getUsername() {
        return username;
    }

    public final LoginResult getResult() {
        return result;
    }
}
