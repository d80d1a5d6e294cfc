package com.shuyu.textutillib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.shuyu.textutillib.model.CoinModel;
import com.shuyu.textutillib.model.TopicModel;
import com.shuyu.textutillib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the rich-text library's editor: an EditText that inserts @user, #topic# and $coin$
 * mentions in their colours at the cursor, records them in the lists that RichEditBuilder handed
 * over, and reports those still in the text. Emoji and pictures go in as image spans over their
 * markup text, so getRealText() returns the markup.
 */
public class RichEditText extends AppCompatEditText {
    private List<UserModel> mUserModels = new ArrayList<>();
    private List<TopicModel> mTopicModels = new ArrayList<>();
    private List<CoinModel> mCoinModels = new ArrayList<>();
    private int mColorAtUser = Color.BLUE;
    private int mColorTopic = Color.BLUE;
    private int mColorCoin = Color.BLUE;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setModels(List<UserModel> users, List<TopicModel> topics, List<CoinModel> coins,
                   int colorAtUser, int colorTopic, int colorCoin) {
        if (users != null) mUserModels = users;
        if (topics != null) mTopicModels = topics;
        if (coins != null) mCoinModels = coins;
        mColorAtUser = colorAtUser;
        mColorTopic = colorTopic;
        mColorCoin = colorCoin;
    }

    public void resolveAtResultByEnterAt(UserModel model) {
        mUserModels.add(model);
        insertMention("@" + model.getUser_name(), mColorAtUser);
    }

    public void resolveTopicResultByEnter(TopicModel model) {
        mTopicModels.add(model);
        insertMention("#" + model.getTopicName() + "#", mColorTopic);
    }

    public void resolveCoinResultByEnter(CoinModel model) {
        mCoinModels.add(model);
        insertMention("$" + model.getCoinName() + "$", mColorCoin);
    }

    /**
     * An emoji: its markup text drawn as the drawable, one line high.
     */
    public void insertIcon(String text, Drawable drawable) {
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, getLineHeight(), getLineHeight());
        }
        insertSpan(text, new CenterAlignImageSpan(drawable, text));
    }

    /**
     * A picture: its markup text drawn as the bitmap in the given size.
     */
    public void insertImgIcon(String text, Bitmap bitmap, int width, int height) {
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        insertSpan(text, new ImageSpan(drawable));
    }

    public String getRealText() {
        return getText() == null ? "" : getText().toString();
    }

    public List<UserModel> getRealUserList() {
        String text = getRealText();
        List<UserModel> list = new ArrayList<>();
        for (UserModel model : mUserModels) {
            if (text.contains("@" + model.getUser_name())) list.add(model);
        }
        return list;
    }

    public List<TopicModel> getRealTopicList() {
        String text = getRealText();
        List<TopicModel> list = new ArrayList<>();
        for (TopicModel model : mTopicModels) {
            if (text.contains("#" + model.getTopicName() + "#")) list.add(model);
        }
        return list;
    }

    public void cleanText() {
        setText("");
        mUserModels.clear();
        mTopicModels.clear();
        mCoinModels.clear();
    }

    /**
     * The mention goes in as plain coloured text plus a space, so the delete key removes it one
     * character at a time, whereas the library's editor deletes a whole mention at once.
     */
    private void insertMention(String text, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insert(TextUtils.concat(span, " "));
    }

    private void insertSpan(String text, Object what) {
        SpannableString span = new SpannableString(text);
        span.setSpan(what, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insert(span);
    }

    private void insert(CharSequence text) {
        Editable editable = getText();
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
        setSelection(Math.min(start, end) + text.length());
    }
}
