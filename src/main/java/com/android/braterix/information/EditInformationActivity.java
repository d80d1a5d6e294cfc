/*
 * Screen for re-editing a quick news item. It reads an sn and a content string from the launching
 * intent and splits the content into a bracketed title and a body for two text fields. The user
 * can toggle both fields between two text colours. Publishing checks the stored login token and
 * both fields, rebuilds the text as the title in 【】 followed by the body, and hands sn, text,
 * colour and token to the presenter. On success it shows a toast, posts CreateEvent(1) on EventBus
 * and closes.
 */
package com.android.braterix.information;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.model.CreateEvent;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.HtmlUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class EditInformationActivity extends BaseActivity implements EditInformationContract.View {

    @BindView(R.id.view_status_bar)
    View mHeadView;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right_but)
    TextView mNextBut;
    @BindView(R.id.et_title_view)
    EditText mTitleView;
    @BindView(R.id.et_content_view)
    EditText mContentView;

    @BindView(R.id.iv_add_colos)
    ImageView mAddColosBut;


    private EditInformationContract.Presenter mPresenter;

    /**
     * Tracks which colour is active: onAddColosClick flips it, and onNextClick maps it to the
     * colour string that is sent.
     */
    private boolean isAddColos = false;

    /**
     * Item sn taken from the "sn" extra, 0 when absent; it is passed unchanged to sendQuick.
     */
    private long mSN = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_activity_edit);
        ButterKnife.bind(this);

        //设置状态高度
        setStatusBarViewHeight(mHeadView);
        mTitle.setText("VIP快讯");
        mNextBut.setText("发布");
        mNextBut.setVisibility(View.VISIBLE);

        // The presenter's constructor calls setPresenter on this activity, which stores it in
        // mPresenter.
        mPresenter = new EditInformationPresenter(this);

        // Runs after bind, so the edit fields exist when the intent content is filled in.
        loadView();
    }

    /*----------------
     Click Event
    -----------------*/
    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }

    @OnClick(R.id.iv_add_colos)
    public void onAddColosClick(){
        //更改字体字色
        if (isAddColos){
            mTitleView.setTextColor(getResources().getColor(R.color.default_font_333333));
            mContentView.setTextColor(getResources().getColor(R.color.default_font_333333));

            isAddColos = false;
            mAddColosBut.setImageResource(R.mipmap.i_alerts_red);
        }else {
            mTitleView.setTextColor(getResources().getColor(R.color.default_font_db3e49));
            mContentView.setTextColor(getResources().getColor(R.color.default_font_db3e49));

            isAddColos = true;
            mAddColosBut.setImageResource(R.mipmap.i_alerts_red_h);
        }

    }

    @OnClick(R.id.tv_right_but)
    public void onNextClick(){
        //处理发送的消息 。。。。
        String token = UserInfoUtils.getUserToken();
        // Without a token the screen closes instead of sending.
        if (token == null || token.isEmpty()){
            showToast("请登录");
            finish();
            return;
        }
        String title = mTitleView.getText().toString();
        String content = mContentView.getText().toString();


        // An empty title or body stops here with a prompt; whitespace-only text still passes.
        if (title == null || title .isEmpty()){
            showToast("请输入快讯标题");
            return;
        }
        if (content == null || content.isEmpty()){
            showToast("请输入快讯内容");
            return;
        }

        // For example, title "A" and body "B" become "【A】 B", the same bracket form that
        // getQuicksContent strips when loading.
        title = "【"+title+"】 " + content;
        String color = "#333333";
        // Sends #333333 by default and #db3e49 when red text is on.
        if (isAddColos){
            color = "#db3e49";
        }

        if (mPresenter != null){
            mPresenter.sendQuick(mSN,title,color,token);
        }
    }


    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this,message, Gravity.CENTER);
    }

    @Override
    public void sendSuccess() {
        showToast("编辑快讯成功");

        // Posts to EventBus subscribers before this screen finishes.
        EventBus.getDefault().post(new CreateEvent(1));
        finish();
    }

    @Override
    public void setPresenter(EditInformationContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mSN = getIntent().getLongExtra("sn",0);
        String content = getIntent().getStringExtra("content");

        String[] regulars = getQuicksContent(content);
        // The fields are filled only when the parse gives exactly two parts; otherwise they keep
        // their layout content.
        if (regulars != null){
            if (regulars.length == 2){
                mTitleView.setText(regulars[0]);
                mContentView.setText(regulars[1]);
            }
        }
    }



    private  String[] getQuicksContent(String content){
        //去掉标签的内容
        String[] regulars = HtmlUtils.regularContent(content,"【.+】","");

        // A null result or fewer than two parts gives null, so loadView leaves the fields alone.
        if (regulars != null && regulars.length >= 2 ){

            // A part that is null or empty falls back to a single space.
            String title = " ";
            String textContent = " ";

            //去除换行
            if (regulars[0] != null && !regulars[0].isEmpty()){
                // Strips the brackets, then all newlines and all spaces. For example, "【A B】\n"
                // becomes "AB"; spaces inside the body are removed the same way.
                title = regulars[0].replace("【","").replace("】","");
                title = title.replaceAll("\\n","").replaceAll(" ","");
            }

            //去除换行
            if (regulars[1] != null && !regulars[1].isEmpty()){
                textContent = regulars[1].replaceAll("\\n","").replaceAll(" ","");
            }


            // The array is overwritten in place and returned, so any elements past index 1 are
            // kept as they were.
            regulars[0] = title;
            regulars[1] = textContent;

            return regulars;
        }

        return null;
    }


    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer stop at DESTROY.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
