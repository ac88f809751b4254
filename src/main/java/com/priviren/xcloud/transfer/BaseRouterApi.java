/*
 * Base class for router API classes. It provides the shared AppState and a parser that turns the
 * BasicResponseHeader of a router's JSON reply into a RouterBaseResponse. Subclasses check that
 * response before reading their own fields.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.g.status.ErrorCode;
import com.priviren.xcloud.d.router.RouterBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRouterApi {
    protected AppState core = AppState.getInstance();

    protected static RouterBaseResponse parseResponse(String response) {
        RouterBaseResponse result = new RouterBaseResponse();
        // Success stays false, and no response type is set, when the reply is not valid JSON or
        // has no BasicResponseHeader.
        result.setSuccess(false);

        try {
            JSONObject e = new JSONObject(response);
            if(e.has("BasicResponseHeader")) {
                JSONObject header = (JSONObject)e.get("BasicResponseHeader");
                if(((Boolean)header.get("Success")).booleanValue()) {
                    result.setSuccess(true);
                    result.setResponseType(ErrorCode.SUCCESS);
                    return result;
                }

                int errorCode = ((Integer)header.get("ErrorCode")).intValue();
                result.setResponseType(ErrorCode.fromCode(errorCode));
                // Parsing an authentication failure also resets RouterAuthManager's authenticating
                // state.
                if(ErrorCode.FAILED_AUTHENTICATION.getCode() == errorCode) {
                    RouterAuthManager.getInstance().resetAuthenticating();
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
