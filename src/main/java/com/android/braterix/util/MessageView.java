/*
 * Turns message HTML into Android views and offers static regex helpers that pull quotes, images
 * and emoticons out of such HTML for other screens. In addLayoutView, line breaks and emoticon img
 * tags first become plain-text markers. Quote divs and then picture img tags are cut out into
 * Content lists and replaced by numbered markers, the remaining tags are stripped, and emoticon
 * markers are restored as img tags. The text between picture markers becomes TextViews interleaved
 * with ImageViews, and each quote is built recursively into its own box appended after them. Image
 * listeners are read when each ImageView is created, so they must be set before views are built.
 */
package com.android.braterix.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.library.ApiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户消息解析
 */
public class MessageView {

	/**
	 * 表情图片标签
	 */
	public static final String EMOTIMG_REG = "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\/emot\\/qq\\/[0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>";

	/**
	 * 图片标签
	 */
	public static final String IMG_REG = "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>";

	/**
	 * 引用块
	 */
	public static final String REFERENCE_REG = "<\\s*div\\s+class=[\\\"|'](quote)[\\\"|'].*?>(.*?)<\\/div>";

	private int windowWidth = 0;

	private Context mContext;

	private OnImageViewClickListener mOnImageViewClickListener;
	private OnImageViewLongClickListener mOnImageViewLongClickListener;
	/**
	 * Used by addTextView for Html.fromHtml: for a source containing <digits>.gif it loads field
	 * qq_<digits> of R.mipmap as a 20 x 20 dp drawable, and gives null for anything else.
	 */
	public  Html.ImageGetter imageGetter;

	public MessageView(Context context) {
		mContext = context;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		windowWidth = dm.widthPixels;
		imageGetter = HtmlUtils.createImageGetter(context,R.mipmap.class);
	}

	/**
	 * Only ImageViews created after this call get the click handler; the url passed back is the
	 * one given to addImageView.
	 */
	public void setOnImageViewClickListener(OnImageViewClickListener onImageViewClickListener) {
		mOnImageViewClickListener = onImageViewClickListener;
	}

	public void setOnImageLongClickListener(OnImageViewLongClickListener onImageViewLongClickListener) {
		mOnImageViewLongClickListener = onImageViewLongClickListener;
	}

	public TextView addTextView(String text) {
		// referenceText first wraps 【引用…】 and 【回复…】 spans in red font tags so they show colored
		// after Html.fromHtml; setTextSize(16) is in sp.
		Spanned web = Html.fromHtml(referenceText(text), imageGetter, null);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView webTextView = new TextView(mContext);
		webTextView.setLayoutParams(mParams);
		webTextView.setText(web);
		webTextView.setTextSize(16);
		webTextView.setTextColor(mContext.getResources().getColor(R.color.default_font_222222));
		return webTextView;
	}

	public ImageView addImageView(final String url) {
		ImageView imageView = new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setAdjustViewBounds(true);
		imageView.setLayoutParams(params);
		// Both limits take effect only because adjustViewBounds is set above, so a large picture
		// is scaled down to at most 100 x 150 dp and keeps its aspect ratio.
		imageView.setMaxWidth(DisplayUtil.dip2px(mContext, 100));
		imageView.setMaxHeight(DisplayUtil.dip2px(mContext, 150));
		Glide.with(mContext).load(url).placeholder(R.mipmap.load).into(imageView);
		if (mOnImageViewClickListener != null)
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnImageViewClickListener.onItemImageViewClick(url);
				}
			});
		if (mOnImageViewLongClickListener != null)
			imageView.setOnLongClickListener(v -> mOnImageViewLongClickListener.onItemImageViewLongClick(url));
		return imageView;
	}

	/**
	 * Makes the box for one quote: vertical, 7 dp padding, and a background chosen by the flag.
	 * addLayoutView resets this padding to 9 dp when it fills the box.
	 */
	public LinearLayout addLinearLayout(boolean isteacner) {
		LinearLayout linearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		int dip_7 = DisplayUtil.dip2px(mContext, 7);
		linearLayout.setPadding(dip_7, dip_7, dip_7, dip_7);
		linearLayout.setLayoutParams(params);
		if (isteacner)
			linearLayout.setBackgroundResource(R.drawable.bg_round_4_c2e2fb);
		else
			linearLayout.setBackgroundResource(R.drawable.bg_round_4_f8f8f8);
		return linearLayout;
	}


	/**
	 * 正则过滤
	 */
	public static Content regular(String html, String REG, String varName) {
		// Each match is stored in order and replaced in html by " #<varName><i># ", or deleted
		// when varName is null or empty. The matcher keeps scanning the original string, so
		// reassigning html does not disturb it. String.replace swaps every identical copy at once,
		// so a repeated snippet gets one list entry per occurrence, but all its copies carry the
		// first index. The spaces around the marker leave a non-empty piece after a trailing
		// marker, so a later split keeps a slot for every image.
		ArrayList<String> varList = new ArrayList<>();
		Pattern pattern = Pattern.compile(REG, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(html);
		int i = 0;
		while (matcher.find()) {
			String varHtml = matcher.group();
			varList.add(i, varHtml);
			if (varName == null || varName.isEmpty()) html = html.replace(varHtml, "");
			else html = html.replace(varHtml, " #" + varName + i + "# ");
			i++;
		}
		return new Content(varList, html);
	}

	/**
	 * 表情先换成 "#ImgEmot<n>#"，再按 REG 取出图片
	 */
	public static Content regularImgOrEmot(String html, String REG, String varName) {
		// Emoticon tags also match IMG_REG, so they are turned into #ImgEmot<n># markers first and
		// stay in the text while only real pictures are extracted.
		return regular(regularToString(html, EMOTIMG_REG, "ImgEmot"), REG, varName);
	}

	public static Content regularImgOrEmot(String html, String REG) {
		return regularImgOrEmot(html, REG, "IMG");
	}

	/**
	 * 策略内容：图片取出到 list，表情留在文字里
	 */
	public static Content regularStrategy(String html) {
		// An empty varName deletes the pictures from the text and leaves them only in the list;
		// the emoticon markers are then turned back into img tags pointing at ApiConfig.EMOT_URL.
		Content content = regularImgOrEmot(html, IMG_REG, "");
		content.content = reductionEmotHtml(content.content, "ImgEmot");
		return content;
	}

	public static Content regularStrategyList(String html) {
		return regularStrategy(html);
	}

	/**
	 * 藏经阁内容：文字和图片按原顺序加入 layout，文字用 color
	 */
	public static void regularCjgContent(Context context, LinearLayout layout, String html, int color, OnImageViewClickListener listener) {
		// color is a color resource id. Only direct children of layout are recolored, so text
		// inside quote boxes, which sit in nested LinearLayouts, keeps its default color.
		MessageView messageView = new MessageView(context);
		messageView.setOnImageViewClickListener(listener);
		messageView.addLayoutView(layout, html, false);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof TextView)
				((TextView) layout.getChildAt(i)).setTextColor(context.getResources().getColor(color));
	}

	public static String regularToString(String html, String REG, String varName) {
		Pattern pattern = Pattern.compile(REG, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(html);
		int i = 0;
		while (matcher.find()) {
			if (varName.isEmpty()) html = html.replace(matcher.group(), "");
			else html = html.replace(matcher.group(), "#" + varName +regularEmotName(matcher.group()) + "#");
			i++;
		}
		return html;
	}

	public static String regularEmot(String html){
		Pattern pattern = Pattern.compile("[0-9]+.gif", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(html);
		// Returns the first number that is followed by any character and "gif", so "qq/12.gif"
		// gives "12"; gives null when there is none.
		if (matcher.find())
			return matcher.group(0).replace(".gif","");

		return null;
	}

	public void addLayoutView(LinearLayout linearLayoutFather, String html,boolean isTeacher) {
		int padding_9 = DisplayUtil.dip2px(mContext, 9);
		linearLayoutFather.setPadding(padding_9, padding_9, padding_9, padding_9);
		// Every br form becomes "@#Br#@" so the tag strip below keeps the breaks. Newlines are
		// dropped because breaks come only from br tags, and their removal also lets the "." in
		// REFERENCE_REG span a whole quote.
		html = regularToString(html.replaceAll("(<br\\s+\\/>|<br\\/>|<br>)", "@#Br#@").replaceAll("\\n", ""), EMOTIMG_REG, "ImgEmot");
		// Quotes are cut out before images so that pictures inside a quote are laid out by the
		// recursive call inside its box; the non-greedy match ends at the first closing div.
		Content htmlVar = regular(html, REFERENCE_REG, "REFERENCE");
		Content htmlVarImg = regular(htmlVar.content, IMG_REG, "IMG");
		// Strips every remaining tag, then turns the break markers back into <br> and &nbsp; into
		// spaces; picture and emoticon markers survive because they are plain text.
		String filter = htmlVarImg.content.replaceAll("<[^>]+>", "").replaceAll("@#Br#@", "<br>").replaceAll("&nbsp;", " ");
        // Emoticons come back as img tags that the imageGetter in addTextView renders inline.
        String contentString = reductionEmotHtml(filter,"ImgEmot");
		List<LinearLayout> linearLayouts = new ArrayList<>();
		if (htmlVar.list.size() > 0) {
			// v advances for every list entry, empty ones included, so it matches the index that
			// regular gave each quote marker.
			int v = 0;
			for (String s : htmlVar.list) {
				if (!s.isEmpty()) {
					// The recursion gets the quote without its outer div, so REFERENCE_REG does
					// not extract the same quote again.
					String text = s.replaceAll("\\s*", "").replaceAll("<br>", "");
					if (text.length() > 0) {
						// The quote is shown as its own box after the main content, so its inline
						// marker is removed.
						contentString = contentString.replaceAll("#REFERENCE" + v + "#", "");
						LinearLayout linearLayout = addLinearLayout(isTeacher);
						addLayoutView(linearLayout, s.replaceFirst("(?i)^<\\s*div[^>]*>", "").replaceFirst("(?i)<\\/div>$", ""),isTeacher);
						linearLayouts.add(linearLayout);
					}
				}
				v++;
			}
		}
		if (htmlVarImg.list.size() > 0) {
			// The pieces between picture markers alternate with the images: "a #IMG0# b #IMG1# "
			// splits into "a ", " b " and " ", which gives text a, image 0, text b, image 1, and
			// no image after the last piece because i then exceeds the list size.
			String[] content = Pattern.compile("#IMG\\d+#", Pattern.CASE_INSENSITIVE).split(contentString);
			int i = 0;
			for (String contentLo : content) {
				if (!contentLo.isEmpty()) {
					// A piece holding only whitespace or <br> produces no TextView, but the image
					// after it is still added.
					String text = contentLo.replaceAll("\\s*", "").replaceAll("<br>", "");
					if (text.length() > 0) {
						TextView contentText = addTextView(contentLo.trim());
						linearLayoutFather.addView(contentText);
					}
				}
				i++;
				if (i <= htmlVarImg.list.size()) {
					String urllo = htmlVarImg.list.get(i - 1);
					// Takes the first http or https URL ending in an image extension from the tag;
					// without one, the whole tag string is passed to Glide.
					String imgurl = regularImgUrl(urllo);
					ImageView imageView = addImageView(imgurl);
					linearLayoutFather.addView(imageView);
				}
			}
		} else {
			// Without pictures, the whole text and any emoticons go into one TextView.
			TextView contentText = addTextView(contentString.trim());
			linearLayoutFather.addView(contentText);
		}
		// Quote boxes always come after all text and images, whatever their position in the
		// source.
		if (linearLayouts.size() > 0)
			for (LinearLayout linearLayout : linearLayouts)
				linearLayoutFather.addView(linearLayout);
	}

	public static String regularImgUrl(String html){
		Pattern pattern = Pattern.compile("(https|http):\\/\\/[^\\s]*\\.(jpg|gif|png|jpeg)", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(html);
		if (matcher.find()) {
			return matcher.group(0);
		}else{
			return html;
		}
	}

	/**
	 * 消息内容: quotes are dropped, and emoticon and other img tags become [img] ubb codes, so
	 * the notice lists show emoticons and "[图片]" for pictures.
	 */
	public static String regularNoticesContent(String html){
		if (html == null) return "";
		html = UbbCodeUtils.emotImgToUbb(regular(html, REFERENCE_REG, "").content);
		// Any img tag left in the text becomes [img]<src>[/img], with src taken from the first
		// quoted value.
		return html.replaceAll("<\\s*img.*?src=[\\\"\\']([^\\\"\\']+)[\\\"\\'].*?>", "[img]$1[/img]");
	}


	private static String regularEmotName(String html){
			// Returns the digits of the first emot/qq/<n> path ending in .gif, .png or .jpg; if
			// there is none, the input is returned unchanged.
			Pattern pattern = Pattern.compile("emot\\/qq\\/\\d+\\.(gif|png|jpg)", Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(html);
			while (matcher.find()) {
				Matcher m = Pattern.compile("\\d+").matcher(matcher.group(0));
				if(m.find())
					return m.group(0);
			}
		return html;
	}

	public static String reductionEmotHtml(String html,String varName){
		// Each "#<varName><n>#" becomes an img tag for EMOT_URL/emot/qq/<n>.gif, always with the
		// gif extension; "#ImgEmot12#" gives pos "12". replaceAll reads the marker as a regex, so
		// it matches literally only while varName holds no regex metacharacters.
		Pattern pattern = Pattern.compile("#"+varName+"\\d+#", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(html);
		while (matcher.find()) {
			String var = matcher.group(0);
			String pos = var.replaceAll("#", "").replaceAll(varName,"");
			String gifImg = "<img src=\""+ApiConfig.EMOT_URL+"/emot/qq/"+pos+".gif"+"\">";
			html = html.replaceAll(var,gifImg);
		}
		return html;
	}

	private String referenceText(String text){
		Pattern pattern = Pattern.compile("\u3010(\u5f15\u7528|\u56de\u590d).*?\u3011", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			String var = matcher.group(0);
			String pos = "<font color=\"#ff5959\">"+var+"</font>";
			// 按字面替换，引用内容可能含有正则特殊字符
			text = text.replace(var,pos);
		}

		return text;
	}

	/**
	 * 【引用昵称】、【回复昵称】只留昵称
	 */
	public static String referenceTextName(String text) {
		// "【回复abc】hi" gives "abchi".
		return text.replaceAll("\u3010(\u5f15\u7528|\u56de\u590d)(.*?)\u3011", "$2");
	}

	/**
	 * 同上，昵称标蓝
	 */
	public static String referenceTextNickname(String text) {
		return text.replaceAll("\u3010(\u5f15\u7528|\u56de\u590d)(.*?)\u3011", "<font color=\"#2290e7\">$2</font>");
	}

	public static String cleanHtml(String html) {
		// Drops every tag and turns &nbsp; into spaces; emoticon and break markers are left as
		// they are.
		return html.replaceAll("<[^>]+>", "").replaceAll("&nbsp;", " ");
	}

	/**
	 * 去除HTML标签
	 */
	public static String cleanHtml(String html,String key){
		// Applies the same steps addLayoutView applies to its text: tags stripped, "@#Br#@" back
		// to <br>, &nbsp; to spaces, then #<key><n># markers back to emoticon img tags.
		String filter = html.replaceAll("<[^>]+>", "").replaceAll("@#Br#@", "<br>").replaceAll("&nbsp;", " ");
		return  reductionEmotHtml(filter,key);
	}

	/**
	 * Pairs the snippets a regex pass cut out, in match order, with the rewritten HTML that holds
	 * markers in their place; both fields are public, and callers such as regularStrategy
	 * overwrite content.
	 */
	public static class Content {
		public ArrayList<String> list;
		public String content;

		public Content(ArrayList<String> list, String htmlContent) {
			this.list = list;
			this.content = htmlContent;
		}
	}

	public interface OnImageViewClickListener {
		void onItemImageViewClick(String url);
	}

	public interface OnImageViewLongClickListener {
		boolean onItemImageViewLongClick(String url);
	}

}
