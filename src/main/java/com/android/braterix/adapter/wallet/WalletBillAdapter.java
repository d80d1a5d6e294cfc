/*
 * Binds wallet bill records (OrderInfo) into list rows that show a title, a signed amount, a type
 * icon and the creation time. Two flags set by the caller choose the row format at bind time.
 * mItemType 1 selects the coin layout with USDT amounts, and any other value selects the GB
 * layout. mIsIncome picks the sign and which helper builds the title. convert reads both flags and
 * the record's itemType and passes itemType to the title and icon helpers, so change the flags
 * before rows are bound or refresh the list afterwards.
 */
package com.android.braterix.adapter.wallet;

import android.content.Context;
import android.widget.ImageView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.order.OrderInfo;

import java.util.ArrayList;

public class WalletBillAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    private final Context mContext;

    /**
     * True for income rows, which is the default, and false for expense rows; it selects the "+"
     * or "-" prefix and the title helper in convert.
     */
    private boolean mIsIncome = true;

    /**
     * 1 selects the coin branch in convert; any other value, including the default 0, selects the
     * GB branch.
     */
    private int mItemType = 0;

    public WalletBillAdapter(Context context, ArrayList<OrderInfo> data) {
        super(R.layout.user_recycle_item_privilege, data);
        this.mContext = context;
    }

    /**
     * Builds the expense title from itemType. A null nickname is replaced with "" on the passed
     * entity itself, so the record keeps the change. For example, itemType 1 with nickname "A" and
     * itemName "B" gives "送AB". Types 4 and 7, and any type not listed, return itemName unchanged.
     */
    public String getCoinConversion(OrderInfo entity) {
        if (entity.nickname == null || entity.nickname.isEmpty()) {
            entity.nickname = "";
        }
        String typeName = entity.itemName;
        switch (entity.itemType) {
            case 1:
                typeName = "送" + entity.nickname + entity.itemName;
                break;
            case 3:
                typeName = "打赏";
                break;
            case 4:
            case 7:
                typeName = entity.itemName;
                break;
            case 5:
                typeName = "兑换藏金阁:" + entity.itemName;
                break;
            case 6:
                typeName = "兑换私房课:" + entity.itemName;
                break;
            default:
                break;
        }
        return typeName;
    }

    /**
     * Chooses the row icon by itemType. Types 100 to 103 are the coin types used in the coin
     * branch. Any unlisted type gets the same icon as 100.
     */
    private void setTypeIcon(ImageView view, int type) {
        switch (type) {
            case 1:
                view.setImageResource(R.mipmap.u_gift);
                break;
            case 3:
                view.setImageResource(R.mipmap.u_exceptional);
                break;
            case 4:
            case 7:
                view.setImageResource(R.mipmap.u_m_v_strategy);
                break;
            case 5:
                view.setImageResource(R.mipmap.u_v_cangjinge);
                break;
            case 6:
                view.setImageResource(R.mipmap.u_v_class);
                break;
            case 8:
                view.setImageResource(R.mipmap.u_c_suanli);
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
            case 103:
                view.setImageResource(R.mipmap.my_bill_gb);
                break;
            default:
                view.setImageResource(R.mipmap.braterix);
                break;
        }
    }

    /**
     * Builds the income title with the nickname as a prefix. For example, type 1 with nickname "A"
     * and itemName "B" gives "A送B". Types 4 and 7 give the same text. An unlisted type returns
     * itemName alone, without the nickname.
     */
    private String setTypeTitle(String nickname, String itemName, int type) {
        if (nickname == null || nickname.isEmpty()) {
            nickname = "";
        }
        String typeName = itemName;
        switch (type) {
            case 1:
                typeName = nickname + "送" + itemName;
                break;
            case 3:
                typeName = nickname + "打赏";
                break;
            case 4:
                typeName = nickname + "兑换V策略";
                break;
            case 7:
                typeName = nickname + "兑换V策略";
                break;
            case 5:
                typeName = nickname + "兑换藏金阁";
                break;
            case 6:
                typeName = nickname + "兑换私房课";
                break;
            default:
                break;
        }
        return typeName;
    }

    /**
     * Maps types 1, 3 and 30 to labels that include the nickname; every other type gives "兑换"
     * followed by itemName.
     */
    private String getScoreTypeLable(int type, String nickname, String itemName) {
        String lable;
        switch (type) {
            case 1:
                lable = "送给" + nickname + itemName;
                break;
            case 3:
                lable = "打赏" + nickname;
                break;
            case 30:
                lable = "向" + nickname + "提问";
                break;
            default:
                lable = "兑换" + itemName;
                break;
        }
        return lable;
    }

    /**
     * 设置收支类型
     *
     * @param boolin true 收入 false 支出
     */
    public void setIsIncome(boolean boolin) {
        mIsIncome = boolin;
    }

    /**
     * Sets the layout flag read by convert; 1 means coin rows.
     */
    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderInfo info) {
        if (info != null) {
            String amount;
            String title;
            // Coin branch: amounts are in USDT, and the title and icon depend on the income flag.
            if (mItemType == 1) {
                if (mIsIncome) {
                    amount = "+" + info.price + "USDT";
                    // getCoinLable returns "" for types outside 100 to 102, so such rows show only
                    // "充值".
                    title = getCoinLable(info.itemType) + "充值";
                    setTypeIcon((ImageView) holder.getView(R.id.iv_type_i), info.itemType);
                } else {
                    // Expense rows in the coin branch always use the fixed title and the GB icon,
                    // whatever the itemType.
                    amount = "-" + info.price + "USDT";
                    title = "兑换GB";
                    ((ImageView) holder.getView(R.id.iv_type_i)).setImageResource(R.mipmap.my_bill_gb);
                }
            } else {
                if (mIsIncome) {
                    // price is parsed as a double. A zero or negative price on type 5 or 6 shows a
                    // privilege marker in place of the GB unit. For example, price "0" with type 5
                    // shows "+0(特权)".
                    if (Double.valueOf(info.price) <= 0 && (info.itemType == 5 || info.itemType == 6)) {
                        amount = "+" + info.price + "(特权)";
                    } else {
                        amount = "+" + info.price + "GB";
                    }
                    title = setTypeTitle(info.nickname, info.itemName, info.itemType);
                    setTypeIcon((ImageView) holder.getView(R.id.iv_type_i), info.itemType);
                } else {
                    // Same privilege rule as the income branch, with a "-" prefix.
                    if (Double.valueOf(info.price) <= 0 && (info.itemType == 5 || info.itemType == 6)) {
                        amount = "-" + info.price + "(特权)";
                    } else {
                        amount = "-" + info.price + "GB";
                    }
                    // Expense titles come from getCoinConversion, which may overwrite a null
                    // nickname on info.
                    title = getCoinConversion(info);
                    setTypeIcon((ImageView) holder.getView(R.id.iv_type_i), info.itemType);
                }
            }
            holder.setText(R.id.tv_orders_name, title);
            holder.setText(R.id.tv_orders_price, amount);
            // createdAt is formatted with the fixed pattern yyyy-MM-dd HH:mm:ss.
            holder.setText(R.id.tv_orders_time, DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm:ss", info.createdAt));
        }
    }

    /**
     * Returns the currency label for coin types 100 to 102 and "" for any other type.
     */
    private String getCoinLable(int itemType){
        String currency = "";
            switch (itemType) {
            case 100:
                currency = "人民币";
                break;
            case 101:
                currency = "ETH";
                break;
            case 102:
                currency = "USDT";
                break;
            default:
                break;
        }
        return currency;
    }
}
