/*
 * Rewrites image names to size variants by inserting a suffix before the last extension; empty,
 * extension-less and already suffixed names are returned unchanged.
 */
package com.android.braterix.util;

import android.text.TextUtils;

public class ImageUrlUtils {



    /**
     * "a/b.jpg" splits into ["a/b","jpg"], lacks "_sm.jpg", so ".jpg" is dropped and "_sm.jpg"
     * appended, giving "a/b_sm.jpg"; names containing "head/" are returned as given.
     */
    public static String getHeadImgUrl(String headImg){
        if (!TextUtils.isEmpty(headImg) && !headImg.contains("head/")){
            String[] tmpImgs = headImg.split("\\.");
            if (tmpImgs.length>=2 && !headImg.contains("_sm.".concat(tmpImgs[tmpImgs.length-1]))){
                headImg = headImg.replace(".".concat(tmpImgs[tmpImgs.length-1]),"");
                headImg = headImg.concat("_sm.").concat(tmpImgs[tmpImgs.length-1]);
            }
        }

        return headImg;
    }

    public static String getLiveImgUrl(String headImg){
        if (TextUtils.isEmpty(headImg)){
            return headImg;
        }
        // Only URLs containing this host marker get the "_md" suffix.
        if (headImg.contains("img.tokenmi")) {
            String[] tmpImgs = headImg.split("\\.");
            if (tmpImgs.length>=2 && !headImg.contains("_md.".concat(tmpImgs[tmpImgs.length-1]))){
                headImg = headImg.replace(".".concat(tmpImgs[tmpImgs.length-1]),"");
                headImg = headImg.concat("_md.").concat(tmpImgs[tmpImgs.length-1]);
            }
        }

        return headImg;
    }
}
