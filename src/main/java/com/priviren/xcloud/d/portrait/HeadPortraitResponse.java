/*
 * Parses a JSON reply to a head-portrait request into a holder of status, desc and para. parse
 * always returns an object. It sets success to true only after all three keys are read. A
 * malformed reply, or one missing any key, is printed and comes back with success false and every
 * field null.
 */
package com.priviren.xcloud.d.portrait;

import org.json.JSONObject;

import com.priviren.xcloud.g.result.ResultCode;

/**
 * 头像操作响应
 */
public final class HeadPortraitResponse {

    // 是否成功
    private boolean success = false;
    // 结果码
    private ResultCode status;
    // 结果描述
    private String desc;
    private String para;

    /**
     * 响应解析
     */
    public static HeadPortraitResponse parse(String json) {
        HeadPortraitResponse response = new HeadPortraitResponse();

        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt and getString throw when a key is absent or of the wrong type. So nothing is
            // assigned until all three reads have passed.
            int status = jsonObject.getInt("status");
            String desc = jsonObject.getString("desc");
            String para = jsonObject.getString("para");

            // ResultCode.fromCode decides how an unknown status number is represented; this line
            // stores whatever it returns.
            response.status = ResultCode.fromCode(status);
            response.desc = desc;
            response.para = para;
            // Set last, so a true flag means every field above came from the reply.
            response.success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return response;
    }


    public final void setStatus(ResultCode status) {
        this.status = status;
    }

    public final ResultCode getStatus() {
        return status;
    }

    public final String getPara() {
        return para;
    }

    public final boolean getSuccess() {
        return success;
    }

    @Override
    public final String toString() {
        return "HeadPortraitResponse{" +
                "status=" + status +
                ", desc='" + desc + '\'' +
                ", para='" + para + '\'' +
                ", isSuccess=" + success +
                '}';
    }
}
