/*
 * Static factories that build TextView, ImageView, LinearLayout and plain View instances in code,
 * most preset with LinearLayout.LayoutParams plus text styling or image scaling. addLinearLayout
 * gives a horizontal row. The image and spacer factories that use width 0 with weight 1 only size
 * correctly as children of a LinearLayout, where they share its width equally at a fixed height
 * with an even margin. Every color argument is a color resource id resolved through the context's
 * Resources. Sizes go through DisplayUtil.dip2px where noted and are otherwise taken as raw
 * pixels.
 */
package com.braterix.baselibrary.view;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braterix.baselibrary.R;
import com.braterix.baselibrary.utils.DisplayUtil;

public class ViewUtils {

    /**
     * Full-width, wrap-height TextView for styled text: top margin of 5 scaled through dip2px,
     * 14sp text, and extra line spacing of 3.5 scaled. textcolor must be a color resource id,
     * because getResources().getColor throws Resources.NotFoundException for an unknown id.
     */
    public static TextView addTextView(Context context, Spanned zhengfen, int textcolor) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtil.dip2px(context, 5), 0, 0);
        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        textView.setText(zhengfen);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(textcolor));
        // setLineSpacing adds this many pixels between lines on top of the normal 1x line height.
        textView.setLineSpacing(DisplayUtil.dip2px(context, 3.5f), 1f);
        return textView;
    }

    /**
     * Same as the three-argument Spanned version plus a background color, which is also read as a
     * resource id.
     */
    public static TextView addTextView(Context context, Spanned zhengfen, int textcolor, int backgroundcolor) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtil.dip2px(context, 5), 0, 0);
        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        textView.setText(zhengfen);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(textcolor));
        textView.setLineSpacing(DisplayUtil.dip2px(context, 3.5f), 1f);
        textView.setBackgroundColor(context.getResources().getColor(backgroundcolor));
        return textView;
    }

    /**
     * Plain-string twin of the first factory, with identical layout, size, color and spacing.
     */
    public static TextView addTextView(Context context, String zhengfen, int textcolor) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtil.dip2px(context, 5), 0, 0);
        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        textView.setText(zhengfen);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(textcolor));
        textView.setLineSpacing(DisplayUtil.dip2px(context, 3.5f), 1f);
        return textView;
    }

    /**
     * Sets no layout params, so the parent supplies its default params when the view is added.
     * size is in sp because setTextSize(float) uses scaled pixels.
     */
    public static TextView addTextView(Context context, String zhengfen, int textColor, int size) {
        TextView textView = new TextView(context);
        textView.setText(zhengfen);
        textView.setTextSize(size);
        textView.setTextColor(context.getResources().getColor(textColor));
        textView.setLineSpacing(DisplayUtil.dip2px(context, 3.5f), 1f);
        return textView;
    }

    /**
     * heigth is an exact pixel height passed to setHeight without dip2px, and CENTER_VERTICAL
     * centres the text vertically inside it. No layout params or line spacing are set.
     */
    public static TextView addBookTextView(Context context, String zhengfen, int textColor, int size, int heigth) {
        TextView textView = new TextView(context);
        textView.setText(zhengfen);
        textView.setTextSize(size);
        textView.setTextColor(context.getResources().getColor(textColor));
        textView.setHeight(heigth);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * The four margins are applied as raw pixels, while lineSpecing goes through dip2px. For
     * example, up = 10 stays 10 pixels, but lineSpecing 3.5 is scaled like in the other factories.
     * Callers must pre-scale the margins themselves.
     */
    public static TextView addTextView(Context context, String zhengfen, int textcolor, int textSize, float lineSpecing, int left, int up, int right, int buttom) {
        TextView textView = new TextView(context);
        textView.setText(zhengfen);
        textView.setTextSize(textSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, up, right, buttom);
        textView.setLayoutParams(params);
        textView.setTextColor(context.getResources().getColor(textcolor));
        textView.setLineSpacing(DisplayUtil.dip2px(context, lineSpecing), 1f);
        return textView;
    }

    /**
     * Spanned counterpart of the nine-argument String version, with the same raw-pixel margins and
     * scaled spacing.
     */
    public static TextView addTextView(Context context, Spanned zhengfen, int textcolor, int textSize, float lineSpecing, int left, int up, int right, int buttom) {
        TextView textView = new TextView(context);
        textView.setText(zhengfen);
        textView.setTextSize(textSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, up, right, buttom);
        textView.setLayoutParams(params);
        textView.setTextColor(context.getResources().getColor(textcolor));
        textView.setLineSpacing(DisplayUtil.dip2px(context, lineSpecing), 1f);
        return textView;
    }

    /**
     * Full-width horizontal row. The gravity set on its LayoutParams positions the row inside a
     * LinearLayout parent; it does not position the row's children.
     */
    public static LinearLayout addLinearLayout(Context context) {
        LinearLayout oNE_LinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams oNE_LPs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        oNE_LinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        oNE_LPs.gravity = Gravity.CENTER;
        oNE_LinearLayout.setLayoutParams(oNE_LPs);
        return oNE_LinearLayout;
    }

    /**
     * Weighted cell with a height of 75 scaled and starting out showing R.drawable.textimg. FIT_XY
     * stretches the image to fill the cell without keeping its aspect ratio.
     */
    public static ImageView addImageView(Context context) {
        ImageView oNE_ImageView = new ImageView(context);
        LinearLayout.LayoutParams oNE_LPs = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, 75));
        oNE_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        oNE_LPs.weight = 1;
        int magin = DisplayUtil.dip2px(context, 3.5f);
        oNE_LPs.setMargins(magin, magin, magin, magin);
        oNE_ImageView.setLayoutParams(oNE_LPs);
        oNE_ImageView.setImageResource(R.drawable.textimg);
        return oNE_ImageView;
    }

    /**
     * Same cell as addImageView(Context), but heigth is a raw pixel value and is not scaled.
     */
    public static ImageView addImageViewSetHeight(Context context, int heigth) {
        ImageView oNE_ImageView = new ImageView(context);
        LinearLayout.LayoutParams oNE_LPs = new LinearLayout.LayoutParams(0, heigth);
        oNE_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        oNE_LPs.weight = 1;
        int magin = DisplayUtil.dip2px(context, 3.5f);
        oNE_LPs.setMargins(magin, magin, magin, magin);
        oNE_ImageView.setLayoutParams(oNE_LPs);
        oNE_ImageView.setImageResource(R.drawable.textimg);
        return oNE_ImageView;
    }

    /**
     * Wraps its content, unlike the weighted cells. setMaxHeight only limits the height because
     * adjustViewBounds is true, which also lets the view bounds follow the drawable's aspect
     * ratio. The int here is a height, whereas addImageView(Context, int) takes a drawable
     * resource.
     */
    public static ImageView addImageView(Context context, int heigth, ImageView.ScaleType scaleType) {
        ImageView oNE_ImageView = new ImageView(context);
        oNE_ImageView.setMaxHeight(heigth);
        LinearLayout.LayoutParams oNE_LPs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        oNE_ImageView.setScaleType(scaleType);
        int magin = DisplayUtil.dip2px(context, 3.5f);
        oNE_LPs.setMargins(magin, magin, magin, magin);
        oNE_ImageView.setAdjustViewBounds(true);
        oNE_ImageView.setLayoutParams(oNE_LPs);
        return oNE_ImageView;
    }

    /**
     * Full-width band 100 scaled tall, drawn over a colorPrimary background. CENTER draws the
     * drawable at its own size without scaling and crops it if it is larger.
     */
    public static ImageView addBookImageView(Context context) {
        ImageView oNE_ImageView = new ImageView(context);
        LinearLayout.LayoutParams oNE_LPs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 100));
        oNE_ImageView.setScaleType(ImageView.ScaleType.CENTER);
        int magin = DisplayUtil.dip2px(context, 3.5f);
        oNE_LPs.setMargins(magin, magin, magin, magin);
        oNE_ImageView.setLayoutParams(oNE_LPs);
        oNE_ImageView.setImageResource(R.drawable.textimg);
        oNE_ImageView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        return oNE_ImageView;
    }

    /**
     * Weighted cell like addImageView(Context), but showing the given drawable resource id instead
     * of textimg.
     */
    public static ImageView addImageView(Context context, int imgres) {
        ImageView oNE_ImageView = new ImageView(context);
        oNE_ImageView.setImageResource(imgres);
        LinearLayout.LayoutParams oNE_LPs = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, 75));
        oNE_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        oNE_LPs.weight = 1;
        int magin = DisplayUtil.dip2px(context, 3.5f);
        oNE_LPs.setMargins(magin, magin, magin, magin);
        oNE_ImageView.setLayoutParams(oNE_LPs);
        return oNE_ImageView;
    }

    /**
     * Argument order is resource id, then height; the height is in raw pixels.
     */
    public static ImageView addImageView(Context context, int imgres, int heigth) {
        ImageView oNE_ImageView = new ImageView(context);
        oNE_ImageView.setImageResource(imgres);
        LinearLayout.LayoutParams oNE_LPs = new LinearLayout.LayoutParams(0, heigth);
        oNE_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        oNE_LPs.weight = 1;
        int magin = DisplayUtil.dip2px(context, 3.5f);
        oNE_LPs.setMargins(magin, magin, magin, magin);
        oNE_ImageView.setLayoutParams(oNE_LPs);
        return oNE_ImageView;
    }

    /**
     * Empty View with the same weight, 75 scaled height and margins as an image cell. It can fill
     * a row's unused slots so the other cells keep equal width.
     */
    public static View addView(Context context) {
        View view = new View(context);
        LinearLayout.LayoutParams oNE_LPs = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, 75));
        oNE_LPs.weight = 1;
        int magin = DisplayUtil.dip2px(context, 3.5f);
        oNE_LPs.setMargins(magin, magin, magin, magin);
        view.setLayoutParams(oNE_LPs);
        return view;
    }

    /**
     * Spacer with a raw-pixel height, matching cells from addImageView(Context, int, int).
     */
    public static View addView(Context context, int heigth) {
        View view = new View(context);
        LinearLayout.LayoutParams oNE_LPs = new LinearLayout.LayoutParams(0, heigth);
        oNE_LPs.weight = 1;
        int magin = DisplayUtil.dip2px(context, 3.5f);
        oNE_LPs.setMargins(magin, magin, magin, magin);
        view.setLayoutParams(oNE_LPs);
        return view;
    }
}
