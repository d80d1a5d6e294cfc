/*
 * Gson target for the state of an avatar review request: the submitted image path, a status code,
 * and the reason when the request failed.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JavaBean 头像认证
 */

public class UserHeadimgApply {
    @Expose
    @SerializedName("head_img")
    public String headImg;  //头像地址

    @Expose
    @SerializedName("status")
    public int status;  //状态	备注
                    //1	申请中
                    //2	申请成功
                    //3	申请失败

    @Expose
    @SerializedName("failure_reason")
    public String failureReason;    //失败原因
}
