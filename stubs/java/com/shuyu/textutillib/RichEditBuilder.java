package com.shuyu.textutillib;

import android.graphics.Color;

import com.shuyu.textutillib.model.CoinModel;
import com.shuyu.textutillib.model.TopicModel;
import com.shuyu.textutillib.model.UserModel;

import java.util.List;

/**
 * Stand-in for the rich-text library's builder: hands the caller's lists and mention colours to a
 * RichEditText. The editor adds each mention it inserts to these lists.
 */
public class RichEditBuilder {
    private RichEditText mEditText;
    private List<UserModel> mUserModels;
    private List<TopicModel> mTopicModels;
    private List<CoinModel> mCoinModels;
    private String mColorAtUser = "#0000ff";
    private String mColorTopic = "#0000ff";
    private String mColorCoin = "#0000ff";

    public RichEditBuilder setEditText(RichEditText editText) {
        mEditText = editText;
        return this;
    }

    public RichEditBuilder setUserModels(List<UserModel> userModels) {
        mUserModels = userModels;
        return this;
    }

    public RichEditBuilder setTopicModels(List<TopicModel> topicModels) {
        mTopicModels = topicModels;
        return this;
    }

    public RichEditBuilder setCoinModels(List<CoinModel> coinModels) {
        mCoinModels = coinModels;
        return this;
    }

    public RichEditBuilder setColorAtUser(String color) {
        mColorAtUser = color;
        return this;
    }

    public RichEditBuilder setColorTopic(String color) {
        mColorTopic = color;
        return this;
    }

    public RichEditBuilder setColorCoin(String color) {
        mColorCoin = color;
        return this;
    }

    public void builder() {
        mEditText.setModels(mUserModels, mTopicModels, mCoinModels,
                Color.parseColor(mColorAtUser), Color.parseColor(mColorTopic), Color.parseColor(mColorCoin));
    }
}
