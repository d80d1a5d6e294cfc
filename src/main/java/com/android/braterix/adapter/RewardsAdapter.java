/*
 * Binds order records into reward and privilege rows, picking each row's text and icon from two
 * codes. The adapter-wide mItemType picks which of four record kinds the whole list shows, and
 * each record's itemType picks the label and icon within that kind. convert builds a signed
 * amount, a description and a unit, then writes them along with the formatted creation time. The
 * private lookups turn numeric codes into labels and drawables. setItemType should be called
 * before rows are bound, because convert reads it on every bind.
 */
package com.android.braterix.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.order.OrderInfo;

import java.util.ArrayList;

public class RewardsAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {
    private final Context mContext;
    private boolean mIsIncome = true;
    /**
     * Defaults to 0, which matches no case in convert, so rows then get empty texts and no icon
     * change; values 1 to 4 select the record kind.
     */
    private int mItemType = 0;
    private int mLayoutType = 0;

    public RewardsAdapter(Context context, ArrayList<OrderInfo> data, int layoutType) {
        // layoutType 0 selects the rewards row layout and any other value selects the privilege
        // layout; both layouts must contain every view id that convert writes.
        super((layoutType == 0) ? R.layout.user_recycle_item_rewards : R.layout.user_recycle_item_privilege, data);
        mContext = context;
        mLayoutType = layoutType;
    }

    public void setIsIncome(boolean isIncome) {
        mIsIncome = isIncome;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderInfo data) {
        if (data == null) {
            return;
        }

        String resultPrice = "";
        String typeName = "";
        String resultSuffixName = "";

        // Kinds 1 and 3 show a "+" amount with a separate unit text, while kinds 2 and 4 show a
        // "-" amount with the unit appended and leave the unit text empty. For example, kind 1
        // with itemType 101 and price 5 gives "+5", the label "ETH充值" and the unit "GB".
        switch (mItemType) {
            case 1:
                resultPrice = "+" + data.price;
                resultSuffixName = getCoinLable(data.itemType) + "充值";
                // The cast requires iv_type_i to be an ImageView in whichever layout the
                // constructor chose.
                setTypeIcon((ImageView) holder.getView(R.id.iv_type_i), data.itemType);
                typeName = "GB";
                break;
            case 2:
                resultPrice = "-" + data.price + "GB";
                resultSuffixName = "兑换" + getCoinConversion(data.itemType) + ":" + data.itemName;
                setTypeIcon((ImageView) holder.getView(R.id.iv_type_i), data.itemType);
                break;
            case 3:
                resultPrice = "+" + data.price;
                resultSuffixName = getScoreLable(data.itemType);
                setTypeScore((ImageView) holder.getView(R.id.iv_type_i), data.itemType);
                typeName = "糖果";
                break;
            case 4:
                resultPrice = "-" + data.price + "糖果";
                setTypeScore((ImageView) holder.getView(R.id.iv_type_i), data.itemType);
                // Kind 4 builds its description from the seller and item name through
                // getScoreTypeLable instead of a fixed label.
                resultSuffixName = getScoreTypeLable(data.itemType, data.seller, data.itemName);
                break;
        }
        holder.setText(R.id.tv_orders_name, resultSuffixName);
        holder.setText(R.id.tv_orders_price, resultPrice);
        holder.setText(R.id.tv_orders_Type, typeName);
        // The time is written for every kind, so a row with an unmatched mItemType still shows its
        // date.
        holder.setText(R.id.tv_orders_time, DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm:ss", data.createdAt));
    }

    /**
     * Codes 106 and 111 return the same label, and any unknown code returns an empty string, which
     * leaves the description blank.
     */
    private String getScoreLable(int type) {
        switch (type) {
            case 1:
                return "礼物";
            case 50:
                return "抽奖消费";
            case 111:
                return "抽中奖励";
            case 30:
                return "提问";
            case 3:
                return "打赏";
            case 100:
                return "用户注册";
            case 101:
                return "每日签到";
            case 102:
                return "邀约注册";
            case 103:
                return "更换头像";
            case 104:
                return "分享快讯";
            case 105:
                return "分享直播";
            case 106:
                return "抽中奖励";
            default:
                return "";
        }
    }

    /**
     * Codes 50 and 106 share one image, and unknown codes fall to the u_reward image, so every
     * call sets some image.
     */
    private void setTypeScore(ImageView view, int itemType) {
        //活动类型 1送礼物, 101每日签到, 103更换头像, 104分享快讯, 105分享直播, 106抽中奖励, 30提问, 3打赏, 100用户注册, 102邀约注册
        switch (itemType) {
            case 1:
                view.setImageResource(R.mipmap.u_gift);
                break;
            //抽奖消费50
            case 50:
                view.setImageResource(R.mipmap.choujiang);
                break;
            //中奖奖励
            case 111:
                view.setImageResource(R.mipmap.u_zhongjiang);
                break;
            //提问
            case 30:
                view.setImageResource(R.mipmap.askquestions);
                break;
            //打赏
            case 3:
                view.setImageResource(R.mipmap.u_exceptional);
                break;
            case 100:
                view.setImageResource(R.mipmap.u_registered);
                break;
            case 101:
                view.setImageResource(R.mipmap.u_signin);
                break;
            case 102:
                view.setImageResource(R.mipmap.u_invitation);
                break;
            case 103:
                view.setImageResource(R.mipmap.uploadthepicture);
                break;
            case 104:
                view.setImageResource(R.mipmap.u_share_green);
                break;
            case 105:
                view.setImageResource(R.mipmap.u_share_orange);
                break;
            case 106:
                view.setImageResource(R.mipmap.choujiang);
                break;
            default:
                view.setImageResource(R.mipmap.u_reward);
                break;
        }
    }

    /**
     * Only codes 1, 3 and 30 build a phrase around the seller; any other code returns name
     * unchanged. For example, code 1 with seller "S" and name "N" gives "送给SN".
     */
    private String getScoreTypeLable(int type, String sellUserName, String name) {
        //1送礼物, 3打赏, 30提问
        String result = name;
        switch (type) {
            case 1:
                result = "送给" + sellUserName + name;
                break;
            case 3:
                result = "打赏" + sellUserName;
                break;
            case 30:
                result = "向" + sellUserName + "提问";
                break;
        }
        return result;
    }

    /**
     * Unknown codes return an empty string, so kind 1 then shows only the suffix.
     */
    private String getCoinLable(int type) {
        //100：人民币  101：ETH  102：USDT
        switch (type) {
            case 100:
                return "人民币";
            case 101:
                return "ETH";
            case 102:
                return "USDT";
            default:
                return "";
        }
    }

    /**
     * Unknown target codes return an empty string, so kind 2 then shows only the prefix, the colon
     * and the item name.
     */
    public String getCoinConversion(int type) {
        //兑换到哪里 4：V学员  5：藏金阁  6：私房课
        switch (type) {
            case 4:
                return "V学员";
            case 5:
                return "藏金阁";
            case 6:
                return "私房课";
            default:
                return "";
        }
    }

    /**
     * Covers the conversion targets 4 to 6 and the currency codes 100 to 102; any other code
     * leaves the view's current image unchanged.
     */
    private void setTypeIcon(ImageView view, int itemType) {
        //4：V学员  5：藏金阁   6：私房课
        switch (itemType) {
            case 4:
                view.setImageResource(R.mipmap.u_v_students);
                break;
            case 5:
                view.setImageResource(R.mipmap.u_v_cangjinge);
                break;
            case 6:
                view.setImageResource(R.mipmap.u_v_class);
                break;
            case 100:
                view.setImageResource(R.mipmap.braterix);
                break;
            case 101:
                view.setImageResource(R.mipmap.eth);
                break;
            case 102:
                view.setImageResource(R.mipmap.usdt);
                break;
        }
    }
}
