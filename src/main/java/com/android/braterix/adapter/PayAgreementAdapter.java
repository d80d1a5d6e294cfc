/*
 * Shows a list of agreement clauses, each with yes and no buttons, and tracks each clause's answer
 * in ItemModel.type: -1 for unanswered, 0 for no, 1 for yes. convert draws the button backgrounds
 * from type and wires both buttons to onItemClick. onItemClick sets the new answer on every item
 * with the same id, redraws the list, and calls onAllChecked when no item is left unanswered.
 */
package com.android.braterix.adapter;

import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/***************************************
 * 功    能：二次支付协议的Adapter
 ***************************************/
public class PayAgreementAdapter extends BaseQuickAdapter<PayAgreementAdapter.ItemModel, BaseViewHolder> {

    private PayAgreementAdapter.OnListener mListener;

    public PayAgreementAdapter(ArrayList<ItemModel> list) {
        super(R.layout.common_recycle_item_pay_agreement, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemModel item) {
        holder.setText(R.id.tv_content, item.index + "、" + item.content);
        // One highlighted drawable marks the chosen button, and both buttons use the plain one
        // while the clause is unanswered.
        switch (item.type){
            case -1:
                holder.setBackgroundRes(R.id.tv_yes_view,R.drawable.bg_line_30_e8e8e8);
                holder.setBackgroundRes(R.id.tv_no_view,R.drawable.bg_line_30_e8e8e8);
                break;
            case 0:
                holder.setBackgroundRes(R.id.tv_yes_view,R.drawable.bg_line_30_e8e8e8);
                holder.setBackgroundRes(R.id.tv_no_view,R.drawable.bg_line_13_2390e5);
                break;
            case 1:
                holder.setBackgroundRes(R.id.tv_yes_view,R.drawable.bg_line_13_2390e5);
                holder.setBackgroundRes(R.id.tv_no_view,R.drawable.bg_line_30_e8e8e8);
                break;
        }
        // The yes button passes 1 and the no button passes 0, matching the type codes above.
        holder.getView(R.id.ll_yes_but).setOnClickListener(view -> onItemClick(item,1));
        holder.getView(R.id.ll_no_but).setOnClickListener(view -> onItemClick(item,0));
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    /***
     * 点击
     * @param m
     * @param type
     */
    public void onItemClick(ItemModel m , int type) {
        // Tapping the answer already chosen returns early, so nothing is redrawn and onAllChecked
        // does not fire again.
        if(m.type==type){
            return;
        }
        List<ItemModel> mD = getData();
        if(mD!=null) {
            boolean mCanNext=true;
            for (int i = 0; i < mD.size(); i++) {
                ItemModel mdd = mD.get(i);
                // Items are matched by id, not by index, so every item that shares an id takes the
                // new answer.
                if(mdd.id == m.id){
                    mdd.type=type;
                    mD.set(i,mdd);
                }
                // The check runs after the update, so the tapped item already counts as answered;
                // for example, types 1, -1, 0 with yes tapped on the second become 1, 1, 0 and
                // onAllChecked fires.
                if(mdd.type==-1){
                    mCanNext=false;
                }
            }
            // The same list is passed back so every row is drawn again with its updated
            // backgrounds.
            setNewData(mD);
            // This fires after every changed answer once all items are answered, so switching a
            // clause from yes to no afterwards calls onAllChecked again.
            if(mCanNext && mListener!=null){
                mListener.onAllChecked();
            }
        }
    }

    public interface OnListener {
        void onAllChecked();
    }

    /**********************
     * 自定义模型
     *********************/
    public static class ItemModel {
        public int id;
        /**
         * index is the number shown before the clause text, while id is the key onItemClick
         * matches on.
         */
        public int index;
        public String content;
        public int type;

        public ItemModel(int ii, int i, String c) {
            this.index = ii;
            this.content = c;
            this.id=i;
            // New items start unanswered, so onAllChecked cannot fire until each one has been
            // answered once.
            this.type = -1;
        }
    }
}
