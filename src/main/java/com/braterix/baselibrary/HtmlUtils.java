package com.braterix.baselibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

	public static  Html.ImageGetter createImageGetter(final Context context, final Class<?> defined){
		 return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				try {
					// Looks up field qq_<n> on the given class for the 20dp-square drawable. A
					// missing field or a non-emoticon source returns null, and the exception is
					// only printed.
					String pos = regularEmot(source);
					if (pos != null){
						// 按名称 qq_<编号> 查找表情资源
						Field field = defined.getDeclaredField("qq_"+pos);
						int resId = field.getInt(null);
						Drawable emoj = context.getResources().getDrawable(resId);
						emoj.setBounds(0,0, DisplayUtil.dip2px(context,20),DisplayUtil.dip2px(context,20));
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

}
