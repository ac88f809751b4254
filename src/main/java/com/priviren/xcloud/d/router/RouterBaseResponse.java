/*
 * Base class for router responses, holding the outcome. success starts false, responseType starts
 * at ErrorCode.UNKONW and errorMsg starts null. The fields are protected so subclasses' toString
 * methods read them directly. BaseEntity supplies the id, createTime and lastUpdateTime that
 * several subclasses also print.
 */
package com.priviren.xcloud.d.router;

import com.priviren.xcloud.data.BaseEntity;
import com.priviren.xcloud.g.status.ErrorCode;

public class RouterBaseResponse extends BaseEntity { // 响应基类
    // 是否成功
    protected boolean success = false;
    // 错误代码
    protected ErrorCode responseType = ErrorCode.UNKONW;
    // 错误信息
    protected String errorMsg;


    public final void setResponseType(ErrorCode errorCode) {
        this.responseType = errorCode;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final ErrorCode getResponseType() {
        return responseType;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Prints only this class's three fields; the inherited BaseEntity fields are left out.
        return "RouterBaseResponse [isSuccess=" + success
                + ", responseType=" + responseType + ", errorMsg="
                + errorMsg + "]";
    }
}
