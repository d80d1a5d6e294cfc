/*
 * Connects StockDetailsActivity to its layout. The constructor fills every view field from the
 * source view and attaches click listeners that call the activity's three handlers, and unbind
 * undoes both. ButterKnife.bind finds this class from the activity's class name plus _ViewBinding,
 * which is how the bind call in onCreate reaches it. The ids and types here must match both the
 * layout and the @BindView declarations, or binding fails at once instead of on first use.
 */
package com.android.braterix.stock.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class StockDetailsActivity_ViewBinding implements Unbinder {
    private StockDetailsActivity target;

    private View viewBackBut;
    private View viewSortPrice;
    private View viewCallRight;

    /**
     * Uses the window's decor view as the root, so it only works after setContentView has inflated
     * the layout.
     */
    public StockDetailsActivity_ViewBinding(StockDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StockDetailsActivity_ViewBinding(final StockDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is absent or the view has another
        // type, and the quoted text names the field in that message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mCoinName = Utils.findRequiredViewAsType(source, R.id.tv_coin_name, "field 'mCoinName'", TextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon_img, "field 'mIcon'", ImageView.class);
        target.mRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mRanking'", TextView.class);
        target.mCoinVal = Utils.findRequiredViewAsType(source, R.id.tv_coin_val, "field 'mCoinVal'", TextView.class);
        target.mAmountImg = Utils.findRequiredViewAsType(source, R.id.tv_coin_amount_img, "field 'mAmountImg'", ImageView.class);
        target.mCoinAmount = Utils.findRequiredViewAsType(source, R.id.tv_coin_amount, "field 'mCoinAmount'", TextView.class);
        target.mValCount = Utils.findRequiredViewAsType(source, R.id.tv_val_count, "field 'mValCount'", TextView.class);
        target.mValPrice = Utils.findRequiredViewAsType(source, R.id.tv_val_price, "field 'mValPrice'", TextView.class);
        target.mCnyPrice = Utils.findRequiredViewAsType(source, R.id.tv_cny_coin, "field 'mCnyPrice'", TextView.class);
        target.mCirculate = Utils.findRequiredViewAsType(source, R.id.tv_circulate_val, "field 'mCirculate'", TextView.class);
        target.mMarketVal = Utils.findRequiredViewAsType(source, R.id.tv_market_val, "field 'mMarketVal'", TextView.class);
        target.mExchangeCount = Utils.findRequiredViewAsType(source, R.id.tv_exchange_view, "field 'mExchangeCount'", TextView.class);
        target.mSortImg2 = Utils.findRequiredViewAsType(source, R.id.iv_sort_view2, "field 'mSortImg2'", ImageView.class);
        target.mSortImg1 = Utils.findRequiredViewAsType(source, R.id.iv_sort_view1, "field 'mSortImg1'", ImageView.class);
        // Views that have click handlers are kept in fields so that unbind can detach their
        // listeners.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        viewBackBut = view;
        // DebouncingOnClickListener ignores a further click arriving in quick succession, so a
        // double tap on back or a sort header acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sort_price, "method 'onSortPriceClick'");
        viewSortPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortPriceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_call_right, "method 'onSortRightClick'");
        viewCallRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortRightClick();
            }
        });
    }

    @Override
    public void unbind() {
        StockDetailsActivity target = this.target;
        // A second call to unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, so the activity must not touch them after unbind.
        target.mRecyclerView = null;
        target.mTitle = null;
        target.mCoinName = null;
        target.mIcon = null;
        target.mRanking = null;
        target.mCoinVal = null;
        target.mAmountImg = null;
        target.mCoinAmount = null;
        target.mValCount = null;
        target.mValPrice = null;
        target.mCnyPrice = null;
        target.mCirculate = null;
        target.mMarketVal = null;
        target.mExchangeCount = null;
        target.mSortImg2 = null;
        target.mSortImg1 = null;

        // Detaching the listeners drops the references to the activity that the views held through
        // them.
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
        viewSortPrice.setOnClickListener(null);
        viewSortPrice = null;
        viewCallRight.setOnClickListener(null);
        viewCallRight = null;
    }
}
