/*
 * Shows a bottom popup with two horizontal RecyclerView rows. The first is a fixed row of five
 * share targets; the second holds operations that depend on the stick, delete, recommend and admin
 * flags. Callers set flags and share data through chained setters, then call open(), which builds
 * the rows in loadView(), dims the activity window to half opacity and shows the popup. Share
 * items go to onShareClick, which picks a SHARE_MEDIA by item label and sends an image, a UMWeb
 * link or text through Umeng's ShareAction. Operation items go to OnItemViewListener, and share
 * callbacks are relayed to OnShareListener.
 */
package com.android.braterix.view.shares;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.home.ShareMenuAdapter;
import com.android.braterix.util.ToastUtils;
import com.braterix.baselibrary.utils.ImgUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

public class SharePopupView extends PopupWindow {
    private Activity activity;
    private View mMenuView, decorView;
    private RecyclerView mRecyclerView, mOperationView;
    private String mTitle, mContent, mUrl, mImgUrl;
    /**
     * When the value is not 1, onShareClick shares a link if mUrl is set, and text otherwise. Both
     * bitmap constructors set it to 1.
     */
    private int mType = 0; //分享类型 1 图片
    private int isCollect = 0;
    /**
     * Stays -1 until setPosition is called; getPosition returns it as stored.
     */
    private int mPosition = -1;
    /**
     * Read by loadView: 0 adds no stick item, -1 adds the unstick item, and any other value adds
     * the stick item.
     */
    private int mStick = 0;
    private String mHaedTitle = null, mCandiesCount;
    private boolean mIsCollect = false;
    private boolean mAdmin = false; //是否是管理员操作
    private boolean isDelete = false; //是否显示删除
    private Bitmap mImags;
    private OnShareListener onShareListener;
    private boolean isRecommend = false;
    private ShareMenuAdapter mAdapter, mOperationAdapter;
    /**
     * Relays Umeng share callbacks to onShareListener when one is set. The platform and any error
     * are not passed on.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (onShareListener != null) {
                onShareListener.onStart();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (onShareListener != null) {
                onShareListener.onSuccessful();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (onShareListener != null) {
                onShareListener.onFailing();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (onShareListener != null) {
                onShareListener.onCancel();
            }
        }
    };
    private OnItemViewListener onItemViewListener;

    public SharePopupView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Switches to image mode, so share items send img even if a URL is set later.
     */
    public SharePopupView(Activity activity, Bitmap img) {
        this.activity = activity;
        mImags = img;
        mType = 1;
    }

    /**
     * Same image mode as the two-argument constructor, additionally storing mHaedTitle and
     * mCandiesCount.
     */
    public SharePopupView(Activity activity, Bitmap img, String title, String candiesCount) {
        this.activity = activity;
        mImags = img;
        mType = 1;
        mHaedTitle = title;
        mCandiesCount = candiesCount;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getStickType() {
        return mStick;
    }

    /***
     * 状态监听
     */
    public SharePopupView setShareListener(OnShareListener listener) {
        this.onShareListener = listener;
        return this;
    }

    public SharePopupView setCollect(int type) {
        this.isCollect = type;
        return this;
    }

    public SharePopupView setPosition(int pos) {
        mPosition = pos;
        return this;
    }

    public SharePopupView setAdmin(boolean isAdmin) {
        mAdmin = isAdmin;
        return this;
    }

    public SharePopupView setShowDelete(boolean isDelete) {
        this.isDelete = isDelete;
        return this;
    }

    public SharePopupView setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
        return this;
    }

    public SharePopupView setStick(int type) {
        mStick = type;
        return this;
    }

    /**
     * Rebuilds both rows from the current flags, so setStick, setShowDelete, setRecommend and
     * setAdmin take effect only if called before open(). Share items are built with 0 as the last
     * ItemModel argument and operation items with 1. The click handlers compare model.mType to
     * decide between sharing and forwarding.
     */
    public void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.share_menu1_layout, null);
        mRecyclerView = mMenuView.findViewById(R.id.rv_content_list);
        mOperationView = mMenuView.findViewById(R.id.rv_operation_list);
        ArrayList<ShareMenuAdapter.ItemModel> menuList = new ArrayList<>();
        menuList.add(new ShareMenuAdapter.ItemModel(R.mipmap.weixinchat, "微信", 0));
        menuList.add(new ShareMenuAdapter.ItemModel(R.mipmap.circle, "朋友圈", 0));
        menuList.add(new ShareMenuAdapter.ItemModel(R.mipmap.qq1, "QQ", 0));
        menuList.add(new ShareMenuAdapter.ItemModel(R.mipmap.space, "QQ空间", 0));
        menuList.add(new ShareMenuAdapter.ItemModel(R.mipmap.weiboblog, "微博", 0));
        ArrayList<ShareMenuAdapter.ItemModel> operationList = new ArrayList<>();
        // For example, mStick 1 adds "置顶", -1 adds "取消置顶", and 0 adds nothing.
        if (mStick != 0 && mStick != -1) {
            operationList.add(new ShareMenuAdapter.ItemModel(R.mipmap.share_stick, "置顶", 1));
        } else if (mStick == -1) {
            operationList.add(new ShareMenuAdapter.ItemModel(R.mipmap.share_stick, "取消置顶", 1));
        }
        // An admin always gets the delete item, even when isDelete is false; the two admin-only
        // items follow further down.
        if (isDelete || mAdmin) {
            operationList.add(new ShareMenuAdapter.ItemModel(R.mipmap.share_delete, "删除", 1));
        }
        if (isRecommend) {
            operationList.add(new ShareMenuAdapter.ItemModel(R.mipmap.stare_banned_romm, "推荐",1));
        }
        if (mAdmin) {
            operationList.add(new ShareMenuAdapter.ItemModel(R.mipmap.stare_banned_msg, "禁言", 1));
            operationList.add(new ShareMenuAdapter.ItemModel(R.mipmap.stare_banned_user, "禁用", 1));
        }
        // With no operations, for example a plain user with mStick 0 and no flags set, the close
        // icon is hidden and the separator line and cancel text are shown. With at least one
        // operation it is the other way round; both controls dismiss the popup.
        if (operationList.size() <= 0) {
            mMenuView.findViewById(R.id.iv_close_but).setVisibility(View.GONE);
            mMenuView.findViewById(R.id.v_line_view).setVisibility(View.VISIBLE);
            mMenuView.findViewById(R.id.tv_cancel_but).setVisibility(View.VISIBLE);
        } else {
            mMenuView.findViewById(R.id.iv_close_but).setVisibility(View.VISIBLE);
            mMenuView.findViewById(R.id.v_line_view).setVisibility(View.GONE);
            mMenuView.findViewById(R.id.tv_cancel_but).setVisibility(View.GONE);
        }
        mMenuView.findViewById(R.id.tv_cancel_but).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        mMenuView.findViewById(R.id.iv_close_but).setOnClickListener(v -> dismiss());

        mAdapter = new ShareMenuAdapter(activity, menuList);
        // Both adapters use the same routing, so an item's type decides whether it shares or is
        // forwarded, not which row it sits in. Forwarded clicks are dropped while no
        // OnItemViewListener is set.
        mAdapter.setOnItemClickListener((model, position) -> {
            if (model.mType == 0) {
                onShareClick(model);
            } else {

                if (onItemViewListener != null) {
                    onItemViewListener.onMenuItemClick(model);
                }
            }
        });
        mOperationAdapter = new ShareMenuAdapter(activity, operationList);
        mOperationAdapter.setOnItemClickListener((model, position) -> {
            if (model.mType == 0) {
                onShareClick(model);
            } else {

                if (onItemViewListener != null) {
                    onItemViewListener.onMenuItemClick(model);
                }
            }
        });

        // The adapters must exist before setRecyclerView attaches them, which is why this call
        // comes after both are built.
        setRecyclerView();
        //设置弹出窗口的View
        this.setContentView(mMenuView);
        //设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗口可点击
        this.setFocusable(true);
        //设置弹出窗口动画效果
        this.setAnimationStyle(R.style.ShareAnimation);
        this.setBackgroundDrawable(new BitmapDrawable());

        // Looked up once and then reused as the anchor for showAtLocation in open().
        if (decorView == null) {
            decorView = activity.getWindow().getDecorView();
        }

    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager operationLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        mOperationView.setLayoutManager(operationLayoutManager);
        mOperationView.setAdapter(mOperationAdapter);
    }

    /**
     * Applies bgAlpha to the whole activity window. Any value other than 1.0f adds FLAG_DIM_BEHIND
     * before the attributes are applied, and 1.0f clears the flag afterwards. This lets open()'s
     * 0.5f dim the screen and dismiss() restore it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1.0f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }


    /**
     * Needs mMenuView from loadView(); resets the window alpha to 1.0f after open() lowered it to
     * 0.5f.
     */
    public void dismiss() {
        setBackgroundAlpha(1.0f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /***
     * 打开布局
     */
    public SharePopupView open() {
        loadView();
        // Nothing is shown if the activity is finishing or has no decor view, but the rows are
        // still built and this instance is returned.
        if (activity != null && !activity.isFinishing() && decorView != null && decorView.getRootView() != null) {
            setBackgroundAlpha(0.5f); //设置 背景半透明
            this.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    public SharePopupView setTitle(String title) {
        mTitle = title;
        return this;
    }

    public SharePopupView setContent(String content) {
        mContent = content;
        return this;
    }


    public SharePopupView setUrl(String url) {
        mUrl = url;
        return this;
    }


    public SharePopupView setImg(Bitmap img) {
        mImags = img;
        return this;
    }


    public SharePopupView setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
        return this;
    }

    public SharePopupView setOnItemViewListener(OnItemViewListener listener) {
        this.onItemViewListener = listener;
        return this;
    }

    /**
     * Matches on the item's label text, so a label that differs from every case leaves platform
     * null and nothing happens. The "下载" case saves mImags to the gallery and returns before any
     * sharing. The boolean from ImgUtils.saveImageToGallery picks the toast.
     */
    public void onShareClick(ShareMenuAdapter.ItemModel model) {
        SHARE_MEDIA platform = null;
        String shareTitle = model.mTitle;
        switch (shareTitle) {
            case "微信": // 微信
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case "朋友圈": // 微信朋友圈
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "QQ": // QQ
                platform = SHARE_MEDIA.QQ;
                break;
            case "QQ空间": //QQ空间
                platform = SHARE_MEDIA.QZONE;
                break;
            case "微博": // 微博
                platform = SHARE_MEDIA.SINA;
                break;
            case "下载": // 下载图片
                if (ImgUtils.saveImageToGallery(activity, mImags)) {
                    ToastUtils.getInstance().showToast(activity, "保存成功", Gravity.CENTER);
                } else {
                    ToastUtils.getInstance().showToast(activity, "保存失敗", Gravity.CENTER);
                }
                return;
        }
        if (platform != null && mShareListener != null) {
            if (mType == 1) {
                // In image mode a null mImags silently skips the share, and no listener callback
                // fires.
                if (mImags != null) {
                    UMImage image = new UMImage(activity, mImags);
                    new ShareAction(activity)
                            .setPlatform(platform)
                            .withMedia(image)
                            .setCallback(mShareListener)
                            .share();
                }
            } else if (mUrl != null) {
                UMWeb web = new UMWeb(mUrl);
                if (!TextUtils.isEmpty(mContent)) {
                    web.setDescription(mContent);
                }
                // An empty title falls back to the content: title "" with content "A" gives the
                // link title "A". Content becomes the description only when it is non-empty.
                if (!TextUtils.isEmpty(mTitle)) {
                    web.setTitle(mTitle);
                } else {
                    web.setTitle(mContent);
                }
                // Without an image URL the launcher icon is used as the thumbnail.
                if (mImgUrl != null) {
                    web.setThumb(new UMImage(activity, mImgUrl));
                } else {
                    web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
                }
                new ShareAction(activity)
                        .setPlatform(platform)
                        .withMedia(web)
                        .setCallback(mShareListener)
                        .share();
            } else {
                // Title overrides content when both are non-empty. Empty strings are skipped
                // through TextUtils.isEmpty, and if both are empty nothing is shared.
                String content = null;
                if (!TextUtils.isEmpty(mContent)) {
                    content = mContent;
                }
                if (!TextUtils.isEmpty(mTitle)) {
                    content = mTitle;
                }
                if (content != null) {
                    new ShareAction(activity).setPlatform(platform)
                            .withText(content)
                            .withMedia(new UMImage(activity, R.mipmap.ic_launcher))
                            .setCallback(mShareListener)
                            .share();
                }
            }
        }

    }


    public interface OnShareListener {
        void onStart();

        void onSuccessful();

        void onFailing();

        void onCancel();
    }

    /**
     * Receives clicks on operation items, meaning those whose mType is not 0, together with the
     * tapped ItemModel.
     */
    public interface OnItemViewListener {
        void onMenuItemClick(ShareMenuAdapter.ItemModel model);
    }

}
