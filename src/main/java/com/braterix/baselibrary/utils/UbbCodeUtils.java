/*
 * Rewrites square-bracket tags in text into HTML or a caller-given replacement, strips them, or
 * turns emoticon HTML img tags back into bracket form. Each method compiles its regex and runs
 * replaceAll, keeping no state, so calls can be chained as ubbToHtml does. Images whose body
 * starts with "emot/qq/" or "/emot/qq/" count as emoticons, and several methods treat the two
 * kinds of image apart.
 */
package com.braterix.baselibrary.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ubb码工具类
 *
 */

public class UbbCodeUtils {
	/**
	 * Group 1 is the src prefix before "/emot/qq/", group 2 that directory, group 3 the digits and
	 * group 4 the extension; emotImgToUbb keeps only groups 3 and 4.
	 */
	public static final String EMOTIMG_REG="<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\/emot\\/qq\\/)([0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>";

	//删除或换行
	public static String replaceLineFeedTo(String val,String replaceVal){
		// Each run of line feeds and each run of carriage returns becomes one replaceVal, so
		// "a\r\nb" with " " yields "a  b": the \n pass leaves the \r as a run of its own.
		return val.replaceAll("(\\\n)+",replaceVal).replaceAll("(\\\r)+",replaceVal).replaceAll("&nbsp;",replaceVal);
	}

    /**
     * 删除字符串后的空行
     */
    public static String endTrim(String val){
		if(TextUtils.isEmpty(val)){
			return val;
		}
		// One trailing \r or \n is stripped per recursive call, so "ab\r\n" becomes "ab" after two
		// calls; trailing spaces are kept.
		String end=val.substring(val.length()-1, val.length());
		if(end!=null&&!TextUtils.isEmpty(end)&&(TextUtils.equals(end,"\n")||TextUtils.equals(end,"\r"))){
			return endTrim(val.substring(0, val.length()-1));
		}else{
			return val;
		}
	}
	
	//ubb码转html
	public static String ubbCodeImg(String path, String val){
	    if(TextUtils.isEmpty(val)){
	        return "";
        }
		// The body is one arbitrary character and then a run without '[', so "[img]a.png[/img]"
		// with path "P" becomes <img src="Pa.png" />, while a body with '[' after its first
		// character is left as it is.
		Pattern pattern=Pattern.compile("\\[img\\](.[^\\[]*)\\[\\/img\\]");
        return pattern.matcher(val).replaceAll("<img src=\\\""+path+"$1\\\" />");
	}
	public static String ubbCodeImg(String val){
		if(TextUtils.isEmpty(val)){
			return "";
		}
		Pattern pattern=Pattern.compile("\\[img\\](.[^\\[]*)\\[\\/img\\]");
		return pattern.matcher(val).replaceAll("");
	}
	public static String ubbCodeNoEmot(String path, String val){
		if(TextUtils.isEmpty(val)){
			return "";
		}
		Pattern pattern=Pattern.compile("\\[img\\](?!\\/?emot\\/qq\\/)(.[^\\[]*)\\[\\/img\\]");
		return pattern.matcher(val).replaceAll("<img src=\\\""+path+"$1\\\" />");
	}
    public static String ubbImgNoEmot(String val,String img){
        if(TextUtils.isEmpty(val)){
            return "";
        }
        Pattern pattern=Pattern.compile("\\[img\\](?!\\/?emot\\/qq\\/)(.[^\\[]*)\\[\\/img\\]");
        return pattern.matcher(val).replaceAll(img);
    }
	public static String ubbCodeEmotImg(String path, String val){
        if(TextUtils.isEmpty(val)){
            return "";
        }
        // "[img]emot/qq/12.gif[/img]" with path "P" becomes <img src="P/emot/qq/12.gif" />, and
        // emotImgToUbb turns that back into the bracket form, but only for all-digit names ending
        // in jpg, gif, png or jpeg.
        Pattern pattern=Pattern.compile("\\[img\\]\\/?emot\\/qq\\/(.[^\\[]*)\\[\\/img\\]");
        return pattern.matcher(val).replaceAll("<img src=\\\""+path+"/emot/qq/$1\\\" />");
    }
	public static String emotImgToUbb(String val){
		if(TextUtils.isEmpty(val)){
			return "";
		}
		Pattern pattern=Pattern.compile(EMOTIMG_REG);
		return pattern.matcher(val).replaceAll("[img]emot/qq/$3$4[/img]");
	}
    //--------------------------------------------------

	public static String ubbCodeTopicToHtml(String val){
		if(TextUtils.isEmpty(val)){
			return "";
		}
		return ubbCodeTopic(val,"<font color=\"#1783ff\">$2</font>");
	}
	public static String ubbCodeTopic(String val,String replaceVal){
		if(TextUtils.isEmpty(val)){
			return "";
		}
		Pattern pattern=Pattern.compile("\\[url=topic\\/(\\d+)\\](.[^\\[]*)\\[\\/url\\]");

		return pattern.matcher(val).replaceAll(replaceVal);
	}

	public static String ubbCodeAteUserToHtml(String val){
		if(TextUtils.isEmpty(val)){
			return "";
		}
		return ubbCodeAteUser(val,"<font color=\"#1783ff\">$2</font>");
	}
	/**
	 * Turns every mention ("@name") of the text that is not already inside "[url=…]…[/url]" into
	 * the link, so "@Ann" is not matched again within "[url=user/9]@Anna[/url]".
	 */
	public static String ubbCodeAteUserLink(String val,String mention,String link){
		// Quoting keeps regex characters in the mention and '$' or '\' in the link literal; the
		// lookahead rejects a mention that is followed by "[/url]" with no '[' in between.
		return val.replaceAll(Pattern.quote(mention) + "(?![^\\[]*\\[/url\\])", Matcher.quoteReplacement(link));
	}
	public static String ubbCodeAteUser(String val,String replaceVal){
		if(TextUtils.isEmpty(val)){
			return "";
		}
		Pattern pattern=Pattern.compile("\\[url=user\\/(\\d+)\\](.[^\\[]*)\\[\\/url\\]");
		return pattern.matcher(val).replaceAll(replaceVal);
	}
	
	public static String ubbToHtml(String val,String IMGPATH){
		// Images become HTML first, so clearToP, which removes only square-bracket runs, leaves
		// the generated <img> tags in place.
		val=ubbCodeImg(IMGPATH,val);
		return clearToP(val);
	}
	
	public static String clear(String val){
		Pattern pattern= Pattern.compile("\\[[^\\]]+\\]");
		return pattern.matcher(val).replaceAll("");
	}
	public static String clearToP(String val){
		// Removes any bracket run with no ']', '^' or '图' inside, so "[b]x[/b]" becomes "x" while
		// a run holding '图' stays.
		Pattern pattern= Pattern.compile("\\[[^\\]^\\图]+\\]");
		return pattern.matcher(val).replaceAll("");
	}
	public static String clearNoUrl(String val){
		// The lookahead keeps runs starting with "url", "/url", "img" or "/img": "[size=2]" is
		// removed but "[url=user/9]" stays.
		Pattern pattern= Pattern.compile("\\[(?!\\/?url|\\/?img)[^\\]]+\\]");
		return pattern.matcher(val).replaceAll("");
	}
    public static String clearNoEmot(String val){
        Pattern pattern= Pattern.compile("\\[img\\](?!\\/?emot\\/qq\\/)(.[^\\[]*)\\[\\/img\\]");
        return pattern.matcher(val).replaceAll("");
    }
	//----------------------
	public static String ubbCodePorB(String val){
		val=val.replaceAll("\\[h(\\d)\\]","<h$1>");
		val=val.replaceAll("\\[\\/h(\\d)\\]","</h$1>");
		val=val.replaceAll("\\[p\\]","<p>");
		val=val.replaceAll("\\[\\/p\\]","</p>");
		val=val.replaceAll("\\[b\\]","<b>");
		val=val.replaceAll("\\[\\/b\\]","</b>");
		return val;
	}
	//文字颜色
	public static String ubbCodeColor(String val){
		if(TextUtils.isEmpty(val)){
			return "";
		}
		Pattern pattern=Pattern.compile("\\[color=([0-9a-fA-F]{6})\\](.[^\\[]*)\\[\\/color\\]");
		return pattern.matcher(val).replaceAll("<span style=\"color:#$1;\">$2</span>");
	}
}
