/*
 * Shows an account security screen with rows for phone, email and authenticator binding, plus a
 * three-step security level bar. onCreate builds the presenter, which calls back setPresenter,
 * then registers for EventBus and runs loadView. loadView builds the fixed three-row list and asks
 * the presenter for binding data using the stored user token. The result arrives in setDataView,
 * which keeps the AccountBind, marks each row as bound or not and sets the level. Row taps go
 * through startActivityItem to a settings screen chosen by what is already bound. An
 * AccountSafetyEvent with refresh set reloads the data.
 */
package com.android.braterix.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.user.AccountSafetyAdapter;
import com.android.braterix.model.AccountSafetyEvent;
import com.android.braterix.user.setting.EmailVerifiedActivity;
import com.android.braterix.user.setting.GoogleActivity;
import com.android.braterix.user.setting.PhoneActivity;
import com.android.braterix.user.setting.PhoneEmailVerifiedActivity;
import com.android.braterix.user.setting.PhoneVerifiedActivity;
import com.android.braterix.user.setting.UpdateEmailActivity;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.user.AccountBind;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSafetyActivity extends BaseActivity implements AccountSafetyContract.View{

    private AccountSafetyContract.Presenter mPresenter;

    @BindView(R.id.rv_safety_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_safety_level)
    TextView mSafetyLevel;

    @BindView(R.id.safety_progress_bar)
    ProgressBar mSafetyProgress;

    private ArrayList<AccountSafetyAdapter.SafetyModel> mList;
    public AccountSafetyAdapter mAdapter;
    /**
     * Holds the last binding data from the server. It stays null until setDataView runs, and until
     * then startActivityItem returns without opening anything.
     */
    private AccountBind mModel = null;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_account_safety);
        ButterKnife.bind(this);

        mTitle.setText("账户中心");

        // The presenter constructor already assigns mPresenter through setPresenter. It must run
        // before loadView, because loadView only requests data when mPresenter is non-null.
        mPresenter = new AccountSafetyPresenter(this);
        // The check keeps a second register call from throwing, since EventBus rejects a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadView();
    }

    @Override
    public void setPresenter(AccountSafetyContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);

        // The row titles are the keys that startActivityItem and setListData match on, so a title
        // changed here must be changed in both of those places.
        mList = new ArrayList<AccountSafetyAdapter.SafetyModel>();
        mList.add(new AccountSafetyAdapter.SafetyModel("手机",false));
        mList.add(new AccountSafetyAdapter.SafetyModel("邮箱",false));
        mList.add(new AccountSafetyAdapter.SafetyModel("谷歌身份验证器",false));

        mAdapter =  new AccountSafetyAdapter(this,mList);
        mAdapter.setOnItemViewListener(new AccountSafetyAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(AccountSafetyAdapter.SafetyModel model,int position) {
                startActivityItem(model);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        if (mPresenter!=null){
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.getData(userToken);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests subscribed with this transformer are disposed on DESTROY, so presenter
        // callbacks stop reaching the activity after it is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }
    /**
     * Picks the target screen from the row title and the current binding. For the phone row, a
     * bound phone opens the verified-phone screen with the number, otherwise the phone-binding
     * screen opens; both get type 0. For the email row, a bound email opens the update screen with
     * the email and googleSecret, otherwise email verification opens.
     */
    public void startActivityItem(AccountSafetyAdapter.SafetyModel model){
        if (mModel==null){
            return ;
        }
        Intent intent = null;
        switch (model.mTitle){
            case "手机":
                if (!TextUtils.isEmpty(mModel.phone)){
                    intent = new Intent(this, PhoneVerifiedActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("phone",mModel.phone);
                } else{
                    intent = new Intent(this, PhoneActivity.class);
                    intent.putExtra("type",0);
                }
                break;
            case "邮箱":
                if (!TextUtils.isEmpty(mModel.email)){
                    intent = new Intent(this, UpdateEmailActivity.class);
                    intent.putExtra("email",mModel.email);
                    intent.putExtra("google_secret",mModel.googleSecret);
                } else{
                    intent = new Intent(this, EmailVerifiedActivity.class);
                }
                break;
            // The authenticator row needs a bound email first, and it opens email verification
            // directly if there is none. With an email bound, a googleSecret of 0 or less opens
            // the authenticator setup; otherwise PhoneEmailVerifiedActivity opens with the email.
            case "谷歌身份验证器":
                if (TextUtils.isEmpty(mModel.email) || mModel.email.length()<=0){
                    startActivity(new Intent(this, EmailVerifiedActivity.class));
                    return;
                }else{
                    if (mModel.googleSecret<=0){
                        intent = new Intent(this, GoogleActivity.class);
                    } else{
                        intent = new Intent(this, PhoneEmailVerifiedActivity.class);
                        intent.putExtra("email",mModel.email);
                    }
                }
                break;
        }
        if (intent!=null){
            startActivity(intent);
        }
    }

    /**
     * Sets the safety flag on every row whose title matches. The match uses == (reference
     * equality). It succeeds for the calls in setDataView because they pass the same string
     * literals that loadView used, and Java interns string literals.
     */
    public void setListData(String title,boolean safety){
        if (mList != null){
            for (int i = 0;i<mList.size();i++){
                AccountSafetyAdapter.SafetyModel model = mList.get(i);
                if (model!=null){
                    if (model.mTitle == title){
                        model.mSafety = safety;
                        mList.set(i,model);
                    }
                }
            }
        }
    }
    @Override
    public void setDataView(AccountBind model) {
        // Stored for startActivityItem. model must be non-null, because its fields are read
        // directly below.
        mModel = model;
        setListData("手机",!TextUtils.isEmpty(model.phone));
        setListData("邮箱",!TextUtils.isEmpty(model.email));
        setListData("谷歌身份验证器",model.googleSecret>0);

        if (mAdapter!=null){
            // The flags were changed in place on the shared list, so the adapter is given the list
            // again to redraw.
            mAdapter.setNewData(mList);
        }

        // Each of these counts as one bound factor: a non-empty phone, a non-empty email, and a
        // googleSecret above 0. A count of 3 gives high at 100, 2 gives medium at 66, and 0 or 1
        // falls to the default, low at 33. For example, with phone and email bound and no secret,
        // safetyNum is 2 and the bar sits at 66.
        int safetyNum = 0;
        if (!TextUtils.isEmpty(model.phone)){
            safetyNum++;
        }
        if (!TextUtils.isEmpty(model.email)){
            safetyNum++;
        }
        if (model.googleSecret > 0){
            safetyNum++;
        }

        switch (safetyNum){
            case 3:
                mSafetyProgress.setProgressDrawable(getResources().getDrawable(R.drawable.barcolor_4fab8f));
                mSafetyProgress.setProgress(100);
                mSafetyLevel.setText("高");
                mSafetyLevel.setTextColor(getResources().getColor(R.color.default_font_4fab8f));
                break;
            case 2:
                mSafetyProgress.setProgressDrawable(getResources().getDrawable(R.drawable.barcolor_e2c340));
                mSafetyProgress.setProgress(66);
                mSafetyLevel.setText("中");
                mSafetyLevel.setTextColor(getResources().getColor(R.color.default_font_e2c340));
                break;
            default:
                mSafetyProgress.setProgressDrawable(getResources().getDrawable(R.drawable.barcolor_f95757));
                mSafetyProgress.setProgress(33);
                mSafetyLevel.setText("低");
                mSafetyLevel.setTextColor(getResources().getColor(R.color.default_font_f95757));
                break;
        }
    }

    /**
     * The event is delivered on the main thread, so the handler can update views. Only events
     * whose getRefresh returns true fetch the binding data again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountSafetyEvent(AccountSafetyEvent event) {
        if (event.getRefresh()){
            if (mPresenter!=null){
                String userToken = UserInfoUtils.getUserToken();
                mPresenter.getData(userToken);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
