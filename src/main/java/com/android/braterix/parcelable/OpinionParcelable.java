/*
 * Turns an EssenceModel holding a MsgOpinion into a flat, parcelable record of one opinion post:
 * the author's image, name and id, the content and quoted reply, the creation time, the serial
 * number, the comment count and the praise state. The model constructor copies from the model, and
 * writeToParcel with the Parcel constructor moves the public fields through a Parcel in one shared
 * order.
 */
package com.android.braterix.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.braterix.library.model.live.EssenceModel;
import com.braterix.library.model.messages.MsgOpinion;

public class OpinionParcelable implements Parcelable {
    public static final Creator<OpinionParcelable> CREATOR = new Creator<OpinionParcelable>() {
        @Override
        public OpinionParcelable createFromParcel(Parcel source) {
            return new OpinionParcelable(source);
        }

        @Override
        public OpinionParcelable[] newArray(int size) {
            return new OpinionParcelable[size];
        }
    };
    public String headImg;
    public String content;
    public String replyContent;
    public String createdAt;
    public long userId;
    public String userName;
    public long sn;
    public int isPraise;
    public long commentCount;

    /**
     * model and model.data must be non-null, or a NullPointerException is thrown. data supplies
     * headImg, nickname, content and quote, and the model itself supplies createdAt, userId, sn,
     * commentCount and isPraise. The boolean isPraise becomes 1 for true and 0 for false.
     */
    public OpinionParcelable(EssenceModel<MsgOpinion> model){
        this.headImg = model.data.headImg;
        this.userName = model.data.nickname;
        this.createdAt = model.createdAt;
        this.content = model.data.content;
        this.replyContent = model.data.quote;
        this.userId = model.userId;
        this.sn = model.sn;
        this.commentCount = model.commentCount;
        this.isPraise = model.isPraise?1:0;

    }

    /**
     * headImg occupies both the first and the fifth slot, so both must be consumed to keep later
     * reads aligned. The second read assigns the field again.
     */
    public OpinionParcelable(final Parcel source) {
        headImg = source.readString();
        userId = source.readLong();
        userName = source.readString();
        createdAt = source.readString();
        headImg = source.readString();
        content = source.readString();
        replyContent = source.readString();
        sn = source.readLong();
        commentCount = source.readLong();
        isPraise = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: headImg, userId (long), userName, createdAt, headImg again, content, replyContent,
     * then sn and commentCount (longs) and isPraise (int).
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(headImg);
        dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeString(createdAt);
        dest.writeString(headImg);
        dest.writeString(content);
        dest.writeString(replyContent);
        dest.writeLong(sn);
        dest.writeLong(commentCount);
        dest.writeInt(isPraise);
    }
}
