/*
 * A plain data holder for one item: its id, name, amount, image and color. WheelSurfPanView fills
 * each item's sector with that color and draws the item's name and image inside it.
 */
package com.braterix.baselibrary.widgets.luckydraw;

import android.graphics.Bitmap;

public class Goods {
    /**
     * 物品id
     */
    public long goodsId;
    /**
     * 物品名称
     */
    public String goodsName;
    /**
     * 物品数量
     */
    public long amount;
    /**
     * 物品图片
     */
    public Bitmap goodsImg;
    /**
     * 对应的颜色
     */
    public int color;

    public Goods() {
        super();
    }

    public Goods(long goodsId, String goodsName, int color, Bitmap goodsImg, long amount) {
        super();
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsImg = goodsImg;
        this.color = color;
        this.amount = amount;
    }

}
