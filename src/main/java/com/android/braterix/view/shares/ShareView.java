/*
 * Shows a bottom-anchored share sheet over a dimmed activity and sends a link, an image or plain
 * text to a chosen platform through the UMeng ShareAction API. The constructor picks the mode
 * (mType 0 for link, 1 for image), and the chained setters supply title, content, URL and
 * thumbnail. open() inflates and lays out the sheet, then shows it. A tap on a platform row is
 * mapped to a SHARE_MEDIA value in onClick, which builds the media and passes mShareListener as
 * the callback, and that listener relays results to the caller's OnShareListener.
 */
package com.android.braterix.view.shares;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.braterix.baselibrary.utils.ImgUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/** 分享的oppup窗口 */
public class ShareView extends PopupWindow implements View.OnClickListener {
	private Activity activity;
	/**
	 * Inflated content of the sheet; only loadView sets it, so dismiss needs open to have run
	 * first.
	 */
	private View mMenuView;
	/**
	 * Bitmap previewed in the sheet and shared or saved; a non-null value also makes the download
	 * row visible and clickable.
	 */
	private Bitmap mImags;
	private String mUrl,mContent,mImgUrl,mTitle;
	/**
	 * Anchor for showAtLocation; it is looked up once and kept across later open calls.
	 */
	private View decorView;
	private int mType=0; //0:分享链接,1:分享图片
	/**
	 * Caller's receiver for share results; it may stay null, in which case each UMeng callback is
	 * ignored.
	 */
	private OnShareListener onShareListener;
	/**监听分享结果*/
	private UMShareListener mShareListener =new UMShareListener() {
		/**
		 * @descrption 分享开始的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onStart(SHARE_MEDIA platform) {
			// Only forwarded when a receiver was set through setShareListener.
			if(onShareListener!=null){onShareListener.onStart();}
		}
		/**
		 * @descrption 分享成功的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			if(onShareListener!=null){onShareListener.onSuccessful();}

        }

		/**
		 * @descrption 分享失败的回调
		 * @param platform 平台类型
		 * @param t 错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
		    if(onShareListener!=null){onShareListener.onFailing();}
		}
		/**
		 * @descrption 分享取消的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
		    if(onShareListener!=null){onShareListener.onCancel();}
		}
	};
	/**链接分享*/
	public ShareView(Activity context) {
		this.activity = context;
		// Link mode: the platform buttons share mUrl, or plain text when no URL is set.
		this.mType =0;
	}
	/**图片分享*/
	public ShareView(Activity context,Bitmap mImags) {
		this.activity = context;
		this.mImags =mImags;
		// Image mode: the platform buttons share mImags and never fall back to a link.
		this.mType =1;
	}
	/**
	 * Header label; when null, image mode shows the plain title hint instead of the header row.
	 */
	private String mHaedTitle=null;
	private String mCandiesCount ;

	/**
	 * Image mode with a header row; label and count are written into the header text views by
	 * loadView.
	 */
	public ShareView(Activity context, Bitmap mImags,String label,String count) {
		this.activity = context;
		this.mImags =mImags;
		this.mType =1;
		this.mHaedTitle=label;
		this.mCandiesCount = count;
	}

	@SuppressLint("InflateParams")
	public void loadView() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout is attached only through setContentView below.
		mMenuView = inflater.inflate(R.layout.share_menu_layout, null);
		mMenuView.findViewById(R.id.b_cancel_but).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mMenuView.findViewById(R.id.ll_weixin_but).setOnClickListener(this);
		mMenuView.findViewById(R.id.ll_weixin_space_but).setOnClickListener(this);
		mMenuView.findViewById(R.id.ll_weibo_but).setOnClickListener(this);
		mMenuView.findViewById(R.id.ll_qq_but).setOnClickListener(this);
		mMenuView.findViewById(R.id.ll_qq_space_but).setOnClickListener(this);
		ImageView mImageView =(ImageView)mMenuView.findViewById(R.id.iv_img_view);
		// The download row gets its click listener only when there is a bitmap to save.
		if(mImags!= null){
			mImageView.setImageBitmap(mImags);
			mImageView.setVisibility(View.VISIBLE);
			mMenuView.findViewById(R.id.ll_download_but).setVisibility(View.VISIBLE);
			mMenuView.findViewById(R.id.ll_download_but).setOnClickListener(this);
		}else{
			mImageView.setVisibility(View.GONE);
			mMenuView.findViewById(R.id.ll_download_but).setVisibility(View.GONE);
		}
		// mType 0 hides both hints; mType 1 shows the download hint plus either the header (label
		// set) or the title hint (label null).
		if(mType==0){
			mMenuView.findViewById(R.id.tv_title_hint).setVisibility(View.GONE);
			mMenuView.findViewById(R.id.tv_download_hint).setVisibility(View.GONE);
		}else if(mType==1){
			if(mHaedTitle==null){
				mMenuView.findViewById(R.id.ll_head_view).setVisibility(View.GONE);
				mMenuView.findViewById(R.id.tv_title_hint).setVisibility(View.VISIBLE);

			}else{
				mMenuView.findViewById(R.id.tv_title_hint).setVisibility(View.GONE);
				mMenuView.findViewById(R.id.ll_head_view).setVisibility(View.VISIBLE);
				((TextView)mMenuView.findViewById(R.id.tv_head_label)).setText(mHaedTitle);
				((TextView)mMenuView.findViewById(R.id.tv_head_count)).setText(mCandiesCount);
			}
			mMenuView.findViewById(R.id.tv_download_hint).setVisibility(View.VISIBLE);
		}
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.ShareAnimation);
		// A background drawable is set so the focusable popup can react to outside touches and the
		// back key.
		this.setBackgroundDrawable(new BitmapDrawable());
		// Cached after the first lookup, so a second open reuses the same decor view.
		if (decorView == null) {decorView = activity.getWindow().getDecorView();}
	}

	/**设置窗口的相关属性 */
	public void setBackgroundAlpha(float bgAlpha) {
        // Dims the whole activity window: below 1 the dim flag is added before the attributes are
        // applied, and at exactly 1 the alpha is restored first and the flag cleared after. open
        // passes 0.5f and dismiss passes 1f.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha != 1){activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);}
		activity.getWindow().setAttributes(lp);
		if (bgAlpha == 1){activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);}
	}

	/** 设置分享事结果件的回调 */
	public ShareView setShareListener(OnShareListener onShareListener){
		this.onShareListener=onShareListener;
		return this;
	}
	/**释放显示的窗口*/
	@Override
	public void dismiss() {
		// Restores the activity before closing; mMenuView is non-null here only after open has
		// run.
		setBackgroundAlpha(1f);
		mMenuView.setVisibility(View.GONE);
		super.dismiss();
	}
	/**弹出窗口 */
	public ShareView open(){
		// Rebuilds the view on every call, so setters called before open take effect on the next
		// show.
		loadView();
		// A finishing activity returns without dimming or showing.
		if(activity==null||activity.isFinishing()){return this;}
		if(decorView==null||decorView.getRootView()==null){return this;}
		setBackgroundAlpha(0.5f);
		showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
		return this;
    }

    /** 分享结果的监听事件 */
    public interface OnShareListener{
        void onStart();
        void onSuccessful();
        void onFailing();
        void onCancel();
    }

    public ShareView setTitle(String title) {
        this.mTitle=title;
        return this;
    }
    public ShareView setContent(String content) {
        this.mContent=content;
        return this;
    }
    public ShareView setUrl(String url) {
        this.mUrl=url;
        return this;
    }
    /**
     * Changes only the bitmap, not mType, so on a sheet built with the link constructor the image
     * is previewed and saveable but the platform buttons still take the link path.
     */
    public ShareView setImg(Bitmap imgBit) {
        this.mImags=imgBit;
        return this;
    }
	public ShareView setImgUrl(String imgUrl) {
		this.mImgUrl=imgUrl;
		return this;
	}
    @Override
	public void onClick(View v) {
         // Stays null unless the tap came from one of the five platform rows.
         SHARE_MEDIA media=null;
        switch (v.getId()) {
            case R.id.ll_weixin_but:
                media=SHARE_MEDIA.WEIXIN; break;
            case R.id.ll_weixin_space_but:
                media=SHARE_MEDIA.WEIXIN_CIRCLE; break;
            case R.id.ll_weibo_but:
                media=SHARE_MEDIA.SINA; break;
            case R.id.ll_qq_but:
                media=SHARE_MEDIA.QQ; break;
            case R.id.ll_qq_space_but:
                media=SHARE_MEDIA.QZONE; break;
			case R.id.ll_download_but:
				// Saves mImags to the gallery, toasts the outcome and returns without sharing.
				if(ImgUtils.saveImageToGallery(activity,mImags)) {
					ToastUtils.getInstance().showToast(activity, "保存成功", Gravity.CENTER);
					return;
				}else{
					ToastUtils.getInstance().showToast(activity, "保存失敗", Gravity.CENTER);
					return;
				}
            default:return;
        }
        if (media==null||mShareListener==null){return;}
        //分享图片
        if(mType==1) {
        	// With no bitmap nothing is sent, but the method still returns instead of trying the
        	// link path.
        	if (mImags != null) {
				UMImage image = new UMImage(activity, mImags);
				image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
				new ShareAction(activity).setPlatform(media).withMedia(image).setCallback(mShareListener).share();
			}
			return;
		}
        //分享链接
		if(mUrl!=null){
			// Title and description are optional; the thumbnail comes from mImgUrl when set and
			// otherwise from the launcher icon.
			UMWeb web = new UMWeb(mUrl);
			if (mContent != null) { web.setDescription(mContent); }
			if (mTitle != null) { web.setTitle(mTitle);}
			if (mImgUrl != null) {web.setThumb(new UMImage(activity, mImgUrl));//缩略图
			}else { web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));//缩略图
			}
			new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(mShareListener).share();
			return;
		}
		//分享文本
		String text=null;
		// Here image holds the title, which is sent as text only when no content is set; for
		// example, content null and title "A" sends "A" with the launcher icon attached.
		String image=null;
		if (mContent != null) { text=mContent;}
		if (mTitle != null) { image=mTitle;}
		// With neither content nor title there is nothing to send, so no share starts and no
		// callback fires.
		if (text == null&&image==null){ return;}
		new ShareAction(activity).setPlatform(media).withText(text!=null?text:image).withMedia(new UMImage(activity, R.mipmap.ic_launcher)).setCallback(mShareListener).share();
    }
}
