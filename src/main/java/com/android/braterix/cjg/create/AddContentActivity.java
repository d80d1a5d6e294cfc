/*
 * Lets a signed-in user append text with inline images to an existing treasure, identified by the
 * "treasure_id" intent extra. A picked image is compressed with Luban and uploaded through the
 * presenter. Each returned path goes into mIMGList, and a numbered placeholder is appended to the
 * text box. On submit, newlines become <br/> tags and each placeholder becomes an img tag before
 * the presenter posts the text. On success a CjgAddContentEvent is posted on the EventBus and the
 * screen closes.
 */
package com.android.braterix.cjg.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.model.CjgAddContentEvent;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddContentActivity extends BaseActivity implements AddContentContract.View {

    /**
     * Request code that identifies results coming back from the image selector in
     * onActivityResult.
     */
    private static final int IMAGE_PICKER = 1111;

    @BindView(R.id.view_status_bar)
    View mStatusBar;

    @BindView(R.id.tv_next_but)
    TextView mNextBut;

    @BindView(R.id.et_content)
    EditText mContent;

    @BindView(R.id.iv_upload_but)
    ImageView mUploadBut;

    private AddContentContract.Presenter mPresenter;

    /**
     * Each entry pairs a placeholder key (index 0) with the image path the server returned (index
     * 1). The list size also numbers the next key, so removing one entry would let a later key
     * repeat an earlier one.
     */
    private ArrayList<String[]> mIMGList = new ArrayList<>();

    /**
     * Stays 0 when the launching intent carries no treasure_id extra.
     */
    private long mTreasureId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cjg_activity_add_content);
        // Must follow setContentView so the bound views exist, and must precede any use of
        // mContent.
        ButterKnife.bind(this);
        // The presenter's constructor also calls setPresenter with itself, so mPresenter ends up
        // holding this same instance.
        mPresenter = new AddContentPresenter(this);
        mTreasureId = getIntent().getLongExtra("treasure_id", 0);
        loadView();
    }

    @Override
    public void loadView() {

    }

    @OnClick({R.id.iv_back_but})
    public void onBackClick() {
        finish();
    }

    @OnClick({R.id.iv_upload_but})
    public void onUploadClick() {
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .start(this, IMAGE_PICKER); // 打开相册
    }

    @OnClick({R.id.tv_next_but})
    public void onNextClick() {
        final String content = mContent.getText().toString();
        if (content != null && !content.isEmpty()) {
            // Worked trace: text "hello\nworld#图片0#" with entry {"#图片0#", "a.jpg"} becomes
            // "hello<br/>world<img src='IMG_URL/a.jpg'>", where IMG_URL is ApiConfig.IMG_URL.
            String replaceContent = content.replaceAll("\\n", "<br/>");
            // 如果有图片 把图片标识替换成图片标签
            if (mIMGList.size() > 0) {
                for (String[] img : mIMGList) {
                    // Keys are used as regular expressions, and the closing '#' means "#图片1#"
                    // cannot match inside "#图片10#".
                    replaceContent = replaceContent.replaceAll(img[0], "<img src='" + ApiConfig.IMG_URL + "/" + img[1] + "'>");
                }
            }
            // The token is read at submit time; without one nothing is sent and a login prompt is
            // shown instead.
            String userToken = UserInfoUtils.getUserToken();
            if (userToken != null) {
                mPresenter.append(mTreasureId, replaceContent, userToken);
            } else {
                showToast("请登录");
            }
        } else {
            showToast("请输入内容");
        }
    }

    // 上传本地图片
    private void uploadImg(final String filePath) {
        // Runs once for each picked path and needs a token before doing any work; the token
        // captured here is reused later in the asynchronous compression callback.
        final String userToken = UserInfoUtils.getUserToken();
        if (userToken == null) {
            showToast("请登录");
            return;
        }
        final File file = new File(filePath);
        // Compression runs asynchronously, and with ignoreBy(100) files under about 100 KB pass
        // through uncompressed. Only onSuccess leads to an upload, so a compression error just
        // shows a toast.
        if (file.exists()) {
            // 需要压缩
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)// 设置压缩阈值
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        // The compressed temporary file is uploaded, not the original at filePath.
                        @Override
                        public void onSuccess(File fileTemp) {
                            // 压缩成功后上传压缩后的图片文件
                            mPresenter.uploadImg(fileTemp, userToken);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 压缩过程出现问题
                            showToast("图片过大压缩失败");
                        }
                    }).launch();    //启动压缩
        } else {
            showToast("图片不存在");
        }
    }

    /**
     * 提示弹窗
     */
    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    /**
     * 在内容末尾插入上传图片的标识
     */
    @Override
    public void setImg(String url) {
        final String content = mContent.getText().toString();
        // Key numbering starts at 0 and follows the list size, so the third uploaded image gets
        // "#图片2#".
        final String key = "#图片" + mIMGList.size() + "#";
        mIMGList.add(new String[]{key, url});
        // 插入一个标识，规定url为一个标识
        String mergeStr;
        if (content != null) {
            mergeStr = content + key;
        } else {
            mergeStr = key;
        }
        // Replaces the whole text, so the placeholder always lands at the end regardless of cursor
        // position.
        mContent.setText(mergeStr);
    }

    @Override
    public void completeAppend() {
        // Clearing the list restarts key numbering before the event is posted and the screen
        // finishes.
        mIMGList.clear();
        mContent.setText("");
        showToast("追加内容成功");
        EventBus.getDefault().post(new CjgAddContentEvent(1));
        finish();
    }


    @Override
    public void setPresenter(AddContentContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择器选择的图片
        if (data != null && requestCode == IMAGE_PICKER) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // Each path is uploaded independently, so placeholders are appended in the order
            // uploads finish rather than the order the images were picked.
            for (String path : images) {
                uploadImg(path);
            }
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter streams composed with this transformer stop at DESTROY, so their callbacks do
        // not reach a finished activity.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
