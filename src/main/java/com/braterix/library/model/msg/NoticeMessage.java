/*
 * Wraps a pushed notice whose data field arrives as a raw JSON string, and turns a separately
 * parsed Notices item into display text. getInfo decodes the envelope, and getData later parses
 * dataJson into a class the caller picks. The title and content methods switch on
 * Notices.targetType, with one pair for notifications and one for live display, and return null
 * for any type they do not list.
 */
package com.braterix.library.model.msg;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.notice.Notices;

public class NoticeMessage<T> {
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("target_id")
    public long targetId;
    @Expose
    @SerializedName("target_name")
    public String targetName;
    @Expose
    @SerializedName("score")
    public long score;
    @Expose
    @SerializedName("data")
    public String dataJson;

    /**
     * Types 5, 7 and 8 share one title, and a null item or an unlisted type gives null.
     */
    public String getNotificationTitle(Notices noticeItem) {
        if(noticeItem==null) return null;
        switch (noticeItem.targetType){
            case 0:
                return "系统消息";
            case 3:
                return "V策略消息";
            case 5:
            case 7:
            case 8:

                return "贵币";
            case 4:
                return "藏金阁消息";
            case 6:
                return "评论消息";
        }
        return  null;
    }
    /**
     * Types 0, 3, 4 and 5 return data.content, while 6, 7 and 8 append a fixed suffix to
     * data.nickname; for example, nickname A with type 7 gives A点赞了你. The item's data must be
     * non-null for every listed type.
     */
    public String getNotificationContent(Notices noticeItem){
        if(noticeItem==null) return null;
        switch (noticeItem.targetType){
            case 4:
                return noticeItem.data.content;
            case 0:
                return noticeItem.data.content;
            case 3:
                return noticeItem.data.content;
            case 5:
                return noticeItem.data.content;
            case 8:
                return noticeItem.data.nickname + "@了你";
            case 7:
                return noticeItem.data.nickname + "点赞了你";
            case 6:
                return noticeItem.data.nickname + "评论了你";
        }
        return null;
    }


    /**
     * Unlike getNotificationTitle, this gives each of types 5, 7 and 8 its own title.
     */
    public String getLiveTitle(Notices noticeItem) {
        if(noticeItem==null) return null;
        switch (noticeItem.targetType){
            case 0:
                return "系统消息";
            case 5:
                return "关注消息";
            case 3:
                return "V策略消息";
            case 4:
                return "藏金阁消息";
            case 6:
                return "评论消息";
            case 7:
                return "点赞消息";
            case 8:
                return "用户消息";

        }
        return  null;
    }
    public String getLiveContent(Notices noticeItem){
        if(noticeItem==null) return null;
        switch (noticeItem.targetType){
            case 4:
                return noticeItem.data.content;
            case 0:
                return noticeItem.data.content;
            case 3:
                return noticeItem.data.content;
            case 5:
                return noticeItem.data.content;
            // A missing content becomes an empty string, so nickname A with null content gives A:.
            case 6:
                return noticeItem.data.nickname+":"+(TextUtils.isEmpty(noticeItem.data.content)?"":noticeItem.data.content);
            case 8:
                return noticeItem.data.nickname + "@了你";
            case 7:
                return noticeItem.data.nickname + "点赞了你";

        }
        return null;
    }

    /**
     * Parses dataJson afresh on every call, and malformed JSON gives null.
     */
    public T getData(Class<T> cls){
        try {
            return new Gson().fromJson(dataJson, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }


    /**
     * Returns the raw type, so the caller supplies T when it later calls getData.
     */
    public static NoticeMessage getInfo(String msg){
        try {
            return new Gson().fromJson(msg, NoticeMessage.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
