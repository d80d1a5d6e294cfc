/*
 * Shows a customer-service QR code screen: onCreate sets up the header and back button, then
 * creates a CustomerPresenter and asks it for the code. The presenter calls back setQrImg with the
 * result, which loads the image with Glide and shows the contact name. getLifecycleTransformer
 * ties that request to this activity, ending it when the activity is destroyed.
 */
package com.android.braterix.user.about;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.android.braterix.BaseActivity;
import com.braterix.library.model.QrCode;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * 专属客服界面
 */
public class CustomerActivity extends BaseActivity implements CustomerContract.View {
    private CustomerContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_customer);

        View statusView = findViewById(R.id.view_status_bar);
        setStatusBarViewHeight(statusView, Color.parseColor("#2390e5"));

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("专属客服");

        findViewById(R.id.iv_back_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The presenter's constructor already stores itself here via setPresenter; this assignment
        // sets the same object again.
        mPresenter = new CustomerPresenter(this);
        mPresenter.getQrCode();
    }

    @Override
    public void setQrImg(QrCode model) {
        // A null model, which the presenter passes on when the response carries no data, leaves
        // both views untouched.
        if(model != null){
            ImageView imageView = findViewById(R.id.iv_qr_code);
            Glide.with(this)
                    .load(model.url)
                    .placeholder(R.mipmap.code)
                    .into(imageView);
            TextView textView = findViewById(R.id.tv_qr_name);
            textView.setText("添加客服微信: " + model.name);
        }
    }

    @Override
    public void setPresenter(CustomerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadView() {

    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
