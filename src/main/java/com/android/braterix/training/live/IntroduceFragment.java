/*
 * Shows the introduction of one live course: title, start time, teacher, guests with their
 * introductions, and a state badge. Course id and status come from fragment arguments.
 * onCreateView binds the views and creates an IntroducePresenter, then loadView() asks it for the
 * course. The presenter answers through loadView(CourseDetail), which fills the views, stores the
 * end date and calls setStatusView. setStatus lets the host change the status later, and
 * setStatusView combines the status with the stored end date and the current time to pick the
 * badge.
 */
package com.android.braterix.training.live;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.view.ViewUtils;
import com.braterix.library.model.User;
import com.braterix.library.model.course.CourseDetail;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

public class IntroduceFragment extends BaseFragment implements IntroduceContract.View {

    private static final String ARG_COURSE_ID = "course_id";
    private static final String ARG_STATUS = "status";

    private long mCourseId;
    private View mView;
    private IntroduceContract.Presenter mPresenter;
    /**
     * Course end time, compared in setStatusView with the current Unix time in seconds; it stays 0
     * until details arrive.
     */
    private int mEndDate;
    @BindView(R.id.iv_live_state_img)
    ImageView stateImg;
    @BindView(R.id.iv_live_img)
    ImageView mLiveImg;
    @BindView(R.id.tv_live_title)
    TextView mTitle;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.ll_start_view)
    LinearLayout mStartView;
    @BindView(R.id.ll_guest_view)
    LinearLayout mGuestView;
    @BindView(R.id.tv_user_guest)
    TextView mGuest;
    @BindView(R.id.tv_start_time)
    TextView mStartTime;
    @BindView(R.id.tv_introduce)
    TextView mIntroduce;
    @BindView(R.id.tv_teacher_introduce)
    TextView mTeacherIntroduce;
    @BindView(R.id.ll_guest_introduce_view)
    LinearLayout mGuestIntroduce;
    @BindView(R.id.tv_guest_introduce)
    LinearLayout mGuestContent;
    @BindView(R.id.tv_live_state_text)
    TextView mStateText;
    /**
     * Defaults to 1 but is replaced from the arguments when they exist; Bundle.getInt gives 0 if
     * the status key is missing.
     */
    private int mStatus = 1;

    public IntroduceFragment() {
        // Required empty public constructor
    }

    public static IntroduceFragment newInstance(int status, long courseId) {
        IntroduceFragment fragment = new IntroduceFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        args.putLong(ARG_COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCourseId = getArguments().getLong(ARG_COURSE_ID);
            mStatus = getArguments().getInt(ARG_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.training_fragment_live_introduce, container, false);
        ButterKnife.bind(this, mView);
        // Created after binding and before loadView, since loadView only requests data once
        // mPresenter is set.
        mPresenter = new IntroducePresenter(this);
        loadView();
        return mView;
    }


    @Override
    public void setPresenter(IntroduceContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // The state image is loaded once here; setStatusView only toggles its visibility.
        Glide.with(mView.getContext())
                .load(R.drawable.vd)
                .centerCrop()
                .into(stateImg);
        // A course id of 0 or less, e.g. when no arguments were passed, skips the request.
        if (mPresenter != null && mCourseId > 0) {
            mPresenter.getCourse(mCourseId);
        }

    }

    @Override
    public void loadView(CourseDetail detail) {
        if (detail != null) {
            // detail.course and detail.user are read without null checks, so the response must
            // carry both.
            mEndDate = detail.course.endDate;
            mTitle.setText(detail.course.courseName);
            String startTime = DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", detail.course.startDate);
            mStartTime.setText(startTime);
            mUserName.setText(detail.user.nickname);
            mIntroduce.setText(detail.course.introduce);
            // The teacher introduction is replaced only when it is non-null, with two leading
            // spaces; otherwise the layout's existing text stays.
            if (detail.user.introduction != null) {
                mTeacherIntroduce.setText("  " + detail.user.introduction);
            }

            boolean bLine = false;
            // Clearing first keeps guest rows from piling up when details are loaded more than
            // once.
            mGuestContent.removeAllViews();
            if (detail.teams != null && detail.teams.size() > 0) {
                mGuestView.setVisibility(View.VISIBLE);
                String guests = "";
                int size = DisplayUtil.dip2px(mView.getContext(), 10f);
                int index = 0;
                for (User item : detail.teams) {
                    guests += item.nickname;
                    // The comma is skipped after the last guest, so guests A, B and C give the
                    // text A,B,C.
                    if (detail.teams.size() - 1 != index) {
                        guests += ",";
                    }
                    index += 1;
                    // Only guests with a non-empty introduction get a row: the nickname in color
                    // with a colon, then the introduction. bLine records that at least one row was
                    // added.
                    if (item.introduction != null && item.introduction.length() > 0) {
                        bLine = true;
                        Spanned spanned = Html.fromHtml("<font color=\"#2290e7\">" + item.nickname + ":</font>" + item.introduction, null, null);
                        mGuestContent.addView(ViewUtils.addTextView(mView.getContext(), spanned, R.color.default_font_666666, 14, 5, 0, size, 0, 0));
                    }
                }
                mGuest.setText("" + guests);
            } else {
                mGuestView.setVisibility(View.GONE);
            }
            // Guests without introductions still appear in the name list, but this section is
            // hidden when no row was added.
            mGuestIntroduce.setVisibility(bLine ? View.VISIBLE : View.GONE);
            setStatusView();
        }
    }

    /**
     * The host may call this at any time. Before details load, mEndDate is 0, so the badge shows
     * the ended state.
     */
    public void setStatus(int status) {
        this.mStatus = status;
        setStatusView();
    }

    private void setStatusView() {
        // Seconds, to match the unit of mEndDate in the comparison below.
        long time = System.currentTimeMillis() / 1000;
        // The end date takes priority over the status: once it is in the past, the course shows as
        // ended whatever mStatus holds.
        if (mEndDate < time) {
            mStartView.setBackgroundResource(R.drawable.bg_round_2_2290e7);
            mStateText.setText("已经结束");
            stateImg.setVisibility(View.GONE);
        } else if (mStatus < 2) {
            mStartView.setBackgroundResource(R.drawable.bg_round_2_00ad9f);
            mStateText.setText("即将开始");
            stateImg.setVisibility(View.GONE);
        } else if (mStatus == 2) {
            mStartView.setBackgroundResource(R.drawable.bg_round_2_fe0000);

            mStateText.setText("正在上课");
            stateImg.setVisibility(View.VISIBLE);
        } else {
            mStartView.setBackgroundResource(R.drawable.bg_round_2_2290e7);
            mStateText.setText("已经结束");
            stateImg.setVisibility(View.GONE);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Ties the course request to the view's lifetime, so a response that arrives after the
        // view is destroyed does not touch the unbound fields.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
