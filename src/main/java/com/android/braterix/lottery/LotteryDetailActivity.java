/*
 * Shows a red packet's details: who sent it, its remark, what the signed-in user received and the
 * list of everyone who grabbed a share. onCreate first fills the header from intent extras, then
 * sets up an empty list and asks the presenter for the packet by order id and token. The presenter
 * answers through setData, which recomputes the user's amount from the server's list and redraws
 * the header and the count line. The slide-in animation plays only when the money extra was above
 * zero at start.
 */
package com.android.braterix.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.lottery.LotteryAdapter;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bumptech.glide.Glide;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.User;
import com.braterix.library.model.packet.RedPacketFrom;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class LotteryDetailActivity extends BaseActivity implements LotteryDetailContract.View{

    @BindView(R.id.rv_list_view)  RecyclerView mRecyclerView;//列表容器
    @BindView(R.id.iv_bg_view)   ImageView mBgView;
    @BindView(R.id.rl_content_layout)   RelativeLayout mHeadContentView;//弹出容器
    @BindView(R.id.ll_money_view)   LinearLayout mHeadMoneyView;//显示发出金额容器
    @BindView(R.id.iv_head_img)  ImageView mHeadImgView;//弹出头像
    @BindView(R.id.tv_user_name)   TextView mUserNameView;//用户名称
    @BindView(R.id.tv_label_text)  TextView mRemarkView;// 送出的备注
    @BindView(R.id.tv_money_text)  TextView mMoneyView;// 发出金额
    @BindView(R.id.tv_count_text) TextView mCountView;//金额统计
    @BindView(R.id.tv_hint_text) TextView mHintView;//提示

    private LotteryDetailContract.Presenter mPresenter;
    private LotteryAdapter mAdapter;

    private String mOrderId;//订单ID
    private String mNickname;//发送人
    private String mHeadImg;
    private String mContent;//备注
    /**
     * Amount the signed-in user received. Zero means nothing was received, which hides the amount
     * and hint views.
     */
    private double mMoney = 0;//金额


    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.adaptTheme(this,R.color.default_font_ea5133);
        setContentView(R.layout.lottery_activity_detail);
        ButterKnife.bind(this);

        // The presenter's constructor already calls setPresenter with itself, so this assignment
        // stores the same object. It must come before loadView, which only requests data when
        // mPresenter is set.
        mPresenter = new LotteryDetailPresenter(this);

        Intent intent = getIntent();

        if(intent != null){
            mOrderId = intent.getStringExtra("order_id");
            mNickname = intent.getStringExtra("nickname");
            mHeadImg = intent.getStringExtra("head_img");
            mContent = intent.getStringExtra("content");
            mMoney = intent.getDoubleExtra("money",0);
            setHeadView();
        }
        loadView();

        if(mMoney > 0){
            Animation animation = AnimationUtils.loadAnimation(this,R.anim.slide_lottery_in);//加载操作动画
            mHeadContentView.startAnimation(animation);//播放动画

        }


    }

    /**
     * 设置头部
     */
    private void setHeadView(){
        mHeadMoneyView.setVisibility(mMoney > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        // Nicknames over four characters become their first two characters plus "..", so a
        // six-character name shows two characters and "..".
        mUserNameView.setText((!TextUtils.isEmpty(mNickname) && mNickname.length() > 4 ? mNickname.substring(0,2) + ".." : mNickname) + "发出的红包");
        mRemarkView.setText(TextUtils.isEmpty(mContent) ? "恭喜发财，大吉大利" : mContent);
        if(mMoney > 0){//当领取了红包设置
            // The amount text is only written when positive. Otherwise it keeps its earlier text,
            // but its container is hidden.
            mMoneyView.setText( String.valueOf(mMoney));
        }
        Glide.with(this)
                .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(mHeadImg))
                .placeholder(R.mipmap.stance_bg)
                .transform(new GlideRoundTransform(this,3.0f))
                .into(mHeadImgView);


        mHintView.setVisibility(mMoney > 0  ? android.view.View.VISIBLE : android.view.View.GONE);
    }


    @Override
    public void setPresenter(LotteryDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadView() {
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list starts empty and is filled by setData once the details arrive.
        mAdapter = new LotteryAdapter(this,new ArrayList<RedPacketFrom.GrabUser>());
        mRecyclerView.setAdapter(mAdapter);
        if(mPresenter != null){
            String token = UserInfoUtils.getUserToken();
            mPresenter.getData(mOrderId,token);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Ties requests to this activity and disposes them on destroy, so no callback touches the
        // views afterwards.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToastNight(this,msg,Gravity.CENTER);
    }



    @Override
    public void setData(RedPacketFrom redPacket) {
        // With no data, the header built from the intent extras stays as it is.
        if(redPacket == null){
            return;
        }
        mNickname = redPacket.nickname;
        mHeadImg = redPacket.headImg;
        mContent = redPacket.remark;

        User user = UserInfoUtils.getUser();

        double totalMoney = 0;
        // mMoney is reset before the loop, so a user missing from the grab list ends at zero even
        // if the intent gave an amount. If the user appears more than once, the last entry wins.
        mMoney = 0;
        if(redPacket.grabUsers != null && redPacket.grabUsers.size() > 0){
            for(RedPacketFrom.GrabUser grabUser : redPacket.grabUsers){
                totalMoney += grabUser.amount;
                if(grabUser.userId == user.userId){
                    mMoney = grabUser.amount;
                }
            }
            // The adapter is only replaced when the list has entries, so an empty or null list
            // leaves its current rows.
            mAdapter.setNewData(redPacket.grabUsers);
        }

        setHeadView();

        // With grabbed amounts 1.5 and 2.25 and an itemCount of 5, this reads "已领取2/5，共3.75/",
        // followed by packetAmount as it stands and " GB".
        String count = "已领取" + (redPacket.grabUsers == null ? 0 : redPacket.grabUsers.size())
                + "/" + redPacket.itemCount
                + "，共" + String.format("%.2f",totalMoney)
                + "/" + redPacket.packetAmount + " GB";
        mCountView.setText(count);
    }

}
