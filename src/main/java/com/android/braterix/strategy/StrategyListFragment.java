/*
 * Switches between two child fragments according to access rights. On view creation it asks a
 * StrategyListPresenter whether the user has authority for mLiveId. setAuthority then shows a
 * StrategyFragment when the user has authority and a StrategyPayFragment when not, hiding
 * whichever child is showing and creating each one in ll_content_view on first use. An EventBus
 * StrategyEvent runs the same switch again. The last authority value, kept in mAuthority, decides
 * which child the loadData calls reach.
 */
package com.android.braterix.strategy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.model.StrategyEvent;
import com.android.braterix.util.ActivityUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.Teacher;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Use the {@link StrategyListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StrategyListFragment extends BaseFragment implements StrategyListContract.View{

    private static final String ARG_TYPE = "type";
    private static final String ARG_LOAD_TYPE = "load_type";
    private static final String ARG_LIVE_ID = "live_id";
    private static final String ARG_TEACHER_NAME = "teacher_name";

    private int mLoadType= 0;
    private String userToken = null;//用户登录TOKEN
    public int mType = 0;
    public int mTeacherId = 0;
    public int mLiveId=0;

    private View mView;

    private StrategyListContract.Presenter mPresenter;

    private StrategyFragment mListFragment;
    private StrategyPayFragment mPayFragment;

    private String mTeacherName = "";

    private boolean mNight = false;

    private boolean mAuthority = false;

    public StrategyListFragment() {
        // Required empty public constructor
    }

    /**
     * type, loadType, liveId and teacherName are kept as type, load_type, live_id and
     * teacher_name. All are forwarded unchanged to the child fragment.
     */
    public static StrategyListFragment newInstance(int type, int loadType, int liveId, String
             teacherName, boolean night) {
        // The night flag is stored under the literal key is_night, which onCreate reads back, and
        // only the pay fragment receives it.
        StrategyListFragment fragment = new StrategyListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_LOAD_TYPE, loadType);
        args.putInt(ARG_LIVE_ID, liveId);
        args.putString(ARG_TEACHER_NAME, teacherName);
        args.putBoolean("is_night", night);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            mLoadType = getArguments().getInt(ARG_LOAD_TYPE);
            mLiveId = getArguments().getInt(ARG_LIVE_ID);
            // A missing teacher name defaults to an empty string rather than null.
            mTeacherName = getArguments().getString(ARG_TEACHER_NAME,"");
            mNight = getArguments().getBoolean("is_night");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.strategy_fragment_home, container, false);
        ButterKnife.bind(this, mView);
        // Each new view gets a fresh presenter, and its constructor calls setPresenter with
        // itself.
        mPresenter = new StrategyListPresenter(this);
        // The guard is needed because onCreateView can run again for the same instance while it is
        // still registered (unregister happens only in onDestroy), and EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadView();
        return mView;
    }

    @Override
    public void setTeachers(ArrayList<Teacher> teachers) {

    }

    @Override
    public void setPresenter(StrategyListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // userToken is read again on each call; the presenter turns a null token into an empty
        // string.
        if(mPresenter!=null){
            userToken = UserInfoUtils.getUserToken();
            mPresenter.getAuthority(mLiveId, userToken);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Authority requests end when the view is destroyed, so they do not call setAuthority
        // after the child container is gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void setAuthority(Boolean authority) {
        // authority must be non-null because it is unboxed here; the presenter passes false when
        // the request fails.
        mAuthority = authority;

        if(authority) {
            // Each show or hide is its own transaction. commitAllowingStateLoss lets a late answer
            // or event switch children even after state was saved, at the cost that the change may
            // be lost on restore.
            if(mPayFragment!=null && mPayFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().hide(mPayFragment).commitAllowingStateLoss();
            }
            if(mListFragment!=null && mListFragment.isAdded() ){
                getChildFragmentManager().beginTransaction().show(mListFragment).commitAllowingStateLoss();
            }else {
                mListFragment = StrategyFragment
                        .newInstance(mType, mLoadType, mLiveId, mTeacherName);
                ActivityUtils
                        .addFragmentToActivity(getChildFragmentManager(), mListFragment, R.id
                                .ll_content_view);
            }
        }else{
            if(mListFragment!=null && mListFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().hide(mListFragment).commitAllowingStateLoss();
            }
            if(mPayFragment!=null && mPayFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().show(mPayFragment).commitAllowingStateLoss();
            }else{
                mPayFragment = StrategyPayFragment
                        .newInstance(mType,mLoadType, mLiveId, mTeacherName, mNight);
                ActivityUtils
                        .addFragmentToActivity(getChildFragmentManager(), mPayFragment ,R.id
                                .ll_content_view);
            }

        }

    }

    /**
     * Refreshes only the child that the last authority value selected; a child that has not been
     * created is skipped.
     */
    public void loadData(){
        if(mAuthority){
            if(mListFragment!=null){
                mListFragment.refreshView();
            }
        }else{
            if(mPayFragment!=null){
                mPayFragment.refreshView();
            }
        }
    }

    /**
     * Teacher filtering applies only to the list child; without authority the call does nothing.
     */
    public void loadData(int type, int teacherId){
        if(mAuthority){
            if(mListFragment!=null) {
                mListFragment.loadData(type, teacherId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StrategyEvent event) {
        // Uses the same switching path as a presenter answer, so an authority change posted
        // anywhere flips the visible child.
        setAuthority(event.getAuthority());
    }

    public void hideCommentsView(){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


}
