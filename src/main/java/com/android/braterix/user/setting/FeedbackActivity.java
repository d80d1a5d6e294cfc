/*
 * Feedback form where the user writes a message, gives a contact, and attaches up to three images
 * before submitting. Images picked through ImageSelector are compressed with Luban and handed to
 * the presenter for upload. setImg places each returned image path into the first empty slot of a
 * three-column grid. Submitting checks both text fields, joins the image paths with commas, builds
 * a small JSON string of app and device details, and passes it all to the presenter with the user
 * token. successful then closes the screen.
 */
package com.android.braterix.user.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.decoration.GridSpacingItemDecoration;
import com.android.braterix.adapter.user.UploadImgAdapter;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.OSUtils;
import com.braterix.library.ApiConfig;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements FeedbackContract.View {

    /**
     * Request code that lets onActivityResult recognize results coming back from the image
     * selector.
     */
    private final static int IMAGE_PICKER = 1111;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rv_img_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_content_view)
    EditText mEtContent;
    @BindView(R.id.et_contact_view)
    EditText mEtContact;

    /**
     * Holds the image slots. An entry with mType 0 is an empty add tile; mType 1 holds an uploaded
     * image path.
     */
    private UploadImgAdapter mAdapter;
    private FeedbackContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_feedback);
        ButterKnife.bind(this);
        mPresenter = new FeedbackPresenter(this);
        mTitle.setText("意见反馈");
        loadView();
    }

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 12, true));

        ArrayList<UploadImgAdapter.UploadImgModel> list = new ArrayList<>();
        // Three placeholder slots with no image and type 0, so the grid starts with three tappable
        // add tiles.
        list.add(new UploadImgAdapter.UploadImgModel(null, 0));
        list.add(new UploadImgAdapter.UploadImgModel(null, 0));
        list.add(new UploadImgAdapter.UploadImgModel(null, 0));

        mAdapter = new UploadImgAdapter(this, list);
        mAdapter.setOnItemClickListener(new UploadImgAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(UploadImgAdapter.UploadImgModel data, int position) {
                // An empty slot opens the picker. A filled slot opens the image full-screen, with
                // its stored path appended to the image base URL.
                if (data.mType == 0) {
                    onPictureClick();
                } else {
                    Intent intent = new Intent(FeedbackActivity.this, PhotoActivity.class);
                    intent.putExtra("url", ApiConfig.IMG_URL + "/" + data.mImg);
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(UploadImgAdapter.UploadImgModel data, int position) {
                // Deleting empties the slot in place, so the list keeps its size and the slot can
                // be filled again.
                data.mType = 0;
                data.mImg = null;
                mAdapter.setData(position, data);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.b_confirm_pay_but)
    public void onConfirmClick() {
        String content = mEtContent.getText().toString();
        String contact = mEtContact.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("意见内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            showToast("联系方式不能为空");
            return;
        }

        // For example, slots holding a.jpg, an empty slot, and b.jpg give "a.jpg,b.jpg"; with no
        // images the string stays empty.
        String imgStr = "";
        List<String> images = new ArrayList<>();
        List<UploadImgAdapter.UploadImgModel> list = mAdapter.getData();
        for (UploadImgAdapter.UploadImgModel model : list) {
            if (model.mImg != null && !model.mImg.isEmpty()) {
                images.add(model.mImg);
            }
        }
        if (images.size() > 0) {
            imgStr = TextUtils.join(",", images);
        }
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            // The token is checked only after text validation, so a logged-out user sees field
            // errors first.
            if (token == null) {
                showToast("请登录");
                return;
            }
            // Builds a JSON object by joining strings. appVersion is added only if the package
            // lookup succeeds; deviceName and deviceSdkVersion follow, the latter as name[code].
            // For example, version 1.2, manufacturer M, SDK name 10 and code 29 give
            // {"appVersion":"1.2","deviceName":"M","deviceSdkVersion":"10[29]"}.
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            try {
                PackageInfo pi = getPackageManager().getPackageInfo("com.android.braterix", 0);
                builder.append("\"appVersion\":\"" + pi.versionName + "\",");
            } catch (PackageManager.NameNotFoundException e) {
            }
            builder.append("\"deviceName\":\"" + OSUtils.getManufacturer() + "\",")
                    .append("\"deviceSdkVersion\":\"" + OSUtils.getSDKVersionName() + "[" + OSUtils.getSDKVersionCode() + "]" + "\"")
                    .append("}");
            mPresenter.complaints(contact, content, builder.toString(), imgStr, token);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(FeedbackActivity.this, message, Gravity.CENTER);
    }

    @Override
    public void setImg(String url) {
        // Fills the first slot whose path is null or empty, and appends a new slot only when every
        // slot is filled. For example, slots [a, empty, empty] put the new image in slot 1.
        if (mAdapter.getData() == null) return;
        UploadImgAdapter.UploadImgModel model = new UploadImgAdapter.UploadImgModel(url, 1);

        int position = -1;
        int i = 0;
        for (UploadImgAdapter.UploadImgModel data : mAdapter.getData()) {
            if (data.mImg == null || data.mImg.isEmpty()) {
                position = i;
                break;
            }
            i++;
        }
        if (position > -1) {
            mAdapter.setData(position, model);
        } else {
            mAdapter.addData(model);
        }
    }

    @Override
    public void successful() {
        showToast("意见反馈成功");
        finish();
    }

    /**
     * The allowed count is 3 minus the filled slots, and it is passed to the selector as its
     * limit. With two slots filled it is 1; with three filled, a toast shows and the selector does
     * not open.
     */
    public void onPictureClick() {
        int maxNum = 3;
        if (mAdapter.getData() != null) {
            for (UploadImgAdapter.UploadImgModel data : mAdapter.getData()) {
                if (data.mImg != null && !data.mImg.isEmpty()) maxNum--;
            }
        }
        if (maxNum <= 0) {
            showToast("最多上传3张图片");
            return;
        }
        ImageSelector.builder()
                .useCamera(true)
                .setMaxSelectCount(maxNum)
                .start(this, IMAGE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that return no Intent are ignored before the request code is checked.
        if (data == null) return;
        switch (requestCode) {
            case IMAGE_PICKER:
                // Each selected path is compressed and uploaded separately, so each upload fills a
                // slot on its own.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                for (String uri : images) {
                    uploadImg(uri);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The token is read before compressing, so a logged-out user gets a toast and no compression
     * starts.
     */
    private void uploadImg(String uri) {
        String token = UserInfoUtils.getUserToken();
        if (token == null) {
            showToast("请登录");
            return;
        }
        File file = new File(uri);
        if (file.exists() && mPresenter != null) {
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            mPresenter.uploadImg(file, token);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            showToast("图片过大压缩失败");
                        }
                    }).launch();
        } else {
            showToast("图片不存在");
        }
    }
}
