/*
 * Shows a red-packet cover with the signed-in user's avatar and name. Back closes the screen;
 * confirm shows a "已使用" toast and then closes it.
 */
package com.android.braterix.lottery;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bumptech.glide.Glide;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.User;

/**
 * 红包封面
 */
public class LotteryCoverActivity extends BaseActivity {

    @BindView(R.id.tv_title)  TextView mTitle;
    @BindView(R.id.iv_head_img_view)  ImageView mHeadImg;
    @BindView(R.id.tv_user_name)  TextView mUserName;


    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        this.finish();
    }

    @OnClick(R.id.b_confirm_but)
    public void onConfirmClick(){
        ToastUtils.getInstance().showToast(this,"已使用",Gravity.CENTER);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is adapted before setContentView, and ButterKnife.bind must follow
        // setContentView so the bound views exist.
        ThemeUtils.adaptTheme(this,R.color.default_font_ededed);
        setContentView(R.layout.lottery_activity_cover);
        ButterKnife.bind(this);

        mTitle.setText("红包封面");

        User user = UserInfoUtils.getUser();
        // With no signed-in user only the title is set, and the avatar and name stay as laid out.
        if(user == null){
            return;
        }

        Glide.with(this)
                .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(user.headImg))
                .placeholder(R.mipmap.stance_bg)
                .transform(new GlideRoundTransform(this,3.0f))
                .into(mHeadImg);

        // Names longer than six characters are cut to four plus "..". An eight-character name
        // shows its first four characters and "..", while a six-character name shows whole.
        String userName = user.nickname.length() > 6 ? user.nickname.substring(0,4) + ".." : user.nickname;
        mUserName.setText(userName + "发出的红包");


    }



}
