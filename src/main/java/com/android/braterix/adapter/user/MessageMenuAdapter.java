/*
 * Binds a draggable list of menu labels. The entry "全部" is styled as fixed, while every other
 * entry wobbles. Each row gets a tag that tells the two cases apart.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageMenuAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    private int mColor999, mColor666;
    /**
     * One animation instance is shared by all animated rows. CycleInterpolator(10) swings the
     * 0-to-2 degree rotation between -2 and +2 degrees ten times per 3000 ms run, which is one
     * swing every 300 ms. The rotation pivots on the row centre and repeats forever.
     */
    private Animation animation = new RotateAnimation(0, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public MessageMenuAdapter(Context context, List<String> list) {
        super(R.layout.user_recycle_item_message_menu, list);
        animation.setInterpolator(new CycleInterpolator(10));
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(3000);
        this.mColor999 = context.getResources().getColor(R.color.default_font_999999);
        this.mColor666 = context.getResources().getColor(R.color.default_font_666666);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView tvContent = holder.getView(R.id.tv_content);
        if (item.equals("全部")) {
            // Clearing is needed because a recycled row may still carry the animation from another
            // label.
            holder.itemView.clearAnimation();
            tvContent.setTextColor(mColor999);
            // Tag "0" marks the fixed entry and "1" marks the others; these tags are the only
            // per-row marker this adapter sets.
            holder.itemView.setTag("0");
        } else {
            holder.itemView.setAnimation(animation);
            tvContent.setTextColor(mColor666);
            holder.itemView.setTag("1");
        }
        tvContent.setText(item);
    }
}
