package com.braterix.baselibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.view.QqEmots;
import com.braterix.baselibrary.widgets.book.BookHLabel;
import com.braterix.baselibrary.widgets.book.BookImg;
import com.braterix.baselibrary.widgets.book.RegularBookImg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

	public static  Html.ImageGetter createImageGetter(final Context context, final Class<?> defined){
		return createImageGetter(context, defined, 20, 20);
	}

	public static  Html.ImageGetter createImageGetter(final Context context, final Class<?> defined, final int width, final int height){
		 return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				try {
					// Looks up field qq_<n> on the given class for the width x height dp drawable. A
					// missing field or a non-emoticon source returns null, and the exception is
					// only printed.
					String pos = regularEmot(source);
					if (pos != null){
						// 按名称 qq_<编号> 查找表情资源
						Field field = defined.getDeclaredField("qq_"+pos);
						int resId = field.getInt(null);
						Drawable emoj = context.getResources().getDrawable(resId);
						emoj.setBounds(0,0, DisplayUtil.dip2px(context,width),DisplayUtil.dip2px(context,height));
						return emoj;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		};
	}


	public static String regularEmot(String html){
		Pattern pattern = Pattern.compile("[0-9]+.gif", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(html);
		if (matcher.find())
			return matcher.group(0).replace(".gif","");

		return null;
	}

	private static final Pattern TAG = Pattern.compile("<[^>]*>");
	private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern H_TAG = Pattern.compile("<h([1-9])[^>]*>.*?</h\\1\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/**
	 * Drops every tag and keeps the text between them as it stands, entities and markers such as
	 * "[P]" included: "<p>a<b>b</b></p>[P]" gives "ab[P]".
	 */
	public static String cleanHtml(String html) {
		if (html == null) {
			return "";
		}
		return TAG.matcher(html).replaceAll("");
	}

	/**
	 * Turns each image of a message into text: an emoticon into its name in brackets, as it is
	 * typed ("[微笑]"), from the img's title or else from its emoticon file; any other image is
	 * dropped.
	 */
	public static String cleanImg(String html) {
		if (html == null) {
			return "";
		}
		Matcher matcher = IMG_TAG.matcher(html);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String name = attribute(matcher.group(), "title");
			if (name == null) {
				name = emotName(regularEmot(matcher.group()));
			}
			matcher.appendReplacement(sb, Matcher.quoteReplacement(name == null ? "" : "[" + name + "]"));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Splits a quick news item into its title, the first match of regular ("【.+】"), and its body,
	 * the item with that match replaced by replacement. An item without a title gives "" as the
	 * title and the whole item as the body.
	 */
	public static String[] regularContent(String content, String regular, String replacement) {
		if (content == null) {
			return null;
		}
		Matcher matcher = Pattern.compile(regular).matcher(content);
		if (!matcher.find()) {
			return new String[]{"", content};
		}
		String body = content.substring(0, matcher.start()) + replacement + content.substring(matcher.end());
		return new String[]{matcher.group(), body};
	}

	/**
	 * Takes the headings h1 to h9 out of a book's HTML: each becomes the marker in the content,
	 * and the list holds them in order with their tags and style.
	 */
	public static BookHLabel regularBookH(String html, String marker) {
		ArrayList<String> list = new ArrayList<>();
		Matcher matcher = H_TAG.matcher(html);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			list.add(matcher.group());
			matcher.appendReplacement(sb, Matcher.quoteReplacement(marker));
		}
		matcher.appendTail(sb);
		return new BookHLabel(list, sb.toString());
	}

	/**
	 * Takes the images out of a book's HTML: each becomes "@" in the content, and the list holds
	 * them in order with their src and the width and height that the tag gives (0 where it gives
	 * none).
	 */
	public static RegularBookImg regularBookImg(String html) {
		ArrayList<BookImg> list = new ArrayList<>();
		Matcher matcher = IMG_TAG.matcher(html);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			BookImg img = new BookImg();
			img.content = matcher.group();
			img.url = attribute(img.content, "src");
			img.width = size(img.content, "width");
			img.height = size(img.content, "height");
			img.index = list.size();
			list.add(img);
			matcher.appendReplacement(sb, "@");
		}
		matcher.appendTail(sb);
		return new RegularBookImg(list, sb.toString());
	}

	private static String attribute(String tag, String name) {
		Matcher matcher = Pattern.compile("\\b" + name + "\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(tag);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * A size from the attribute (width="600") or the style (width: 600px), not from max-width.
	 */
	private static int size(String tag, String name) {
		Matcher matcher = Pattern.compile("(?<![-\\w])" + name + "\\s*[=:]\\s*[\"']?\\s*(\\d+)", Pattern.CASE_INSENSITIVE).matcher(tag);
		return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
	}

	private static String emotName(String number) {
		if (number == null) {
			return null;
		}
		QqEmots emots = new QqEmots();
		for (Map<String, String> emot : emots.getPageData(1, emots.getCount())) {
			if (emot.get("value").replaceAll("\\..*", "").equals(number)) {
				return emot.get("name");
			}
		}
		return null;
	}

}
