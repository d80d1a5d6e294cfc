/*
 * Bottom dialog that lists strings fetched by CoinChoosePresenter and marks as selected each one
 * found in mList. onCreateDialog sizes the window, binds views and creates the presenter, then
 * calls loadView, which sets up the adapter and requests the data; setData fills the adapter when
 * the data arrives. Tapping a row flips its selection and reports the position, name and new state
 * to the SelectListener, while both buttons only dismiss the dialog.
 */
package com.android.braterix.topics.create;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.adapter.decoration.SimplePaddingDecoration;
import com.android.braterix.adapter.home.CoinChooseAdapter;
import com.android.braterix.util.StatusBarUtil;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;

public class CoinChooseDialogFragment extends DialogFragment implements CoinChooseContract.View {

    private CoinChooseContract.Presenter mPresenter;

    private CoinChooseAdapter mAttentionAdapter;
    @BindView(R.id.rv_attention_list)
    RecyclerView mAttentionRecycler;

    private SelectListener mListener;

    /**
     * Names that start out selected; setList swaps in the caller's own list object, so it must be
     * called before setData runs for the marks to apply.
     */
    public ArrayList<String> mList = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialogVip = new Dialog(getActivity(), R.style.BottomDialog);
        dialogVip.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogVip.setContentView(R.layout.home_dialog_coin_choose);
        dialogVip.setCanceledOnTouchOutside(true);
        //适配全面屏-获取状态栏高度
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight() - StatusBarUtil.getStatusBarHeight(getActivity()) - DisplayUtil.dip2px(getActivity(),50);
        Window window = dialogVip.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        //设置横向全屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height computed above: the display height minus the status bar minus 50 dp; with a 1920
        // px display, a 72 px status bar and 50 dp as 150 px, the dialog is 1698 px tall.
        wl.height = height;
        window.setAttributes(wl);

        // Binding must come before loadView, which reads mAttentionRecycler.
        ButterKnife.bind(this, dialogVip);

        // The presenter's constructor calls setPresenter with itself, so mPresenter is set there
        // as well; it must exist before loadView calls getData.
        mPresenter = new CoinChoosePresenter(this);

        loadView();
        return dialogVip;
    }

    @Override
    public void setData(ArrayList<String> list) {
        // A null or empty result leaves the adapter as it was.
        if (list != null && list.size() > 0) {
            ArrayList<CoinChooseAdapter.ItemModel> question = new ArrayList<>();
            for (String model : list) {
                // A row starts selected when its name is in mList; with mList [A] and the result
                // [A, B], A is selected and B is not.
                CoinChooseAdapter.ItemModel itemModel = new CoinChooseAdapter.ItemModel(model, mList.contains(model));
                question.add(itemModel);
            }
            mAttentionAdapter.setNewData(question);
        }
    }

    public void setListener(SelectListener listener) {
        mListener = listener;
    }

    public void setList(ArrayList<String> list) {
        mList = list;
    }

    public interface SelectListener {
        void onChoiceClick(int pos, String item, boolean choice);
    }

    /**
     * The arguments bundle is empty; the listener and the preselected list come only through the
     * setters.
     */
    public static CoinChooseDialogFragment newInstance() {
        CoinChooseDialogFragment fragment = new CoinChooseDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(CoinChooseContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mAttentionAdapter = new CoinChooseAdapter(getContext(), new ArrayList<>());
        mAttentionAdapter.setOnItemClickListener(new CoinChooseAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(CoinChooseAdapter.ItemModel model, int position) {
                // The model is flipped in place and set back at the same position so the row
                // redraws, and the listener then gets the new state.
                model.isSelect = !model.isSelect;
                mAttentionAdapter.setData(position, model);
                if (mListener != null) mListener.onChoiceClick(position, model.name, model.isSelect);
            }
        });
        setRecyclerView(mAttentionRecycler, mAttentionAdapter);

        mPresenter.getData();

    }

    @Override
    public void showToast(String toast) {

    }


    private void setRecyclerView(RecyclerView view, CoinChooseAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        view.setHasFixedSize(true);
        view.setNestedScrollingEnabled(false);
        view.setLayoutManager(manager);
        // Adds a SimplePaddingDecoration using the f5f5f5 color resource and 1 dp converted to
        // pixels.
        view.addItemDecoration(new SimplePaddingDecoration(getContext(),
                getContext().getResources().getColor(R.color.default_color_f5f5f5),
                DisplayUtil.dip2px(getContext(), 1)));
        view.setAdapter(adapter);
    }


    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return null;
    }


    /**
     * Confirm and cancel share this handler; each tap has already been reported to the listener,
     * so confirming only dismisses.
     */
    @OnClick({R.id.b_cancel_but, R.id.b_confirm_but})
    public void onCancelClick() {
        dismiss();
    }

}
