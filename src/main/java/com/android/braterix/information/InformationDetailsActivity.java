/*
 * Shows a fixed title on a details screen whose back button closes it; views are bound in onCreate
 * after the layout is set.
 */
package com.android.braterix.information;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;

public class InformationDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_activity_details);
        // Must follow setContentView so that tv_title can be found.
        ButterKnife.bind(this);
        mTitle.setText("正文");


    }

    /*----------------
    Click Event
   -----------------*/

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }
}
