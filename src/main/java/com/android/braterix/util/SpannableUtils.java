/*
 * Builds styled Android text. Small helpers add image, size, colour, bold and indent spans at
 * fixed character offsets. The topic and talk helpers take UBB-style markup and scan it with a
 * regex for [url=topic|user/ID]text[/url] tags and [img] tags. They build the result piece by
 * piece: plain text is copied, url tags become blue SpanClickable links, and emoticon tags become
 * 20 dp drawables found by reflection on R.mipmap. contentSpannable runs the same scan but returns
 * SpannableModel records instead of styled text. The matcher helpers pull the type, id and text
 * out of a single tag.
 */
package com.android.braterix.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;

import com.android.braterix.R;
import com.android.braterix.view.CenterAlignImageSpan;
import com.android.braterix.util.MessageView;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.library.ApiConfig;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtils {

    public static SpannableString getImageSpan(String text, Drawable mImage) {
        // The image covers only the first character, so text must not be empty, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(text);
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(mImage);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public static SpannableString addTextSpan(String text) {
        // Only the fixed 5-character suffix is styled. For "abc" the spans run from 3 to 8 and
        // "abc" keeps its normal look.
        SpannableString spannableString = new SpannableString(text + "预览 >>");
        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(bigSpan, text.length(), (text + "预览 >>").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan redSpanbig = new ForegroundColorSpan(Color.parseColor("#2290e7"));
        spannableString.setSpan(redSpanbig, text.length(), (text + "预览 >>").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static CharSequence addSearchSpan(Context mContext) {
        // The placeholder "[图片]" is 4 characters, so the image span at 0 to 4 hides it and the
        // rest shows as text.
        String text = "[图片]" + " 搜索";
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.st_search_history);
        int big = DisplayUtil.dip2px(mContext, 14);
        // The icon is forced to a 14 dp square, whatever its own size.
        drawable.setBounds(0, 0, big, big);
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString addImgerSpan(Context mContext, SpanClickable mListener) {
        String text = " [图片]" + " 查看图片";
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.h_img);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        // Offsets follow the text: index 0 is a space, 1 to 5 is the placeholder drawn as the
        // image, and 5 to the end is the label.
        spannableString.setSpan(imageSpan, 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click span covers the whole string, image included, but only the label from 5 on
        // gets the colour.
        spannableString.setSpan(mListener, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan redSpanbig = new ForegroundColorSpan(Color.parseColor("#1783ff"));
        spannableString.setSpan(redSpanbig, 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setIndentedText(String dest, int first, int run) {
        SpannableString sp = new SpannableString(dest);
        // LeadingMarginSpan indents the first line by first pixels and every later line by run
        // pixels.
        sp.setSpan(new LeadingMarginSpan.Standard(first, run), 0, dest.length(), 0);
        return sp;
    }

    public static SpannableString addCjgTextSpan(long text, String nu) {
        // For text 120 and nu "x" the string is "120x". The span at 0 to 3 is 18 dp bold and the
        // span at 3 to 4 is 8 dp.
        SpannableString spannableString = new SpannableString(text + nu);
        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(18, true);
        spannableString.setSpan(bigSpan, 0, String.valueOf(text).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, String.valueOf(text).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan bigSpanSmall = new AbsoluteSizeSpan(8, true);
        spannableString.setSpan(bigSpanSmall, String.valueOf(text).length(), (text + nu).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString addTextSpan(String text, String nu) {
        SpannableString spannableString = new SpannableString(text + nu);
        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(11, true);
        // Only the suffix nu is resized to 11 dp. The text part keeps its size.
        spannableString.setSpan(bigSpan, text.length(), (text + nu).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableStringBuilder topicContent(String ubbContent, Html.ImageGetter mImageGetter, SpanClickable.OnSpanClickListener mListener) {
        // Three UbbCodeUtils passes turn the markup into HTML. Html.fromHtml then parses it and
        // uses mImageGetter to supply any images.
        final String emotionContent = UbbCodeUtils.ubbCodeEmotImg(ApiConfig.EMOT_URL, ubbContent);
        final String imgContent = UbbCodeUtils.ubbCodeImg(emotionContent);
        final String finalContent = UbbCodeUtils.clearNoUrl(imgContent);
        Spanned spanned = Html.fromHtml(finalContent, mImageGetter, null);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spanned);

        // The url regex takes the type as group 1, digits as group 2 and text as group 3. The text
        // needs at least one character, and none after the first may be "[". Example:
        // "[url=user/42]Tom[/url]" gives user, 42, Tom.
        Matcher matcher = Pattern.compile("\\[url=(topic|user)\\/(\\d+)\\](.[^\\[]*)\\[\\/url\\]").matcher(stringBuilder.toString());
        // The matcher scans a fixed snapshot, so it finds once per tag. Each pass lets
        // matcherContent replace the first tag still left in the builder, so every tag is replaced
        // exactly once.
        while (matcher.find()) {
            stringBuilder = matcherContent(stringBuilder, mListener);
        }
        return stringBuilder;
    }

    public static SpannableStringBuilder topicContent(Context mContext, String ubbContent, SpanClickable.OnSpanClickListener mListener) {
        // The content goes through clearNoUrl, then clearNoEmot, then emotImgToUbb before the
        // scan. The regex then runs on the result.
        final String finalContent1 = UbbCodeUtils.clearNoUrl(ubbContent);
        final String finalContent = UbbCodeUtils.clearNoEmot(finalContent1);

        String emotContent = UbbCodeUtils.emotImgToUbb(finalContent);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Alternative 1 is the url tag from above. Alternative 2 is "[img]...[/img]" with the same
        // at-least-one, no-"[" rule for the inner text.
        Matcher matcher = Pattern.compile("(\\[url=(topic|user)\\/(\\d+)\\](.[^\\[]*)\\[\\/url\\])|(\\[img\\](.[^\\[]*)\\[\\/img\\])")
                .matcher(emotContent);
        int lastend = 0;
        int start = 0;
        int end = 0;
        int length = emotContent.length();
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();

            // Copies the plain text between the previous match and this one. Adjacent matches copy
            // nothing.
            if (lastend != start) {
                stringBuilder.append(emotContent.substring(lastend, start));
            }
            String matcherContent = emotContent.substring(start, end);
            if (matcherContent.contains("[img]")) {
                final SpannableModel matchModel = matcherImgContent(matcherContent);
                try {
                    SpannableString spannableString = new SpannableString(matchModel.content);
                    String emot = MessageView.regularEmot(matchModel.content);
                    // The emoticon name is prefixed with "qq_" and looked up as a static field of
                    // R.mipmap. If there is no such field, the catch below drops the whole tag
                    // from the output.
                    final int emotIcon = R.mipmap.class.getDeclaredField("qq_" + emot).getInt(null);
                    Drawable drawable = mContext.getResources().getDrawable(emotIcon);
                    int big = DisplayUtil.dip2px(mContext, 20);
                    drawable.setBounds(0, 0, big, big);
                    CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                    // The image span covers the whole name text, so the name is hidden behind the
                    // drawable.
                    spannableString.setSpan(imageSpan, 0, matchModel.content.length(), 1);
                    stringBuilder.append(spannableString);
                } catch (IllegalAccessException | NoSuchFieldException e) {
                }
            } else {
                // This substring matched the url alternative, so matcherContent finds it again and
                // does not return null here.
                final SpannableModel matchModel = matcherContent(matcherContent);
                SpannableString spannableString = new SpannableString(matchModel.content);
                spannableString.setSpan(new SpanClickable(matchModel.type, matchModel.content, matchModel.itemId, mListener), 0, matchModel.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The link colour comes from a colour resource here. The builder variant
                // hard-codes the hex value instead.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.default_font_1783ff)), 0, matchModel.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
            }
            lastend = end;
        }
        // Appends any text after the last match. With no matches at all, the whole processed
        // string is copied.
        if (lastend < length) {
            stringBuilder.append(emotContent.substring(lastend, length));
        }
        return stringBuilder;
    }

    /**
     * Same as topicContent(Context, String, OnSpanClickListener), but only [img] emoticons are
     * converted; url tags stay as plain text.
     */
    public static SpannableStringBuilder talkContent(Context mContext, String text) {
        // Runs the same three cleanup passes as the topic variant before the scan.
        final String finalContent1 = UbbCodeUtils.clearNoUrl(text);
        final String finalContent = UbbCodeUtils.clearNoEmot(finalContent1);

        String emotContent = UbbCodeUtils.emotImgToUbb(finalContent);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        Matcher matcher = Pattern.compile("(\\[img\\](.[^\\[]*)\\[\\/img\\])")
                .matcher(emotContent);
        int lastend = 0;
        int start = 0;
        int end = 0;
        int length = emotContent.length();
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();

            if (lastend != start) {
                stringBuilder.append(emotContent.substring(lastend, start));
            }
            String matcherContent = emotContent.substring(start, end);
            if (matcherContent.contains("[img]")) {
                final SpannableModel matchModel = matcherImgContent(matcherContent);
                try {
                    SpannableString spannableString = new SpannableString(matchModel.content);
                    String emot = MessageView.regularEmot(matchModel.content);
                    // An emoticon name with no matching R.mipmap field is left out of the result.
                    final int emotIcon = R.mipmap.class.getDeclaredField("qq_" + emot).getInt(null);
                    Drawable drawable = mContext.getResources().getDrawable(emotIcon);
                    int big = DisplayUtil.dip2px(mContext, 20);
                    drawable.setBounds(0, 0, big, big);
                    CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                    spannableString.setSpan(imageSpan, 0, matchModel.content.length(), 1);
                    stringBuilder.append(spannableString);
                } catch (IllegalAccessException | NoSuchFieldException e) {
                }
            }
            // lastend moves past the tag even when it was dropped, so the tag text is not copied
            // later.
            lastend = end;
        }
        if (lastend < length) {
            stringBuilder.append(emotContent.substring(lastend, length));
        }
        return stringBuilder;
    }

    public static ArrayList<SpannableModel> contentSpannable(String content) {
        // Returns an empty list for empty content. Plain runs get type "text" and id "0".
        ArrayList<SpannableModel> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("(\\[url=(topic|user)\\/(\\d+)\\](.[^\\[]*)\\[\\/url\\])|(\\[img\\](.[^\\[]*)\\[\\/img\\])")
                .matcher(content);
        int lastend = 0;
        int start = 0;
        int end = 0;
        int length = content.length();
        // For "hi [url=topic/7]Go[/url]!" the list holds text "hi ", then topic/7/Go, then text
        // "!".
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();

            if (lastend != start) {
                String matcherText = content.substring(lastend, start);
                //非话题内容
                list.add(new SpannableModel("text", "0", matcherText));
            }
            String matcherContent = content.substring(start, end);
            if (matcherContent.contains("[img]")) {
                // Image models hold the emoticon name when the tag has the emot/qq form, or the
                // whole tag otherwise.
                final SpannableModel matchModel = matcherImgContent(matcherContent);
                list.add(matchModel);
            } else {
                //话题内容
                final SpannableModel matchModel = matcherContent(matcherContent);
                list.add(matchModel);
            }
            lastend = end;
        }

        if (lastend < length) {
            String matcherText = content.substring(lastend, length);
            list.add(new SpannableModel("text", "0", matcherText));
        }
        return list;
    }

    public static SpannableStringBuilder matcherContent(SpannableStringBuilder contentBuilder, SpanClickable.OnSpanClickListener mListener) {
        Matcher matcher = Pattern.compile("\\[url=(topic|user)\\/(\\d+)\\](.[^\\[]*)\\[\\/url\\]").matcher(contentBuilder.toString());
        // Only the first url tag is replaced. The caller has to loop to replace the rest.
        if (matcher.find()) {
            final String text = matcher.group(3);
            final String itemId = matcher.group(2);
            final String type = matcher.group(1);
            final SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new SpanClickable(type, text, itemId, mListener), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1783ff")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // replace changes the builder in place and returns it, so the caller's builder is
            // updated too.
            contentBuilder = contentBuilder.replace(matcher.start(), matcher.end(), spannableString);
        }
        return contentBuilder;
    }

    /**
     * Returns null when content has no url tag. Only the first tag is read.
     */
    public static SpannableModel matcherContent(String content) {
        Matcher matcher = Pattern.compile("\\[url=(topic|user)\\/(\\d+)\\](.[^\\[]*)\\[\\/url\\]").matcher(content);
        if (matcher.find()) {
            final String text = matcher.group(3);
            final String itemId = matcher.group(2);
            final String type = matcher.group(1);
            return new SpannableModel(type, itemId, text);
        }
        return null;
    }

    public static SpannableModel matcherImgContent(String content) {
        // The capture is the name after "emot/qq/". For example "[img]emot/qq/smile[/img]" becomes
        // "smile".
        Pattern pattern = Pattern.compile("\\[img\\]emot\\/qq\\/(.[^\\[]*)\\[\\/img\\]");
        Matcher matcher = pattern.matcher(content);
        // replaceAll rewrites every emot tag in the string. Text with no such tag is returned
        // unchanged as the content.
        content = matcher.replaceAll("$1");
        return new SpannableModel("img", "0", content);
    }

    /**
     * A plain record for one parsed piece. Text pieces and image pieces use "0" as itemId, and url
     * pieces hold the digits from the tag.
     */
    public static class SpannableModel {
        public String type;
        public String itemId;
        public String content;

        public SpannableModel(String type, String itemId, String content) {
            this.type = type;
            this.itemId = itemId;
            this.content = content;
        }
    }

}
