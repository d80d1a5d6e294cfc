/*
 * Shows a system message's title and HTML body, passed in the intent as a parcelable, and opens
 * tapped images in PhotoActivity. setView renders the HTML with an image getter sized to the
 * screen width. It also installs a LinkMovementMethodExt that reports ImageSpan clicks to handler,
 * which skips emoticon and quote images before opening the viewer.
 */
package com.android.braterix.user.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.live.LinkMovementMethodExt;
import com.android.braterix.adapter.live.MyHtmlHttpImageGetter;
import com.android.braterix.parcelable.SystemContentParcelable;
import com.braterix.baselibrary.utils.DisplayUtil;

public class SystemDetailsActivity extends BaseActivity {
    private SystemContentParcelable mModel;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_content_view)
    TextView mContent;
    private int mWidth = 0;

    private LinkMovementMethodExt movementMethodExt;
    //链接跳转
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //处理返回值
            switch (msg.what) {
                case 200:
                    LinkMovementMethodExt.MessageSpan messageSpan = (LinkMovementMethodExt.MessageSpan) msg.obj;

                    // getObj holds the spans found at the clicked spot. Each qualifying ImageSpan
                    // among them opens the viewer, so a spot covering several images opens several
                    // screens.
                    Object[] spans = (Object[]) messageSpan.getObj();
                    for (Object span : spans) {
                        if (span instanceof ImageSpan) {
                            String imageUrl = ((ImageSpan) span).getSource();


                            if (!imageUrl.contains("/emot/qq/") && !imageUrl.contains("/opinion/quote/")) {
                                //点击表情不放大
                                openImag(imageUrl);
                            }
                        }
                    }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_message_system_details);
        ButterKnife.bind(this);

        // If the extra is missing, mModel is null and setView leaves both text views empty.
        mModel = getIntent().getParcelableExtra("model_info");

        setView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    private void setView() {
        if (mModel == null) {
            return;
        }

        mTitle.setText(mModel.getTitle());
        DisplayMetrics metric = this.getResources().getDisplayMetrics();
        int width = metric.widthPixels;
        mWidth = width;

        // Images are sized to the screen width less DisplayUtil.dip2px(this, 20), and that value
        // is used for both size arguments of the image getter.
        mWidth = mWidth - DisplayUtil.dip2px(this, 20);
        movementMethodExt = new LinkMovementMethodExt(handler, ImageSpan.class);
        mContent.setMovementMethod(movementMethodExt);
        // No tag handler is given, so Html.fromHtml styles only the tags it supports by itself.
        CharSequence sequence = Html.fromHtml(mModel.getContent(), new MyHtmlHttpImageGetter(mContent, this, mWidth, mWidth), null);
        mContent.setText(sequence);
    }

    /**
     * The image URL is passed to PhotoActivity under the "url" extra.
     */
    private void openImag(String url) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
