/*
 * Shows a bottom popup for sharing an invite poster, with a horizontal row of three poster
 * backgrounds, one selected at a time, and a row of four share targets. Picking a target combines
 * the selected background with a QR code of the constructor's URL, which has a logo embedded, into
 * one bitmap. That bitmap is either saved to the gallery or handed to the Umeng share SDK for
 * WeChat, Moments or QQ. mPosition links the two lists: the poster click handler writes it and
 * sendShare reads it. open() calls loadView(), dims the activity window and shows the popup at the
 * bottom.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.home.PosterShareAdapter;
import com.android.braterix.adapter.home.ShareMenuAdapter;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.zxing.QrCodeUtil;
import com.braterix.baselibrary.utils.BitmapUtils;
import com.braterix.baselibrary.utils.ImgUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class PosterInviteView extends PopupWindow {
    /*******************
     * 控件
     ************************/
    private Activity mActivity;
    private View mMenuView, decorView;
    private RecyclerView mRecyclerView;
    private ShareMenuAdapter mAdapter;
    private RecyclerView mPosterRecycler;
    private PosterShareAdapter mPosterAdapter;
    /**
     * The URL is encoded into the QR code each time a share target is picked.
     */
    private String mUrl = "";
    /**
     * Index in the adapter data of the selected poster. It starts at 0 to match the first poster,
     * which is created already checked.
     */
    private int mPosition = 0;

    public PosterInviteView(Activity context, String url) {
        this.mActivity = context;
        this.mUrl = url;
    }

    /**
     * On an early return, mMenuView and decorView stay unset, so open() shows nothing.
     */
    public void loadView() {
        if (mActivity.getWindow() == null) {
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        LayoutInflater mInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mInflater.inflate(R.layout.user_popup_poster_invite, null);
        mRecyclerView = mMenuView.findViewById(R.id.rv_content_list);
        mPosterRecycler = mMenuView.findViewById(R.id.rv_poster_list);
        setRecyclerView();

        // The close icon is the popup's own way to dismiss itself.
        mMenuView.findViewById(R.id.iv_close_but).setOnClickListener((v) -> {
            dismiss();
        });


        // 设置SPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SPopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置SPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.ShareAnimation);
        // 设置SPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // Cached once; open() uses it as the anchor for showAtLocation.
        if (null == decorView) {
            decorView = mActivity.getWindow().getDecorView();
        }
    }


    private void setRecyclerView() {
        // These titles also act as keys, because onShareClick switches on mTitle. Changing a
        // label's text needs the matching case changed too.
        ArrayList<ShareMenuAdapter.ItemModel> constacList = new ArrayList<>();
        constacList.add(new ShareMenuAdapter.ItemModel(R.mipmap.weixinchat, "微信", 0));
        constacList.add(new ShareMenuAdapter.ItemModel(R.mipmap.circle, "朋友圈", 0));
        constacList.add(new ShareMenuAdapter.ItemModel(R.mipmap.qq1, "QQ", 0));
        constacList.add(new ShareMenuAdapter.ItemModel(R.mipmap.download_img, "保存本地", 0));
        mAdapter = new ShareMenuAdapter(mActivity, constacList);
        mAdapter.setOnItemClickListener((item, position) -> {
            sendShare(item);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);


        ArrayList<PosterShareAdapter.ItemModel> posterItems = new ArrayList<>();
        // Exactly one poster starts checked, the first, which agrees with mPosition's initial 0.
        posterItems.add(new PosterShareAdapter.ItemModel(R.mipmap.poster_share_bg, true));
        posterItems.add(new PosterShareAdapter.ItemModel(R.mipmap.poster_share_bg1, false));
        posterItems.add(new PosterShareAdapter.ItemModel(R.mipmap.poster_share_bg2, false));
        mPosterAdapter = new PosterShareAdapter(mActivity, posterItems);
        mPosterAdapter.setOnItemClickListener((item, position) -> {
            // A tap on the already checked poster does nothing. Otherwise every checked model is
            // unchecked and refreshed, and then the tapped one is checked. Moving the selection
            // from 0 to 2 with no headers refreshes rows 0 and 2 with the "update" payload.
            if (!item.mChecked) {
                mPosition = position;
                List<PosterShareAdapter.ItemModel> list = mPosterAdapter.getData();
                if (list != null) {
                    int index = 0;
                    for (PosterShareAdapter.ItemModel model : list) {
                        if (model.mChecked) {
                            model.mChecked = false;
                            mPosterAdapter.getData().set(index, model);
                            // Adapter rows include header views, so a data index plus
                            // getHeaderLayoutCount() gives the row to refresh.
                            mPosterAdapter.notifyItemChanged(mPosterAdapter.getHeaderLayoutCount() + index, "update");
                        }
                        index++;
                    }
                    item.mChecked = true;
                    mPosterAdapter.getData().set(position, item);
                    mPosterAdapter.notifyItemChanged(position + mPosterAdapter.getHeaderLayoutCount(), "update");
                }
            }
        });
        mPosterRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mPosterRecycler.setAdapter(mPosterAdapter);
    }

    /**
     * 分享
     */
    private void sendShare(ShareMenuAdapter.ItemModel item) {
        // The background bitmap is decoded fresh on every share from the selected poster's
        // resource id.
        PosterShareAdapter.ItemModel backImg = mPosterAdapter.getItem(mPosition);
        Bitmap qrImg = BitmapFactory.decodeResource(mActivity.getResources(), backImg.mRid);
        // Builds a QR code of mUrl at size 150 with the app logo, which BitmapUtils.createPoster
        // then lays onto the background.
        Bitmap qrCodeImg = QrCodeUtil.createQRCodeWithLogo(mUrl, 150, BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.logo));
        Bitmap bitmap = BitmapUtils.createPoster(mActivity, qrImg, qrCodeImg);
        onShareClick(item, bitmap);
    }

    private void onShareClick(ShareMenuAdapter.ItemModel item, Bitmap bitmap) {
        SHARE_MEDIA shareMedia = null;
        // Any title not matched here leaves shareMedia null, so nothing is shared.
        switch (item.mTitle) {
            case "微信":
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case "朋友圈":
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "QQ":
                shareMedia = SHARE_MEDIA.QQ;
                break;
            // Saving shows a toast for success or failure and keeps shareMedia null, so no share
            // action follows and the popup stays open.
            case "保存本地":
                if (ImgUtils.saveImageToGallery(mActivity, bitmap)) {
                    ToastUtils.getInstance().showToast(mActivity, "保存成功", Gravity.CENTER);
                } else {
                    ToastUtils.getInstance().showToast(mActivity, "保存失敗", Gravity.CENTER);
                }
                shareMedia = null;
                break;
        }
        // A share starts only when a platform was chosen and the composed bitmap is non-null.
        if (shareMedia != null && bitmap != null) {
            UMImage umImage = new UMImage(mActivity, bitmap);
            new ShareAction(mActivity)
                    .setPlatform(shareMedia)
                    .withMedia(umImage)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            // Only a successful share closes the popup; on error or cancel it
                            // stays open so the user can try again.
                            ToastUtils.getInstance().showToast(mActivity, "分享成功", Gravity.CENTER);
                            dismiss();
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            ToastUtils.getInstance().showToast(mActivity, "分享失败：" + t.getMessage(), Gravity.CENTER);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            ToastUtils.getInstance().showToast(mActivity, "取消分享", Gravity.CENTER);
                        }
                    }).share();
        }
    }


    // 设置添加屏幕的背景透明度
    private void setBackgroundAlpha(float bgAlpha) {
        // Lowers the alpha of the whole activity window to dim it. The dim flag is added before
        // applying an alpha below 1 and cleared after restoring 1.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Restores window opacity before hiding the content and closing; it uses mMenuView, which only
     * loadView() creates.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Rebuilds the views on every call. It shows the popup only when the activity is alive and a
     * decor view was cached.
     */
    public PosterInviteView open() {
        loadView();
        if (mActivity == null || mActivity.isFinishing()) {
            return this;
        }
        if (decorView != null && decorView.getRootView() != null) {
            setBackgroundAlpha(0.5f);
            this.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }
}
