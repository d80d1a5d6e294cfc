/*
 * Holds a fixed, ordered catalogue of named image entries and hands it out in fixed-size pages.
 * The constructor runs setEmot, which builds every entry through setData and appends it to one
 * list, so list order is the order the entries appear in setEmot. getPageData slices that list by
 * a 1-based page number. getCount gives the total a caller needs to work out how many pages exist.
 */
package com.braterix.baselibrary.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QqEmots {
    /**
     * Catalogue filled once by the constructor. Each element is a map with exactly the keys name
     * and value, and insertion order decides which entries land on which page.
     */
    private ArrayList<Map<String, String>> emonts = new ArrayList<Map<String, String>>();

    public QqEmots() {
        setEmot();
    }

    /**
     * Builds a new two-key map on every call, so no two entries share a map. Despite the parameter
     * name, the string stored under value is a file name such as 50.gif, not a resource id.
     */
    public Map<String, String> setData(String name, String drawableId) {
        Map<String, String> d = new HashMap<String, String>();
        d.put("name", name);
        d.put("value", drawableId);
        return d;

    }

    /**
     * Appends 124 entries in a hand-chosen order that is not sorted by file number: 50.gif comes
     * first, 1.gif is twenty-first, and a block of .png entries sits among the .gif ones. Paging
     * follows this order, so moving a line changes what each page shows.
     */
    private void setEmot() {
        emonts.add(setData("玫瑰", "50.gif"));
        emonts.add(setData("凋谢", "51.gif"));
        emonts.add(setData("爱心", "52.gif"));
        emonts.add(setData("心碎", "53.gif"));
        emonts.add(setData("礼物", "54.gif"));
        emonts.add(setData("炸弹", "44.gif"));
        emonts.add(setData("蛋糕", "42.gif"));
        emonts.add(setData("微笑", "14.gif"));
        emonts.add(setData("撇嘴", "2.gif"));
        emonts.add(setData("色", "3.gif"));
        emonts.add(setData("发呆", "4.gif"));
        emonts.add(setData("得意", "5.gif"));
        emonts.add(setData("害羞", "6.gif"));
        emonts.add(setData("闭嘴", "7.gif"));
        emonts.add(setData("睡", "8.gif"));
        emonts.add(setData("大哭", "9.gif"));
        emonts.add(setData("尴尬", "10.gif"));
        emonts.add(setData("发怒", "11.gif"));
        emonts.add(setData("调皮", "12.gif"));
        emonts.add(setData("呲牙", "13.gif"));
        emonts.add(setData("惊讶", "1.gif"));
        emonts.add(setData("难过", "15.gif"));
        emonts.add(setData("生病", "125.png"));
        emonts.add(setData("捂脸", "126.png"));
        emonts.add(setData("嘿哈", "127.png"));
        emonts.add(setData("奸笑", "128.png"));
        emonts.add(setData("机智", "129.png"));
        emonts.add(setData("皱眉", "130.png"));
        emonts.add(setData("耶", "131.png"));
        emonts.add(setData("吃瓜", "132.png"));
        emonts.add(setData("加油", "133.png"));
        emonts.add(setData("汗", "134.png"));
        emonts.add(setData("裂开", "135.png"));
        emonts.add(setData("叹气", "136.png"));
        emonts.add(setData("天啊", "137.png"));
        emonts.add(setData("Emm", "138.png"));
        emonts.add(setData("社会", "139.png"));
        emonts.add(setData("旺柴", "140.png"));
        emonts.add(setData("好的", "141.png"));
        emonts.add(setData("打脸", "142.png"));
        emonts.add(setData("哇", "143.png"));
        emonts.add(setData("让我看看", "144.png"));
        emonts.add(setData("翻白眼", "145.png"));
        emonts.add(setData("666", "146.png"));
        emonts.add(setData("苦涩", "147.png"));
        emonts.add(setData("破涕为笑", "148.png"));
        emonts.add(setData("恐惧", "149.png"));
        emonts.add(setData("酷", "16.gif"));
        emonts.add(setData("抓狂", "17.gif"));
        emonts.add(setData("吐", "18.gif"));
        emonts.add(setData("偷笑", "19.gif"));
        emonts.add(setData("可爱", "20.gif"));
        emonts.add(setData("白眼", "21.gif"));
        emonts.add(setData("傲慢", "22.gif"));
        emonts.add(setData("困", "24.gif"));
        emonts.add(setData("惊恐", "25.gif"));
        emonts.add(setData("憨笑", "27.gif"));
        emonts.add(setData("大兵", "28.gif"));
        emonts.add(setData("疑问", "30.gif"));
        emonts.add(setData("嘘", "31.gif"));
        emonts.add(setData("晕", "32.gif"));
        emonts.add(setData("衰", "33.gif"));
        emonts.add(setData("骷髅", "34.gif"));
        emonts.add(setData("敲打", "35.gif"));
        emonts.add(setData("再见", "36.gif"));
        emonts.add(setData("流汗", "26.gif"));
        emonts.add(setData("抠鼻", "64.gif"));
        emonts.add(setData("鼓掌", "65.gif"));
        emonts.add(setData("坏笑", "67.gif"));
        emonts.add(setData("左哼哼", "68.gif"));
        emonts.add(setData("右哼哼", "69.gif"));
        emonts.add(setData("鄙视", "71.gif"));
        emonts.add(setData("委屈", "72.gif"));
        emonts.add(setData("快哭了", "73.gif"));
        emonts.add(setData("阴险", "74.gif"));
        emonts.add(setData("亲亲", "75.gif"));
        emonts.add(setData("可怜", "77.gif"));
        emonts.add(setData("溴大了", "66.gif"));
        emonts.add(setData("饥饿", "23.gif"));
        emonts.add(setData("哈欠", "70.gif"));
        emonts.add(setData("吓", "76.gif"));
        emonts.add(setData("冷汗", "63.gif"));
        emonts.add(setData("猪头", "40.gif"));
        emonts.add(setData("奋斗", "29.gif"));
        emonts.add(setData("发抖", "37.gif"));
        emonts.add(setData("爱情", "38.gif"));
        emonts.add(setData("跳跳", "39.gif"));
        emonts.add(setData("刀", "45.gif"));
        emonts.add(setData("足球", "46.gif"));
        emonts.add(setData("便便", "47.gif"));
        emonts.add(setData("闪电", "43.gif"));
        emonts.add(setData("咖啡", "48.gif"));
        emonts.add(setData("饭", "49.gif"));
        emonts.add(setData("菜刀", "78.gif"));
        emonts.add(setData("啤酒", "79.gif"));
        emonts.add(setData("篮球", "80.gif"));
        emonts.add(setData("拥抱", "41.gif"));
        emonts.add(setData("太阳", "55.gif"));
        emonts.add(setData("月亮", "56.gif"));
        emonts.add(setData("强", "57.gif"));
        emonts.add(setData("西瓜", "62.gif"));
        emonts.add(setData("弱", "58.gif"));
        emonts.add(setData("握手", "59.gif"));
        emonts.add(setData("乒乓", "81.gif"));
        emonts.add(setData("示爱", "82.gif"));
        emonts.add(setData("瓢虫", "83.gif"));
        emonts.add(setData("抱拳", "84.gif"));
        emonts.add(setData("勾引", "85.gif"));
        emonts.add(setData("拳头", "86.gif"));
        emonts.add(setData("差劲", "87.gif"));
        emonts.add(setData("爱你", "88.gif"));
        emonts.add(setData("NO", "89.gif"));
        emonts.add(setData("OK", "90.gif"));
        emonts.add(setData("转圈", "91.gif"));
        emonts.add(setData("磕头", "92.gif"));
        emonts.add(setData("回头", "93.gif"));
        emonts.add(setData("跳绳", "94.gif"));
        emonts.add(setData("挥手", "95.gif"));
        emonts.add(setData("激动", "96.gif"));
        emonts.add(setData("献吻", "98.gif"));
        emonts.add(setData("飞吻", "60.gif"));
        emonts.add(setData("怄火", "61.gif"));
        emonts.add(setData("右太极", "99.gif"));
        emonts.add(setData("左太极", "100.gif"));
    }

    /**
     * Returns page pageIndex, counted from 1, holding up to pagecount entries.
     */
    public ArrayList<Map<String, String>> getPageData(int pageIndex, int pagecount) {
        ArrayList<Map<String, String>> result = new ArrayList<Map<String, String>>();
        // With 124 entries and pagecount 20, page 7 gives endindex 140 and stratindex 120.
        int endindex = pageIndex * pagecount;
        int stratindex = (pageIndex - 1) * pagecount;
        // Clamps the end to the list size, so page 7 ends at 124 and returns the last 4 entries.
        int e = emonts.size() < endindex ? emonts.size() : endindex;
        // subList needs 0 <= stratindex <= e. A pageIndex of 0 gives a negative start and throws
        // IndexOutOfBoundsException. A page past the end throws IllegalArgumentException, for
        // example page 8 here, where start 140 > 124.
        List<Map<String, String>> smalllist = emonts.subList(stratindex, e);
        // Reached with an empty slice, for example when pagecount is 0, or when the start equals
        // the size (pagecount 62, page 3: start 124, e 124). The caller then gets an empty list.
        if (smalllist == null || smalllist.size() <= 0)
            return result;
        // Copies element by element so the returned list is not backed by emonts and can be
        // changed freely. The maps themselves are still shared with the catalogue.
        for (int i = 0; i < smalllist.size(); i++) {
            result.add(smalllist.get(i));
        }

        return result;
    }

    /**
     * Total entries, 124 after construction. The page count is this divided by pagecount rounded
     * up, for example 7 pages of 20.
     */
    public int getCount() {
        return emonts.size();
    }

}
