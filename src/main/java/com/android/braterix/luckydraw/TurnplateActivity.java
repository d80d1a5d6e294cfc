/*
 * Shows a lottery wheel. After a network check it decodes the three prize icons, sizes a square
 * circle backdrop to the wheel's measured width and asks the presenter for the prize list.
 * setViewData turns the returned awards into wheel segments, moving the first award to the end. A
 * tap on the wheel's start button, while isOnTurnplate is true, clears the flag and requests a
 * draw with the user token. takeSucceed maps the drawn award id back to a segment and starts the
 * rotation, and rotateEnd or a failed draw sets the flag back to true.
 */
package com.android.braterix.luckydraw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.ScreenUtils;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.baselibrary.widgets.luckydraw.CircleView;
import com.braterix.baselibrary.widgets.luckydraw.Goods;
import com.braterix.baselibrary.widgets.luckydraw.WheelSurfPanView;
import com.braterix.baselibrary.widgets.luckydraw.WheelSurfView;
import com.braterix.library.model.ranking.Awards;
import com.braterix.library.model.ranking.AwardsFrom;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class TurnplateActivity extends BaseActivity implements TurnplateContract.View {

    @BindView(R.id.wspv_view)
    WheelSurfView mSurfPanView;
    @BindView(R.id.tv_awards_count)
    TextView mAwardsCount;
    @BindView(R.id.rl_content_view)
    RelativeLayout mContentView;
    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentLayout;

    /**
     * Prize icons chosen by award item type in getImgBitmap; loadView decodes them before it sends
     * any data request, so they are set by the time setViewData builds segments.
     */
    private Bitmap thankBitmap, candiesBitmap, gbBitmap;
    private TurnplateContract.Presenter mPresenter;
    /**
     * Wheel segments in display order: the awards from the second onward, then the first award
     * last; takeSucceed searches this list by award id.
     */
    private ArrayList<Goods> mArrayList;
    /**
     * Guards against overlapping draws: it is false from the tap that sends a draw request until
     * the wheel stops or the presenter reports a failed draw.
     */
    private boolean isOnTurnplate = true;
    /**
     * Stays true until the first non-null prize list arrives, so loadData asks for data only while
     * nothing has been shown.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luckydraw_fragment_turnplate);
        ButterKnife.bind(this);
        mTitle.setText("抽奖");
        // The presenter's constructor calls setPresenter with itself, so mPresenter ends up
        // holding this same instance.
        mPresenter = new TurnplatePresenter(this);
        // loadView runs only from the success callback; the failure callback only shows a toast.
        checkNetwork(mContentLayout, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                loadView();
            }

            @Override
            public void onFailed() {
                showToast("当前网络不可用，请检查网络设置");
            }
        });
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }


    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Pending prize-list and draw requests are disposed when the activity is destroyed, so
        // their callbacks don't touch released views.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void setViewData(AwardsFrom data) {
        if (data == null) {
            return;
        }
        // The list counts as loaded once non-null data arrives, even if it carries no awards.
        isRefresh = false;
        mAwardsCount.setText("每抽奖1次消耗" + data.consumeScore + "糖果");
        // 填充奖品数据
        if (data.awards != null) {
            mArrayList = new ArrayList<>();
            // i is the award's position in the server list, and colors alternate by it: with
            // awards A,B,C,D the list becomes B,C,D,A, and each keeps the color of its original
            // slot, A and C the first color, B and D the second.
            int i = 0;
            // Holds the first award until the loop ends; it stays null only when the award list is
            // empty.
            Goods goods = null;
            for (Awards item : data.awards) {
                if (i != 0) {
                    Goods goodsItem = new Goods(item.awardId, item.itemName, i % 2 == 0 ? Color.parseColor("#ffffff") : Color.parseColor("#fdb449"), getImgBitmap(item.itemType), item.amount);
                    mArrayList.add(goodsItem);
                } else {
                    goods = new Goods(item.awardId, item.itemName, i % 2 == 0 ? Color.parseColor("#ffffff") : Color.parseColor("#fdb449"), getImgBitmap(item.itemType), item.amount);
                }
                i++;
            }
            // 第一项放到队列末尾
            if (goods != null) {
                mArrayList.add(goods);
            }
            // 给转盘设置数据
            mSurfPanView.setConfig(mArrayList, new WheelSurfPanView.RotateListener() {
                @Override
                public void rotateEnd(int position, Goods goods) {
                    isOnTurnplate = true;
                    // A zero amount is treated as a losing segment.
                    if (goods.amount == 0) {
                        showToast("很遗憾,您没有抽中任何奖品！");
                        return;
                    }
                    showToast("恭喜您，获得" + goods.goodsName);
                }

                @Override
                public void rotateBefore(ImageView goImg) {
                    // Ignores taps while a draw is pending or the wheel is spinning.
                    if (!isOnTurnplate) {
                        return;
                    }
                    String userToken = isLogin();
                    // Without a user token from isLogin the flag stays true and no request is
                    // sent.
                    if (userToken != null && mPresenter != null) {
                        isOnTurnplate = false;
                        mPresenter.takeGift(userToken);
                    }
                }
            });
        }
    }

    @Override
    public void setOnTurnplate(boolean bol) {
        isOnTurnplate = bol;
    }

    /**
     * Maps item type 0, 1 and 2 to the three decoded icons; any other type gives a segment with no
     * icon.
     */
    private Bitmap getImgBitmap(int type) {
        switch (type) {
            case 0:
                return thankBitmap;
            case 1:
                return candiesBitmap;
            case 2:
                return gbBitmap;
            default:
                return null;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void takeSucceed(Awards awards) {
        int index = -1;
        // Finds the segment whose goodsId equals the drawn award id; if none matches, the wheel
        // does not rotate.
        for (int i = 0; i < mArrayList.size(); i++) {
            Goods goods = mArrayList.get(i);
            if (goods == null) {
                return;
            }
            if (goods.goodsId == awards.awardId) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            // startRotate receives a count from the end of the list rather than the list index:
            // with 6 segments, a match at index 2 gives 4 and a match at index 0 gives 6.
            index = mArrayList.size() - index;
            mSurfPanView.startRotate(index);
        }
    }

    @Override
    public void setPresenter(TurnplateContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // 图片获取
        candiesBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.i_candies);
        gbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.i_gb);
        thankBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.i_thank);
        // 获取到WheelSurfView的宽高，这里的长宽要一致
        mSurfPanView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the backdrop is added once, after the wheel has a
                // measured size.
                mSurfPanView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int wspvWidth = mSurfPanView.getMeasuredWidth();
                mSurfPanView.getMeasuredHeight();
                // The width is used for both sides, so the backdrop is square even if the wheel's
                // height differs.
                CircleView circleView = new CircleView(TurnplateActivity.this, wspvWidth, wspvWidth);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wspvWidth, wspvWidth);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Centers the backdrop horizontally: with a display width of 1080 px and a wheel
                // width of 900 px, margin is (1080 - 900) / 2 = 90.
                int margin = (getWindowManager().getDefaultDisplay().getWidth() - wspvWidth) / 2;
                params.setMargins(margin, 0, margin, ScreenUtils.dpToPxInt(29f));
                circleView.setLayoutParams(params);
                // Index 0 puts the backdrop first among mContentView's children, so it is drawn
                // beneath the others.
                mContentView.addView(circleView, 0);
            }
        });
        loadData();
    }

    /**
     * 更新失败提示状态
     */
    @Override
    public void showLoadFailing(boolean isShow) {
        if (isShow) {
            LoadFailingDialog.getInstance().showDialog(this);
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Requests the prize list only while isRefresh is still true.
        if (mPresenter != null && isRefresh) {
            mPresenter.getData();
        }
    }


}
