/*
 * Shows a table of contents passed in the launching intent and reports the chosen page through
 * EventBus. onCreate sets the layout and the status bar color with a dark font, binds the views,
 * then calls loadView. loadView reads the CatalogueParcelable extra "model_info" and fills a
 * vertical RecyclerView with its list. Tapping a row posts a CatalogueEvent with that row's page
 * and closes the screen. If the extra is absent, the list stays empty.
 */
package com.android.braterix.internal;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.adapter.internal.CatalogueAdapter;
import com.android.braterix.model.CatalogueEvent;
import com.android.braterix.parcelable.CatalogueItemParcelable;
import com.android.braterix.parcelable.CatalogueParcelable;
import com.android.braterix.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class CatalogueActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rv_list_view)
    RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;
    private CatalogueAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_activity_catalogue);

        // The status bar view is found with findViewById, so this step does not rely on the
        // ButterKnife fields bound below.
        setStatusBarViewHeight(findViewById(R.id.view_status_bar), getResources().getColor(R.color.default_color_ffffff));
        statusBarDarkFont(true);

        // Binding must come before loadView, because loadView uses mRecyclerView.
        ButterKnife.bind(this);

        mTitle.setText("目录");

        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    public void loadView() {
        // When the extra is missing, no layout manager or adapter is set, so nothing is shown and
        // taps do nothing.
        CatalogueParcelable catalogueParcelable = getIntent().getParcelableExtra("model_info");
        if (catalogueParcelable != null) {

            mLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new CatalogueAdapter(this, catalogueParcelable.getList());
            mAdapter.setOnItemViewListener(new CatalogueAdapter.OnItemViewListener() {
                @Override
                public void onItemClick(int position) {
                    // A null item from the adapter is ignored, so such a tap neither posts an
                    // event nor closes the screen.
                    CatalogueItemParcelable itemParcelable = mAdapter.getItem(position);
                    if (itemParcelable != null) {
                        onItemPage(itemParcelable.getPage());
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void onItemPage(int page) {
        // Example: tapping a row whose page is 12 posts CatalogueEvent(0, 12) and then finishes.
        // The first argument is always 0 here.
        EventBus.getDefault().post(new CatalogueEvent(0, page));
        finish();
    }
}
