/*
 * Collects a title and a body with inline images for a new treasure, then passes them to
 * SaveTreasureActivity for the next step. Images are picked, compressed with Luban and uploaded
 * through the presenter. Each returned path is stored in mIMGList, and a numbered placeholder is
 * appended to the body. On next, the input is validated, newlines become <br/> and placeholders
 * become img tags, and the result travels in a CreateCjgParcelable. When that screen returns
 * result code 10001, this one closes too.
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
import butterknife.OnFocusChange;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.parcelable.CreateCjgParcelable;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CreateTreasureActivity extends BaseActivity implements CreateTreasureContract.View {

    /**
     * Request code for image selector results; the save screen uses 10001 instead, so the two
     * results cannot be confused.
     */
    private static final int IMAGE_PICKER = 1111;

    @BindView(R.id.view_status_bar)
    View mStatusBar;

    @BindView(R.id.tv_next_but)
    TextView mNextBut;

    @BindView(R.id.et_title)
    EditText mTitle;

    @BindView(R.id.et_content)
    EditText mContent;

    @BindView(R.id.iv_upload_but)
    ImageView mUploadBut;

    private CreateTreasureContract.Presenter mPresenter;

    /**
     * Pairs each placeholder key (index 0) with its uploaded path (index 1). The list size numbers
     * the next key.
     */
    private ArrayList<String[]> mIMGList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cjg_activity_create_treasure);
        ButterKnife.bind(this);
        mPresenter = new CreateTreasurePresenter(this);
        loadView();
    }

    @Override
    public void loadView() {
    }

    @OnClick({R.id.iv_back_but})
    public void onBackClick() {
        finish();
    }

    /**
     * The upload button is visible only while the body field has focus, so images can be added
     * only while the body is being edited.
     */
    @OnFocusChange({R.id.et_content})
    public void onContentFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            mUploadBut.setVisibility(View.VISIBLE);
        } else {
            mUploadBut.setVisibility(View.GONE);
        }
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
        final String title = mTitle.getText().toString();
        final String content = mContent.getText().toString();
        // Checks run in this order: missing title, missing body, then title length. An empty title
        // therefore reports as missing, while "abcd" reports as too short and "abcde" passes.
        if (title == null || title.isEmpty()) {
            showToast("请输入标题");
            return;
        }
        if (content == null || content.isEmpty()) {
            showToast("请输入内容");
            return;
        }
        if (title.length() < 5) {
            showToast("标题不能少于5个字符");
            return;
        }
        // Worked trace: body "a\nb#图片0#" with entry {"#图片0#", "p.jpg"} becomes "a<br/>b<img
        // src='IMG_URL/p.jpg'>".
        String replaceContent = content.replaceAll("\\n", "<br/>");
        // 如果有图片 把图片标识替换成图片标签
        if (mIMGList.size() > 0) {
            for (String[] img : mIMGList) {
                replaceContent = replaceContent.replaceAll(img[0], "<img src='" + ApiConfig.IMG_URL + "/" + img[1] + "'>");
            }
        }
        CreateCjgParcelable createCjgParcelable = new CreateCjgParcelable();
        createCjgParcelable.setContent(replaceContent);
        createCjgParcelable.setTitle(title);
        // Started for a result so this screen can close itself once the save step finishes.
        Intent crowdSelect = new Intent(this, SaveTreasureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("create_model", createCjgParcelable);
        crowdSelect.putExtras(bundle);
        startActivityForResult(crowdSelect, 10001);
    }

    // 上传本地图片
    private void uploadImg(final String filePath) {
        // A token is required before compressing, and the token captured here is reused in the
        // asynchronous callback.
        final String userToken = UserInfoUtils.getUserToken();
        if (userToken == null) {
            showToast("请登录");
            return;
        }
        final File file = new File(filePath);
        // Compression is asynchronous, and files under about 100 KB pass through uncompressed. A
        // compression error only shows a toast and uploads nothing.
        if (file.exists()) {
            // 需要压缩
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)// 设置压缩阈值
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        // The compressed temporary file is what gets uploaded, not the original
                        // path.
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
        // Numbering follows the list size from 0, so the second uploaded image gets "#图片1#".
        final String key = "#图片" + mIMGList.size() + "#";
        mIMGList.add(new String[]{key, url});
        // 插入一个标识，规定url为一个标识
        String mergeStr;
        if (content != null) {
            mergeStr = content + key;
        } else {
            mergeStr = key;
        }
        // Overwrites the whole body, so the placeholder always goes at the end regardless of
        // cursor position.
        mContent.setText(mergeStr);
    }

    @Override
    public void setPresenter(CreateTreasureContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择器选择的图片
        if (data != null && requestCode == IMAGE_PICKER) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // Uploads run independently, so placeholders appear in the order uploads finish.
            for (String path : images) {
                uploadImg(path);
            }
        }
        // Only result code 10001 from the save screen closes this one. Any other result, such as
        // backing out, leaves the draft open for editing.
        if (resultCode == 10001 && requestCode == 10001) {
            finish();
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams bound here stop at DESTROY, so upload callbacks never touch a finished activity.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
