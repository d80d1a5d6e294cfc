/*
 * Supplies the images that Html.fromHtml needs when turning HTML into styled text for one
 * TextView, with getSpannableText as the entry point. For each image source, getDrawable returns a
 * sized emoticon or label icon from bundled mipmaps, null for unsupported sources, or a
 * placeholder UrlDrawable for http(s) image URLs. For URLs, Glide then loads the bitmap in the
 * background. It swaps the bitmap, or a failure icon, into that same UrlDrawable and re-sets the
 * TextView's text so the new bounds take effect. Sizes come from a ?WxH suffix or the loaded
 * bitmap, scaled by getWidthHeight using the bounds and scaling mode set in the constructors.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyHtmlHttpImageGetter implements Html.ImageGetter {
    private TextView mTextView;
    private Context mContext;
    private int mMaxHeight = 0;
    private int mMaxWidth = 0;
    private int mEmotHeight = 0;
    private int mEmotWidth = 0;
    private int mImagScalingPatterns = 0;
    /**
     * Failure flags are keyed by the URL after ImageUrlUtils.getLiveImgUrl has rewritten it, so
     * getLoadFailed must be asked with that rewritten URL, not the raw HTML source.
     */
    private HashMap<String, Integer> mLoadFailed = new HashMap<>();
    private String mText;
    /**
     * loadId and loserId are the placeholder and failure drawables, looked up by field name; if
     * the lookup throws, they stay 0.
     */
    private int loadId;
    private int loserId;

    public MyHtmlHttpImageGetter(TextView textView, Context context) {
        mContext = context;
        mTextView = textView;
        // The size fields are still 0 here, so these defaults always apply first: at most 100dp
        // wide, 150dp tall, and 20dp emoticons. The other constructors may overwrite them
        // afterwards.
        if (mMaxWidth <= 0) {
            mMaxWidth = DisplayUtil.dip2px(context, 100f);
        }
        if (mMaxHeight <= 0) {
            mMaxHeight = DisplayUtil.dip2px(context, 150f);
        }
        try {
            loadId = R.mipmap.class.getDeclaredField("img_stance").getInt(null);
            loserId = R.mipmap.class.getDeclaredField("img_load_failed").getInt(null);
        } catch (Exception e) {
        }
        if (mEmotHeight <= 0) {
            mEmotHeight = DisplayUtil.dip2px(mContext, 20f);
        }
        if (mEmotWidth <= 0) {
            mEmotWidth = DisplayUtil.dip2px(mContext, 20f);
        }
    }

    public MyHtmlHttpImageGetter(TextView textView, Context context, int maxWidth, int maxHeight) {
        this(textView, context);
        // Both values must be positive, or both defaults are kept; one bad value discards the
        // other too.
        if (maxWidth > 0 && maxHeight > 0) {
            this.mMaxWidth = maxWidth;
            this.mMaxHeight = maxHeight;
        }
    }

    /**
     * @param maxWidth
     * @param maxHeight
     * @param imagScalingPatterns //图片缩放模式 0: 原有模式 1: 等比缩放 2: 最大高度基准进行等比缩放
     */
    public MyHtmlHttpImageGetter(TextView textView, Context context, int maxWidth, int maxHeight, int imagScalingPatterns, int emotSize) {
        this(textView, context);
        if (maxWidth > 0 && maxHeight > 0) {
            this.mMaxWidth = maxWidth;
            this.mMaxHeight = maxHeight;
        }
        // Unlike the bounds, the mode and emoticon size are applied without checks, and emotSize
        // is taken in dp.
        mImagScalingPatterns = imagScalingPatterns;
        mEmotHeight = DisplayUtil.dip2px(mContext, emotSize);
        mEmotWidth = DisplayUtil.dip2px(mContext, emotSize);
    }

    @Override
    public Drawable getDrawable(final String source) {
        if (null == source || source.isEmpty()) {
            return null;
        }
        // Emoticon sources map to a mipmap named qq_ plus the name that regularEmot extracts. Any
        // exception returns null so no image is shown, while a null name falls through to the
        // checks below.
        if (source.contains("emot/qq/")) {
            try {
                String emot = MessageView.regularEmot(source);
                if (null != emot) {
                    int id = R.mipmap.class.getDeclaredField("qq_" + emot).getInt(null);
                    Drawable drawable = mContext.getResources().getDrawable(id);
                    drawable.setBounds(0, 0, mEmotWidth, mEmotHeight);
                    return drawable;
                }
            } catch (Exception e) {
                return null;
            }
        }

        // Label icons are checked before the URL pattern, so their sources need not look like
        // image URLs.
        Drawable drawableTemp = getLabelImg(source);
        if (null != drawableTemp) {
            return drawableTemp;
        }
        if (!Pattern.matches("(https|http):\\/\\/[^\\s]*\\.(jpg|gif|png|jpeg)(\\?\\d{1,}x\\d{1,})*", source)) {
            return null;
        }
        final String finalSource = ImageUrlUtils.getLiveImgUrl(source);

        // A single-element array lets the Glide callbacks, which run later inside anonymous
        // classes, read and fill in the computed size.
        final int[][] imgHeightWidth = {null};

        // The first suffix number is used as width and the second as height. For ?1428x1906 with
        // bounds of 100 by 150 pixels and mode 0, the height is capped at 150 and the width scales
        // to 112. Digits too large for int make Integer.valueOf throw.
        String[] heightWidth = getImgHeightWidth(finalSource);
        final int[] imgSize = new int[2];
        if (null != heightWidth && heightWidth.length == 2) {
            imgSize[0] = Integer.valueOf(heightWidth[0]);
            imgSize[1] = Integer.valueOf(heightWidth[1]);
            imgHeightWidth[0] = getWidthHeight(imgSize[0], imgSize[1]);
        }
        // Until the bitmap arrives, the TextView lays out a placeholder: the scaled hint size when
        // known, otherwise a fixed 101 by 71 dp box. The wrapper and its inner drawable get the
        // same bounds because layout reads the wrapper's bounds while drawing uses the inner
        // one's.
        final UrlDrawable urlDrawable = new UrlDrawable();
        Drawable drawable = mContext.getResources().getDrawable(loadId);
        if (null == imgHeightWidth[0]) {
            drawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 101f), DisplayUtil.dip2px(mContext, 71f));
            urlDrawable.bitmap = drawable;
            urlDrawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 101f), DisplayUtil.dip2px(mContext, 71f));
        } else {
            drawable.setBounds(0, 0, imgHeightWidth[0][0], imgHeightWidth[0][1]);
            urlDrawable.bitmap = drawable;
            urlDrawable.setBounds(0, 0, imgHeightWidth[0][0], imgHeightWidth[0][1]);
        }

        // The load is asynchronous, so getDrawable returns the placeholder at once and the
        // callbacks below change it later.
        Glide.with(mContext)
                .asBitmap()
                .load(finalSource)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure, the failure icon replaces the placeholder at the same size,
                        // and the URL is flagged for getLoadFailed.
                        Drawable drawable = mContext.getResources().getDrawable(loserId);
                        if (null == imgHeightWidth[0]){
                            drawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 101f), DisplayUtil.dip2px(mContext, 71f));
                            urlDrawable.bitmap = drawable;
                            urlDrawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 101f), DisplayUtil.dip2px(mContext, 71f));
                        } else {
                            drawable.setBounds(0, 0, imgHeightWidth[0][0], imgHeightWidth[0][1]);
                            urlDrawable.bitmap = drawable;
                            urlDrawable.setBounds(0, 0, imgHeightWidth[0][0], imgHeightWidth[0][1]);
                        }
                        mLoadFailed.put(finalSource, 1);
                        // Re-setting the same text makes the TextView lay itself out again so
                        // changed drawable bounds apply; invalidate alone only redraws.
                        mTextView.invalidate();
                        mTextView.setText(mTextView.getText());
                        // Returning false lets Glide go on to notify the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false passes the bitmap on to the SimpleTarget below.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource1, @Nullable Transition<? super Bitmap> transition) {
                        if (null != resource1) {
                            // Without a size hint, the displayed size is computed only now, from
                            // the real bitmap dimensions.
                            if (null == imgHeightWidth[0]) {
                                imgHeightWidth[0] = getWidthHeight(resource1.getWidth(), resource1.getHeight());
                            }
                            int x = 0;
                            //如果当前图片的宽度小于mMaxWidth,设置起点，把图片放中间
                            if (mMaxWidth > imgHeightWidth[0][0]) {
                                // For example, with mMaxWidth 300 and a scaled width of 200, x is
                                // 50 and the image spans 50 to 250.
                                x = (mMaxWidth - imgHeightWidth[0][0]) / 2;
                            }

                            BitmapDrawable bitmapDrawable = new BitmapDrawable(mTextView.getResources(), resource1);
                            bitmapDrawable.setBounds(x, 0, imgHeightWidth[0][0] + x, imgHeightWidth[0][1]);
                            bitmapDrawable.setLevel(1);
                            urlDrawable.bitmap = bitmapDrawable;
                            urlDrawable.setBounds(x, 0, imgHeightWidth[0][0] + x, imgHeightWidth[0][1]);
                            urlDrawable.setLevel(1);
                            //调用TextView的invalidate()和setText()方法来刷新TextView，从而显示出我们获取到的图片
                            mTextView.invalidate();
                            mTextView.setText(mTextView.getText());
                        }
                    }
                });
        return urlDrawable;
    }

    public SpannableStringBuilder getSpannableText(String text) {
        mText = text;
        // Html.fromHtml calls getDrawable for each img tag while parsing, so every call starts
        // fresh Glide loads. The cast relies on fromHtml returning a SpannableStringBuilder.
        return (SpannableStringBuilder) Html.fromHtml(text, this, null);
    }


    public String getText() {
        return mText;
    }

    /**
     * 获取图片是否加载失败
     *
     * @param imgSrc
     * @return
     */
    public boolean getLoadFailed(String imgSrc) {
        // Returns true only after onLoadFailed has stored 1 under exactly this key.
        if (null == mLoadFailed || mLoadFailed.size() <= 0) return false;
        Integer sta = mLoadFailed.get(imgSrc);
        if (null == sta) {
            return false;
        }
        return sta == 1;
    }


    /**
     * 类似"xxx.jpeg?1428x1906"
     *
     * @param imgsrc
     * @return
     */
    private String[] getImgHeightWidth(String imgsrc) {
        // Finds the first ?WxH match ignoring case and splits it on lower-case x, so ?640x480
        // gives 640 and 480. An upper-case X leaves one piece, which the caller rejects by its
        // length check.
        String regExp = "\\?\\d{1,}x\\d{1,}";
        Pattern pattern = Pattern.compile(regExp, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(imgsrc);
        if (matcher.find()) {
            String replaceStr = matcher.group().replace("?", "");
            String[] temp = replaceStr.split("x");
            return temp;
        }
        return null;
    }

    @Nullable
    public Drawable getLabelImg(String source) {
        // Both label icons are drawn at a fixed 20 by 20 dp, independent of the emoticon size. If
        // a lookup fails, the trace is printed and the next check runs.
        if (source.contains("/opinion/quote/quote.png")) {
            //引用的图标
            try {
                int qoute = R.mipmap.class.getDeclaredField("quote_i").getInt(null);
                Drawable drawable = mContext.getResources().getDrawable(qoute);
                drawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 20f), DisplayUtil.dip2px(mContext, 20f));
                return drawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (source.contains("/opinion/quote/answer.png")) {
            //回答的回复图标
            try {
                int reply = R.mipmap.class.getDeclaredField("reply_i").getInt(null);
                Drawable drawable = mContext.getResources().getDrawable(reply);
                drawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 20f), DisplayUtil.dip2px(mContext, 20f));
                return drawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A stable wrapper handed to the TextView. Its inner drawable can be swapped after getDrawable
     * has returned, and draw only delegates to it, drawing nothing while it is null.
     */
    public class UrlDrawable extends BitmapDrawable {
        protected Drawable bitmap;
        @Override
        public void draw(Canvas canvas) {
            if(bitmap != null){
                bitmap.draw(canvas);
            }
        }
    }

    /**
     * Returns width then height, scaled to fit the bounds according to the configured mode; each
     * scale keeps the aspect ratio and truncates to int.
     */
    private int[] getWidthHeight(int srcWidth, int srcHeight) {
        int width = 0;
        int height = 0;
        float mulValue = 0;
        // Mode 1 ignores mMaxHeight. With mMaxWidth 300, a 600 by 400 source becomes 300 by 200,
        // while a source at most 100 wide keeps its size.
        if (mImagScalingPatterns == 1) {
            //需要以最大宽度为基准来调整大小
            width = mMaxWidth;
            if (srcWidth <= mMaxWidth / 3) {
                width = srcWidth;
                height = srcHeight;
            } else {
                mulValue = Float.valueOf(mMaxWidth).floatValue() / Float.valueOf(srcWidth).floatValue();
                height = Math.abs((int) (mulValue * srcHeight));
            }
        } else if (mMaxHeight >= srcHeight && mMaxWidth >= srcWidth) {
            width = srcWidth;
            height = srcHeight;
        } else if (mImagScalingPatterns == 2) {
            width = srcWidth;
            height = srcHeight;
            if (height >= mMaxHeight) {
                mulValue = Float.valueOf(mMaxHeight).floatValue() / Float.valueOf(height).floatValue();
                height = mMaxHeight;
                width = Math.abs((int) (mulValue * srcWidth));
            }
            //需要以高度为基准来调整大小
        } else if (srcHeight > srcWidth) {
            width = srcWidth;
            height = srcHeight;
            if (srcHeight >= mMaxHeight) {
                mulValue = Float.valueOf(mMaxHeight).floatValue() / Float.valueOf(srcHeight).floatValue();
                height = mMaxHeight;
                width = Math.abs((int) (mulValue * srcWidth));
            } else if (srcWidth >= mMaxWidth) {
                width = mMaxWidth;
                mulValue = Float.valueOf(mMaxWidth).floatValue() / Float.valueOf(srcWidth).floatValue();
                height = Math.abs((int) (mulValue * srcHeight));
            }
        } else {
            width = srcWidth;
            height = srcHeight;
            if (srcWidth < mMaxWidth) {
                if (srcHeight >= mMaxHeight) {
                    mulValue = Float.valueOf(mMaxHeight).floatValue() / Float.valueOf(srcHeight).floatValue();
                    height = mMaxHeight;
                    width = Math.abs((int) (mulValue * srcWidth));
                }
            } else {
                width = mMaxWidth;
                mulValue = Float.valueOf(mMaxWidth).floatValue() / Float.valueOf(srcWidth).floatValue();
                height = Math.abs((int) (mulValue * srcHeight));
            }
        }
        return new int[]{width, height};
    }
}
