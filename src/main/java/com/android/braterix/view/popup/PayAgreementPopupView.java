/*
 * A centered popup that lists purchase questions and collects an answer to each before a purchase
 * goes ahead. open() builds numbered item models from the BuyAsk list, shows them in a vertical
 * list and dims the activity window. The adapter's first callback switches the buy button to its
 * highlighted background. A buy click gathers every answered item into a JSON array string of
 * ask_id/ask_result objects. It passes the string to SelectListener only when all items are
 * answered; otherwise it shows a toast.
 */
package com.android.braterix.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.PayAgreementAdapter;
import com.android.braterix.util.ToastUtils;
import com.google.common.base.Joiner;
import com.braterix.library.model.BuyAsk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PayAgreementPopupView extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private View decorView;
    private Activity activity;
    private ArrayList<BuyAsk> mList;
    private RecyclerView mRecyclerView;
    private PayAgreementAdapter mAdapter;
    /**
     * Ensures the buy button background changes only once per open; loadView resets it.
     */
    private boolean isHighlight = false;
    private SelectListener mListener;

    public PayAgreementPopupView setListener(SelectListener mListener){
        this.mListener = mListener;
        return this;
    }

    /**
     * The question list is only stored here and is read when open() runs loadView.
     */
    public PayAgreementPopupView(Activity activity, ArrayList<BuyAsk> list){
        WeakReference<Activity> wr = new WeakReference<>(activity);
        this.activity = wr.get();
        mList = list;
    }

    @SuppressLint({"ClickableViewAccessibility", "InflateParams", "ResourceType"})
    private void loadView(){
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.common_dialog_pay_agreement, null);

        mRecyclerView = (RecyclerView) mMenuView.findViewById(R.id.rv_content_list);
        Button mBuyBut = (Button) mMenuView.findViewById(R.id.b_buy_but);

        mBuyBut.setOnClickListener(this);

        // Numbers the questions from 1, so three asks become items 1, 2 and 3.
        ArrayList<PayAgreementAdapter.ItemModel> list = new ArrayList<>();
        if(mList != null){
            int i = 1;
            for(BuyAsk model : mList){
                list.add(new PayAgreementAdapter.ItemModel(i, model.askId, model.askTitle));
                i++;
            }
        }
        isHighlight = false;
        mAdapter = new PayAgreementAdapter(list);
        mAdapter.setOnListener(() -> {
            if(!isHighlight){
                isHighlight = true;
                mBuyBut.setBackgroundResource(R.drawable.gradient_3b5bea_5786ff);
            }
        });

        //默认刷新
        setRecyclerView();

        this.setContentView(mMenuView);
        // Sized to its content and later shown centered over the decor view.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        if(this.decorView == null){
            this.decorView = activity.getWindow().getDecorView();
        }
    }

    /**
     * 设置问题列表
     */
    private void setRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);// 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.b_buy_but:
                if(mListener != null){
                    String result = null;
                    if(mAdapter != null){
                        List<PayAgreementAdapter.ItemModel> list = mAdapter.getData();
                        List<String> item = new ArrayList<>();
                        if(list != null){
                            for (PayAgreementAdapter.ItemModel model : list){
                                // An item counts as answered only when its type is 0 or more.
                                if(model.type > -1){
                                    // For example, id 7 answered with 1 gives
                                    // {"ask_id":7,"ask_result":1}, and two items join as
                                    // [{…},{…}].
                                    item.add("{\"ask_id\":"+model.id+",\"ask_result\":"+model.type+"}");
                                }
                            }
                            if(item.size() > 0){
                                result = "["+ Joiner.on(",").join(item) +"]";
                            }
                            // Any unanswered item blocks the purchase, even when others are
                            // answered.
                            if(item.size() != list.size()){
                                ToastUtils.getInstance().showToast(activity,"请选择答案", Gravity.CENTER);
                                return;
                            }
                        }
                    }
                    // Also catches an empty question list or missing adapter, where result stays
                    // null.
                    if(TextUtils.isEmpty(result)){
                        ToastUtils.getInstance().showToast(activity,"请选择答案", Gravity.CENTER);
                        return;
                    }
                    mListener.onClick(result);
                }
                break;
        }
    }

    /**
     * Below 1 the dim flag is set before the alpha is applied; at 1 it is cleared after the alpha
     * is restored.
     */
    private void setBackgroundAlpha(float bg_Alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bg_Alpha;
        if (bg_Alpha != 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bg_Alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Every dismissal path restores the window to full brightness.
     */
    public void dismiss(){
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Each call inflates a fresh view and resets the highlight; it shows nothing if the activity
     * is finishing or has no decor view.
     */
    public PayAgreementPopupView open(){
        loadView();
        if(this.activity == null || this.activity.isFinishing()){
            return this;
        }
        if(this.decorView == null || decorView.getRootView() == null){
            return this;
        }
        setBackgroundAlpha(0.5f);
        this.showAtLocation(this.decorView, Gravity.CENTER, 0, 0);
        return this;
    }

    public interface SelectListener {
        /**
         * result is the JSON array string built in onClick and is never empty.
         */
        void onClick(String result);
    }
}
