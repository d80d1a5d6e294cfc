/*
 * Shows one content item as a page-turning image book and lets a signed-in user give it a flower
 * or an egg, and open its comments and catalogue. onCreate reads the item id, requires a user
 * token and, after a network check, asks the presenter for the data. setData then builds the page
 * widget and fills the counters. The widget reports back through the onLoadImgBitmap callbacks,
 * which load images with Glide, update the page title, toggle the menu bar and collect catalogue
 * entries. Catalogue jumps and appraisal updates arrive as CatalogueEvent posts on the main thread
 * while the activity is registered with EventBus.
 */
package com.android.braterix.internal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.model.CatalogueEvent;
import com.android.braterix.parcelable.CatalogueItemParcelable;
import com.android.braterix.parcelable.CatalogueParcelable;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.baselibrary.widgets.book.Book;
import com.braterix.baselibrary.widgets.book.CatalogueLine;
import com.braterix.baselibrary.widgets.book.PageFactoryImg;
import com.braterix.baselibrary.widgets.book.PageWidgetImg;
import com.braterix.library.model.internal.BookContent;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 内容详情页面
 */
public class InternalDetailActivity extends BaseActivity implements InternalDetailContract.View {

    @BindView(R.id.ll_book_menu_bar)    //底部功能tabbar
    LinearLayout mBookMenuView;
    @BindView(R.id.iv_flowers_img)      //鲜花图标
    ImageView mFlowersImg;
    @BindView(R.id.iv_eggs_img)         //鸡蛋图标
    ImageView mEggsImg;
    @BindView(R.id.ll_flowers_text)     //鲜花数量
    TextView mFlowersText;
    @BindView(R.id.ll_eggs_text)        //鸡蛋数量
    TextView mEggsText;
    @BindView(R.id.ll_comments_text)    // 评论数量
    TextView mCommentsText;
    @BindView(R.id.rl_content_layout)   //页面内容视图
    RelativeLayout mContentView;
    @BindView(R.id.fl_booke_content)    //翻页内容展示
    LinearLayout mBookContent;
    @BindView(R.id.tv_title)        //页码文字
    TextView mTitle;

    /**
     * Created in onCreate; setPresenter can replace it with any non-null presenter.
     */
    private InternalDetailContract.Presenter mPresenter;

    /**
     * Read from the "rid" extra in onCreate, 0 when absent; every request and the comment screen
     * use it.
     */
    private long mRid = 0;    //当前内容的ID
    /**
     * Set to true by loadAppraiseData once the item has an appraisal; nothing in this class sets
     * it back to false.
     */
    private boolean mIsDisabledClick = false;// 是否启用点击事件,false启用，true禁用
    private PageWidgetImg mPageWidget;  //书籍显示页面
    /**
     * Null until setData runs; the counters, the comment button and the appraisal handlers skip
     * their work while it is null.
     */
    private BookContent mBookModel;
    /**
     * Null until the page widget delivers its catalogue through loadCatalogueData.
     */
    private ArrayList<CatalogueItemParcelable> mCatalogueList = null;
    // 是否加载页面完成
    private boolean isLoadPageWidget = true;
    // 加载图片接口
    private PageFactoryImg.onLoadImgBitmap mLoadImgBitmap = new PageFactoryImg.onLoadImgBitmap() {
        @Override
        public void onLoadImg(String url, final String key) {
            // 加载内容详情中图片
            Glide.with(InternalDetailActivity.this)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (mPageWidget != null) {
                                mPageWidget.setImgBitmap(key, bitmap);
                            }
                        }
                    });
        }

        @Override
        public void onLoadFinish(String url, int index) {
            if (index != 0 && mPageWidget != null && isLoadPageWidget) {
                isLoadPageWidget = false;
            }
        }

        @Override
        public void onLoadPage(int isStart, int page) {
            mTitle.setText((page + 1) + "/" + isStart);
        }

        @Override
        public void onTouchImgClick(String url) {
            Intent send = new Intent(InternalDetailActivity.this, PhotoActivity.class);
            send.putExtra("url", url);
            startActivity(send);
        }

        @Override
        public void onTouchCatalogueClick(int position) {
            mPageWidget.jumpToChapter(position);
        }

        @Override
        public void onMiddleClick() {
            if (mBookMenuView.getVisibility() == View.VISIBLE) {
                mBookMenuView.setVisibility(View.GONE);
            } else {
                mBookMenuView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onMiddleLongPressClick() {
            mBookMenuView.setVisibility(View.VISIBLE);
        }

        @Override
        public void loadCatalogueData(ArrayList<CatalogueLine> catalogueLines) {
            mCatalogueList = new ArrayList<>();
            for (CatalogueLine mCatalogueLine : catalogueLines) {
                if (mCatalogueLine.page >= 0) {
                    CatalogueItemParcelable item = new CatalogueItemParcelable();
                    item.setContent(mCatalogueLine.content);
                    item.setPage(mCatalogueLine.page);
                    mCatalogueList.add(item);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_activity_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onCatalogueEvent only receives posts
        // while this screen exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            /* 在Activity中注册EventBus */
            EventBus.getDefault().register(this);
        }
        // Placeholder until the widget reports its first page through onLoadPage.
        mTitle.setText("0/0");
        mRid = getIntent().getLongExtra("rid", 0);
        mPresenter = new InternalDetailPresenter(this);
        if (mPresenter != null) {
            final String token = UserInfoUtils.getUserToken();
            // Without a token the screen closes before any request; the return keeps the network
            // check from running on a finishing activity.
            if (token == null || token.isEmpty()) {
                showToast("请登录");
                finish();
                return;
            }
            checkNetwork(mContentView, new OnNetworkListener() {
                @Override
                public void onSuccess() {
                    loadingView(true);
                    // Uses the token read at creation, not one fetched at callback time.
                    mPresenter.getData(mRid, token);
                }

                @Override
                public void onFailed() {
                    showToast("当前网络不可用，请检查网络设置");
                }
            });
        }
    }

    @Override
    public void loadView() {

    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.ll_catalogue_but)
    public void onCatalogueClick() {
        // mCatalogueList is null until loadCatalogueData has run and is passed as it stands inside
        // the parcelable under "model_info".
        Intent send = new Intent(this, CatalogueActivity.class);
        CatalogueParcelable model = new CatalogueParcelable();
        model.setList(mCatalogueList);
        Bundle bd = new Bundle();
        bd.putParcelable("model_info", model);
        send.putExtras(bd);
        startActivity(send);
    }

    @OnClick(R.id.ll_flowers_but)
    public void onFlowersClick() {
        // Only one appraisal is allowed per item: once loadAppraiseData has seen hasAppraise 0 or
        // 1, both buttons just show a toast.
        if (mIsDisabledClick) {
            showToast("你已评价了!");
            return;
        }
        // isLogin supplies the token, and a null or empty result sends nothing; type 1 is a
        // flower, matching appraiseSucceed.
        String token = isLogin();
        if (token != null && !token.isEmpty()) {
            mPresenter.appraise(mRid, 1, token);
        }
    }

    @OnClick(R.id.ll_eggs_but)
    public void onEggsClick() {
        if (mIsDisabledClick) {
            showToast("你已评价了!");
            return;
        }
        String token = isLogin();
        if (token != null && !token.isEmpty()) {
            // Type 0 is an egg.
            mPresenter.appraise(mRid, 0, token);
        }
    }

    /**
     * 评论按钮
     */
    @OnClick(R.id.ll_comments_but)
    public void onCommentsClick() {
        // Ignored until data has loaded, because the comment screen receives the current
        // hasAppraise value along with the id.
        if (mBookModel != null) {
            Intent intent = new Intent(InternalDetailActivity.this, InternalCommentActivity.class);
            intent.putExtra("rid", mRid);
            intent.putExtra("appraise", mBookModel.hasAppraise);
            startActivity(intent);
        }
    }

    /**
     * 目录，和评论事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCatalogueEvent(CatalogueEvent recvevent) {
        // Type 0 carries a catalogue page to jump to, and -1 or below means no jump. Type 1
        // reports an appraisal: page 1 adds an egg and any other page a flower. Each adds one to
        // its count and locks the buttons, as appraiseSucceed does.
        final int type = recvevent.getType();
        if (type == 0) {
            // 跳转到书页
            int page = recvevent.getPage();
            if (page > -1) {
                mPageWidget.jumpToChapter(page);
            }
        } else if (type == 1) {
            //"评论成功"
            if (recvevent.getPage() == 1) {
                if (mBookModel != null) {
                    mBookModel.hasAppraise = 0;
                    mBookModel.egg++;
                    loadAppraiseData();
                }
                //"增加1个鸡蛋"
            } else {
                if (mBookModel != null) {
                    mBookModel.hasAppraise = 1;
                    mBookModel.flower++;
                    loadAppraiseData();
                }
                //"增加1个鲜花"
            }
        }
    }

    /**
     * 设置数据
     */
    @Override
    public void setData(BookContent data) {
        mBookModel = data;
        // Each call builds a new widget and removes the old one from the container; init(1) runs
        // only after the widget is attached.
        mPageWidget = new PageWidgetImg(this,
                new Book(data.content, data.catalog), mLoadImgBitmap);
        mBookContent.removeAllViews();
        mBookContent.addView(mPageWidget);
        mPageWidget.init(1);
        // Counters are refreshed last, once mBookModel points at the new data.
        loadAppraiseData();
    }

    /**
     * 加载鲜花、鸡蛋、评论数量
     */
    public void loadAppraiseData() {
        if (mBookModel == null) {
            return;
        }
        // hasAppraise 0 means an egg was given and 1 a flower; any other value leaves the icons
        // and mIsDisabledClick unchanged.
        if (mBookModel.hasAppraise > -1) {
            if (mBookModel.hasAppraise == 0) {
                // 已经评价过
                mIsDisabledClick = true;
                mEggsImg.setImageResource(R.mipmap.book_eggs_h);
                mFlowersImg.setImageResource(R.mipmap.book_flowers);
            } else if (mBookModel.hasAppraise == 1) {
                mIsDisabledClick = true;
                mFlowersImg.setImageResource(R.mipmap.book_flowers_h);
                mEggsImg.setImageResource(R.mipmap.book_eggs);
            }
        }
        String flowerStr;
        long flower = mBookModel.flower;
        // Each counter is hidden at zero or below, and its text is capped at "99+": 42 shows "42"
        // and 150 shows "99+".
        if (flower > 0) {
            // 增加鲜花数量数量
            if (mBookModel.flower > 99) {
                flowerStr = "99+";
            } else {
                flowerStr = "" + mBookModel.flower;
            }
            mFlowersText.setText(flowerStr);
            mFlowersText.setVisibility(View.VISIBLE);
        } else {
            mFlowersText.setVisibility(View.GONE);
        }
        String eggStr;
        if (mBookModel.egg > 0) {
            // 增加鸡蛋数量
            if (mBookModel.egg > 99) {
                eggStr = "99+";
            } else {
                eggStr = "" + mBookModel.egg;
            }
            mEggsText.setText(eggStr);
            mEggsText.setVisibility(View.VISIBLE);
        } else {
            mEggsText.setVisibility(View.GONE);
        }
        String commentsStr;
        // Comments follow the same rule; this class never changes commentCount, so it only moves
        // when setData delivers new data.
        if (mBookModel.commentCount > 0) {
            // 增加评论数量
            if (mBookModel.commentCount > 99) {
                commentsStr = "99+";
            } else {
                commentsStr = "" + mBookModel.commentCount;
            }
            mCommentsText.setText(commentsStr);
            mCommentsText.setVisibility(View.VISIBLE);
        } else {
            mCommentsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    /**
     * 评价成功
     *
     * @param type 1鲜花，0鸡蛋
     */
    @Override
    public void appraiseSucceed(int type) {
        // type follows the values passed to appraise: 0 adds an egg and 1 a flower; any other type
        // is ignored without a toast.
        if (type == 0) {
            showToast("鸡蛋 +1");
            if (mBookModel != null) {
                mBookModel.hasAppraise = 0;
                mBookModel.egg++;
                loadAppraiseData();
            }
        } else if (type == 1) {
            showToast("鲜花 +1");
            if (mBookModel != null) {
                mBookModel.hasAppraise = 1;
                mBookModel.flower++;
                loadAppraiseData();
            }
        }
    }

    @Override
    public void showLoadFailing(boolean isVisibility) {
        if (isVisibility) {
            LoadFailingDialog.getInstance().showDialog(this);
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void loadingView(boolean isVisibility) {
        if (isVisibility) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void setPresenter(InternalDetailContract.Presenter presenter) {
        // A null presenter fails here with a NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /* Activity销毁时解除注册 */
        EventBus.getDefault().unregister(this);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter streams composed with this transformer end when the activity reaches DESTROY,
        // so late results do not reach it.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

}
