/*
 * Supplies drawables for img tags when Html builds text for a TextView. A source containing
 * "/emot" maps to a bundled mipmap named "qq_" plus the number before ".gif", sized 20dp square.
 * Any other source gets a UrlDrawable placeholder, which Glide fills after loading. The bitmap is
 * scaled to a fixed width, and the TextView's text is then reset so the layout measures the new
 * bounds. Finished drawables are cached by source.
 */
package com.android.braterix.view.live;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveImageGetter implements Html.ImageGetter{

    private int mMaxWidth=0,mMaxHeight=0;
    /**
     * An entry is stored only after its load completes, so a repeated request before then starts
     * another load.
     */
    private Map<String, UrlDrawable> mList;
    private UrlDrawable urlDrawable;
    private TextView mView;
    private String mText;
    private final WeakReference<Resources> resources;
    private Context mContext;

    public LiveImageGetter(Context context, TextView view){
        resources=new WeakReference<Resources>(context.getResources());
        mContext=context;
        mView=view;
        mMaxWidth=DisplayUtil.dip2px(context,100);
        mMaxHeight=DisplayUtil.dip2px(mContext,150);
        mList=new HashMap<>();
    }


    @Override
    public Drawable getDrawable(final String source) {
        try {
            if (source.contains("/emot")){
                String emot = regularEmot(source);
                if (emot != null) {
                    // A source ending in "/emot/5.gif" looks up the field qq_5. If no such field
                    // exists, the exception is caught below and null is returned.
                    Field field = R.mipmap.class.getDeclaredField("qq_"+emot);
                    int resourceId = field.getInt(null);
                    Drawable drawable = mContext.getResources().getDrawable(resourceId);
                    drawable.setBounds(0, 0,DisplayUtil.dip2px(mContext,20) ,DisplayUtil.dip2px(mContext,20));
                    return drawable;
                }
            }else {
                // On the first request for a source an empty drawable is returned, and it is
                // filled in place once the bitmap has loaded.
                urlDrawable=mList.get(source);
                if (urlDrawable==null){
                    // The final local lets the callback fill the same object returned to Html,
                    // even if urlDrawable is reassigned by a later call.
                    final UrlDrawable pending=new UrlDrawable();
                    urlDrawable=pending;
                    Glide.with(mContext).asBitmap().load(source).fitCenter().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            float scale=getScale(resource);
                            pending.bitmap=resource;
                            // The scale makes every image exactly mMaxWidth wide, up or down. For
                            // example, with a 300px max, a 600x400 bitmap has scale 0.5 and bounds
                            // of 300x200.
                            pending.setBounds(0,0,(int)(resource.getWidth()*scale),(int)(resource.getHeight()*scale));
                            mList.put(source,pending);
                            mView.invalidate();
                            // Setting the same text again rebuilds the spans, so the line height
                            // reflects the new bounds. invalidate alone would only redraw.
                            mView.setText(mView.getText());
                        }
                    });
                }
                return urlDrawable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The result is the ratio of the max width to the bitmap width. The height limit is not
     * applied here.
     */
    private float getScale(Bitmap bitmap){
        float width=bitmap.getWidth();
        return  mMaxWidth/width;
    }



    /**
     * The bounds reserve space in the text, and the bitmap is drawn scaled into those bounds.
     */
    public class UrlDrawable extends BitmapDrawable {
        public Bitmap bitmap;

        @Override
        public void draw(@NonNull Canvas canvas) {
            super.draw(canvas);
            if (bitmap != null) {
                // With a null source rect, the whole bitmap is stretched into the bounds that
                // getDrawable set.
                canvas.drawBitmap(bitmap, null, getBounds(), getPaint());
            }
        }
    }

    /**
     * Returns the first run of digits before "gif", or null. The dot in the pattern matches any
     * character.
     */
    public static String regularEmot(String emot) {
        Matcher m = Pattern.compile("[0-9]+.gif", Pattern.CASE_INSENSITIVE).matcher(emot);
        if (m.find()) {
            emot = m.group(0).replace(".gif","");
            return emot;
        }
        return null;
    }
}
