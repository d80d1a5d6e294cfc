/*
 * Composes and publishes either a short opinion (type 0) or a titled long article (type 1), with
 * inline topic, @user and coin mentions and a grid of up to nine pictures. Each picked picture
 * goes through compressImg, which scales it to 1080 wide if larger and then compresses it with
 * Luban. uploadImg then writes a 560 thumbnail, inserts a picture tile where the add tile stood
 * and hands both files to the presenter together with that list position. The presenter's
 * progress, success and failure callbacks find the tile again by that position, and successful
 * ones store the server URLs on it. onSaveClick turns mentions into link markup, builds JSON array
 * strings from the mentions and uploaded pictures, and calls publish; copies of pictures recorded
 * in mCacheImgPath are deleted after sending or on destroy.
 */
package com.android.braterix.topics.create;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.decoration.GridSpacingItemDecoration;
import com.android.braterix.adapter.home.EditImgAdapter;
import com.android.braterix.topics.TopicsActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.CommonBoxView;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.BitmapUtils;
import com.braterix.baselibrary.utils.StringUtils;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.braterix.library.model.topic.ImageModel;
import com.shuyu.textutillib.RichEditBuilder;
import com.shuyu.textutillib.RichEditText;
import com.shuyu.textutillib.model.CoinModel;
import com.shuyu.textutillib.model.TopicModel;
import com.shuyu.textutillib.model.UserModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the contract's view callbacks, the CommonBoxView toolbar clicks, and a touch listener
 * on the root layout and editor.
 */
public class SendOpinionActivity extends BaseActivity implements CommonBoxView.OnClickListener, SendOpinionContract.View, View.OnTouchListener {
    /**
     * Request code for ImageSelector; onActivityResult matches it to read the picked paths.
     */
    private static final int IMAGE_PICKER = 1111;
    /**
     * Read from the "type" extra; any other value leaves title and hint as in the layout and sends
     * no title.
     */
    private int mType = 0;  //0表示发表观点，1表示文章
    @BindView(R.id.et_content_view)
    RichEditText mContentView;  //正文
    @BindView(R.id.rv_img_view)
    RecyclerView mRecyclerView;     //图片列表
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_title_view)
    EditText mTitleView;    //标题
    @BindView(R.id.kpsrll_content_layout)
    KPSwitchRootLinearLayout mLayout;

    private GridLayoutManager mLayoutManager;
    private EditImgAdapter mAdapter;
    private UserChooseDialogFragment mUserChooseFragment;   //@好友
    private CoinChooseDialogFragment mCoinChooseFragment;
    private CommonBoxView mCommonBoxView;
    private SendOpinionContract.Presenter mPresenter;

    /**
     * Lists given to RichEditBuilder in loadView for the editor's topic, user and coin mentions.
     */
    List<TopicModel> topicModelsEd = new ArrayList<>();
    List<UserModel> nameListEd = new ArrayList<>();
    List<CoinModel> coinListEd = new ArrayList<>();

    /**
     * Used both as the request code for TopicsActivity and as the result code it must return;
     * onActivityResult checks both before reading a topic.
     */
    private int TopicsResultCode = 10001;
    /**
     * Directory path ending in "/", so file names can be appended directly; scaled copies and
     * thumbnails are written here.
     */
    private String mThumbnailPath;
    /**
     * Paths of copies whose upload succeeded and that belong to this screen rather than to the
     * user; deleteCacheImg removes them.
     */
    private ArrayList<String> mCacheImgPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_send_opinion);
        ButterKnife.bind(this);
        // Falls back to 0, an opinion, when the extra is missing.
        mType = getIntent().getIntExtra("type", 0);

        mPresenter = new SendOpinionPresenter(this);
        mCommonBoxView = new CommonBoxView(this, mContentView, false);
        mCommonBoxView.setMoneyVisibility(false);
        mCommonBoxView.setOnItemLongClickListener(this);

        // Must run after ButterKnife.bind, because it configures the bound views.
        loadView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes uploaded copies still on disk when the screen closes without a successful send.
        deleteCacheImg();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void setPresenter(SendOpinionContract.Presenter presenter) {
        // Rejects a null presenter with a NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Returns a named subdirectory of the external cache, creating it if needed, or null when
     * there is no external cache or the directory can't be made.
     */
    private File getImageCacheDir(String dirName) {
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            File file = new File(cacheDir, dirName);
            // mkdirs returns false for an existing directory too, so that case is still accepted
            // as long as the path is a directory.
            if (!file.mkdirs() && (!file.exists() || !file.isDirectory())) {
                return null;
            }
            return file;
        }
        return null;
    }

    @Override
    public void loadView() {
        if (mType == 0) {
            mTitle.setText("发表观点");
            mTitleView.setVisibility(View.GONE);
            mContentView.setHint("向大家说说你的看法...");
        } else if (mType == 1) {
            mTitle.setText("编辑长文");
            mTitleView.setVisibility(View.VISIBLE);
            mContentView.setHint("请输入正文");
        }

        mLayout.setOnTouchListener(this);
        mContentView.setOnTouchListener(this);
        File thumbnailDir = getImageCacheDir("app_thumbnail");
        // Falls back to the internal cache when the external directory is unavailable.
        mThumbnailPath = (thumbnailDir != null ? thumbnailDir : getCacheDir()).getAbsolutePath() + "/";

        RichEditBuilder builder = new RichEditBuilder();
        builder.setEditText(mContentView)
                .setTopicModels(topicModelsEd)
                .setUserModels(nameListEd)
                .setCoinModels(coinListEd)
                .setColorAtUser("#1783ff")
                .setColorTopic("#1783ff")
                .setColorCoin("#1783ff")
                .builder();

        mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        //禁止滑动
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(this, 9), true));

        // The grid starts with just the add tile (type 1, empty path); picture tiles are later
        // inserted in front of it.
        ArrayList<EditImgAdapter.ItemModel> data = new ArrayList<>();
        data.add(new EditImgAdapter.ItemModel(1, ""));
        mAdapter = new EditImgAdapter(this, data);
        mAdapter.setOnItemClickListener(new EditImgAdapter.OnItemViewClickListener() {
            @Override
            public void onDeleteClick(EditImgAdapter.ItemModel model, int position) {     //删除
                // showUploadView restores the add tile if the removed picture came from a full
                // grid that had none.
                mAdapter.remove(position);
                showUploadView();
            }

            @Override
            public void onItemClick(EditImgAdapter.ItemModel model, int position) {      //点击选择
                // Only the add tile opens the picker; tapping a picture tile does nothing.
                if (model.mType == 1) {    //点击上传
                    upload();
                }
            }

            @Override
            public void onAgainUploadClick(EditImgAdapter.ItemModel model, int i) { //点击重试
                againUploadImg(i, model);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 有默认事件的返回RxActivity#lifecycle()的Observable，类似Transformer
     *
     * @return LifecycleTransformer<T>
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams composed with this transformer end when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onAtaClick() {
        mCommonBoxView.hideKeyboard();

        // The dialog and its listener are created once and shown again on later clicks.
        if (mUserChooseFragment == null) {
            mUserChooseFragment = UserChooseDialogFragment.newInstance();
            mUserChooseFragment.setListener((userId, userName) -> addUserChooseContent(userId, userName));
        }
        FragmentManager fm = getSupportFragmentManager();
        mUserChooseFragment.show(fm, "fragment_opinion_user_bottom_dialog");
    }

    @Override
    public void onMoneyClick() {
        // 弹出选币对话框
        if (mCoinChooseFragment == null) {
            mCoinChooseFragment = CoinChooseDialogFragment.newInstance();
            // The isSuccess flag is ignored, so the coin is inserted whenever the dialog calls
            // back.
            mCoinChooseFragment.setListener((coinId, coinName, isSuccess) -> addCoinChooseContent(coinId, coinName));
        }
        FragmentManager fm = getSupportFragmentManager();
        mCoinChooseFragment.show(fm, "fragment_opinion_coin_bottom_dialog");
    }

    @Override
    public void onSmileClick(String smileyKey, String smileyInfo) {
        try {
            // Strips the image extension and looks up an R.mipmap field named "qq_" plus the rest
            // by reflection; for "smile.gif" that is qq_smile. The [img] markup keeps the full
            // file name. Any failure in the lookup leaves the text unchanged.
            String smileyName = smileyInfo.replace(".gif", "").replace(".jpg", "").replace(".png", "");
            int id = R.mipmap.class.getDeclaredField("qq_" + smileyName).getInt(null);
            Drawable drawable = getResources().getDrawable(id);
            mContentView.insertIcon("[img]emot/qq/" + smileyInfo + "[/img]", drawable);
        } catch (Exception localException) {
        }
    }

    @Override
    public void onTopocClick() {
        mCommonBoxView.hideKeyboard();

        Intent intent = new Intent(this, TopicsActivity.class);
        intent.putExtra("type", 1);
        // The chosen topic comes back through onActivityResult as topics_id and topics_name.
        startActivityForResult(intent, TopicsResultCode);
    }

    @OnClick(R.id.tv_right_but)
    public void onSaveClick() {
        List<TopicModel> topicList = mContentView.getRealTopicList();
        List<UserModel> userList = mContentView.getRealUserList();
        String content = mContentView.getRealText();

        List<String> images = new ArrayList<>();
        List<String> userNameYes = new ArrayList<>();
        List<String> topicNameYes = new ArrayList<>();

        // Each topic whose #name# appears in the text becomes [url=topic/id]#name#[/url] and adds
        // one JSON entry; a topic whose link text is already present is skipped, so repeated
        // entries don't wrap twice. For id 7 and name BTC, "#BTC# up" becomes
        // "[url=topic/7]#BTC#[/url] up" and {"topic_id": 7,"title":"BTC"} is added.
        if (topicList != null && topicList.size() > 0) {
            for (TopicModel model : topicList) {
                String newTopicName = "[url=topic/" + model.getTopicId() + "]#" + model.getTopicName() + "#[/url]";
                if (content.contains("#" + model.getTopicName() + "#") && !content.contains(newTopicName)) {
                    topicNameYes.add("{\"topic_id\": " + model.getTopicId() + ",\"title\":\"" + StringUtils.escapeJson(model.getTopicName()) + "\"}");
                    content = content.replace("#" + model.getTopicName() + "#", newTopicName);
                }
            }
        }

        if (userList != null && userList.size() > 0) {
            // Longer names go first, and text already inside link markup is not matched again.
            List<UserModel> sortedUsers = new ArrayList<>(userList);
            // With "@Tommy" handled before "@Tom", the shorter name can't claim part of the longer
            // one first; String.valueOf turns a null name into "null" for the length.
            Collections.sort(sortedUsers, (a, b) -> String.valueOf(b.getUser_name()).length() - String.valueOf(a.getUser_name()).length());
            for (UserModel model : sortedUsers) {
                String newUserName = "[url=user/" + model.getUser_id() + "]@" + model.getUser_name() + "[/url]";
                if (content.contains("@" + model.getUser_name()) && !content.contains(newUserName)) {
                    userNameYes.add("{\"user_id\": " + model.getUser_id() + ",\"nickname\":\"" + StringUtils.escapeJson(model.getUser_name()) + "\"}");
                    content = UbbCodeUtils.ubbCodeAteUserLink(content, "@" + model.getUser_name(), newUserName);
                }
            }
        }

        List<EditImgAdapter.ItemModel> imgList = mAdapter.getData();
        if (imgList != null && imgList.size() > 0) {
            for (EditImgAdapter.ItemModel model : imgList) {
                // Only picture tiles that have both an original and a thumbnail URL, set by
                // uploadImgSucceed, are sent; pictures still uploading or failed are left out
                // without notice.
                if (model != null && model.mType != 1
                        && !TextUtils.isEmpty(model.mOriginal)
                        && !TextUtils.isEmpty(model.mThumbnail)) {
                    images.add("{\"original\": {\"url\": \"" + model.mOriginal + "\", \"width\": " + model.mOriginalWidth + ", \"height\": " + model.mOriginalHeight + "}, \"thumbnail\": {\"url\": \"" + model.mThumbnail + "\", \"width\": " + model.mThumbnailWidth + ", \"height\": " + model.mThumbnailHeight + "}}");
                }
            }
        }

        // Each list becomes a JSON array string, or stays null when nothing was collected.
        String imageStr = null;
        if (images.size() > 0) {
            imageStr = "[" + Joiner.on(",").join(images) + "]";
        }

        String userStr = null;
        if (userNameYes.size() > 0) {
            userStr = "[" + Joiner.on(",").join(userNameYes) + "]";
        }

        String topicStr = null;
        if (topicNameYes.size() > 0) {
            topicStr = "[" + Joiner.on(",").join(topicNameYes) + "]";
        }

        String title = null;
        // Only long articles send a title; opinions pass null.
        if (mType == 1) {
            title = mTitleView.getText().toString();
        }

        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            // Privacy is sent as 1 or 0, and the eighth argument is always null here.
            mPresenter.publish(mType, topicStr, title, content, mCommonBoxView.getPrivacy() ? 1 : 0, imageStr, userStr, null, token);
        }
    }

    @Override
    public void onUploadImgClick() {
        // The picker opens only when both camera and storage permissions are granted; a denial
        // does nothing.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            SendOpinionActivity.this.upload();
                        }
                    }
                });
    }

    /**
     * 添加话题
     */
    private void addTopicContent(Long topicsId, String name) {
        // The topic id is stored as text; after insertion, focus and the keyboard return to the
        // editor.
        TopicModel model = new TopicModel();
        model.setTopicId(String.valueOf(topicsId));
        model.setTopicName(name);
        mContentView.resolveTopicResultByEnter(model);

        mContentView.requestFocus();
        mCommonBoxView.showKeyboard();
    }

    /**
     * 添加好友
     */
    private void addUserChooseContent(long userId, String userName) {
        UserModel model = new UserModel();
        model.setUser_name(userName);
        model.setUser_id(String.valueOf(userId));
        mContentView.resolveAtResultByEnterAt(model);

        // 重新获取焦点并弹出软键盘
        mContentView.requestFocus();
        mCommonBoxView.showKeyboard();
    }

    /**
     * 添加币种
     *
     * @param coinId   币种id
     * @param coinName 币种名称
     */
    private void addCoinChooseContent(int coinId, String coinName) {
        CoinModel item = new CoinModel();
        item.setCoinId(String.valueOf(coinId));
        item.setCoinName(coinName);
        mContentView.resolveCoinResultByEnter(item);
        // 重新获取焦点并弹出软键盘
        mContentView.requestFocus();
        mCommonBoxView.showKeyboard();
    }

    /**
     * Opens the picker with a limit of the pictures still allowed out of nine. The list size
     * counts the add tile, so 3 pictures plus the tile (size 4) gives 9 - 3 = 6. With nine or more
     * items and a picture last, no tile exists and nothing opens.
     */
    public void upload() {
        List<EditImgAdapter.ItemModel> data = mAdapter.getData();
        if (data == null) {
            return;
        }

        if (data.size() >= 9) {
            EditImgAdapter.ItemModel model = data.get(data.size() - 1);
            if (model != null && model.mType != 1) {
                return;
            }
        }
        ImageSelector.builder()
                .useCamera(true)
                .setMaxSelectCount(9 - (data.size() - 1)) //九宫格只能传9张图片
                .start(this, SendOpinionActivity.IMAGE_PICKER);
    }

    /**
     * Appends an add tile when the last item is a picture, or replaces a null or empty list with
     * one holding only the tile.
     */
    private void showUploadView() {
        List<EditImgAdapter.ItemModel> data = mAdapter.getData();
        if (data != null
                && data.size() > 0) {
            EditImgAdapter.ItemModel model = data.get(data.size() - 1);
            if (model != null && model.mType != 1) {
                data.add(new EditImgAdapter.ItemModel(1, ""));
                mAdapter.setNewData(data);
            }
        } else {
            data = new ArrayList<>();
            data.add(new EditImgAdapter.ItemModel(1, ""));
            mAdapter.setNewData(data);
        }
    }

    /**
     * Prepares one picked file for upload. A missing or undecodable file, or one whose scaled copy
     * cannot be written, is dropped without notice.
     */
    private void compressImg(String imgUrl) {
        File urlImg = new File(imgUrl);
        if (!urlImg.exists()) {
            return;
        }

        String imgName = null;
        File file = urlImg;
        // The whole image is decoded only to read its width.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return;
        }

        // Wider than 1080 pixels: a scaled JPEG named by the current millisecond is written under
        // mThumbnailPath and used from here on.
        if (bitmap.getWidth() > 1080) {
            Long time = System.currentTimeMillis();
            imgName = mThumbnailPath + "img_" + time + ".jpg";
            Bitmap scaleBitmap = BitmapUtils.getScaleBitmapData(bitmap, 1080f);
            file = saveBitmapFile(imgName, scaleBitmap);
            if (file == null) {
                return;
            }
        }

        // Copies for the anonymous listener; a non-null finalImgName marks that a scaled copy was
        // written.
        String finalImgName = imgName;
        File finalUrlImg = file;
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File bitmapFile) {
                        // Deletes the scaled copy once Luban has produced its output.
                        if (!TextUtils.isEmpty(finalImgName)) {
                            finalUrlImg.delete();
                        }

                        // Passes the picked path so uploadImg can tell whether the file to upload
                        // is a copy.
                        uploadImg(imgUrl, bitmapFile);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // No tile is added when compression fails.
                        showToast("图片过大压缩失败");
                    }
                }).launch();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the given path and returns that path as a
     * File, or null when writing fails.
     */
    public File saveBitmapFile(String imgPath, Bitmap bitmap) {
        File file = new File(imgPath);
        BufferedOutputStream bos = null;
        boolean saved = false;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();
            bos.close();
            // Nulling bos stops the finally block from closing it a second time.
            bos = null;
            saved = compressed;
        } catch (IOException e) {
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Success needs compress to return true and flush and close to finish; otherwise any
        // partial file is removed.
        if (!saved) {
            file.delete();
            return null;
        }
        return file;
    }

    private void uploadImg(String originImgUrl, File bitmapFile) {
        // True when the file to upload is not the picked file itself, meaning it is a copy this
        // screen may delete later.
        boolean isDeleteFile = !TextUtils.equals(originImgUrl, bitmapFile.getPath());

        Long time = System.currentTimeMillis();
        String thumbnailImg = mThumbnailPath + "img_" + time + ".jpg";
        //已经尺寸处理过的Bitmap
        Bitmap bitmap = BitmapUtils.getBitmapData(bitmapFile.getPath(), 560f);
        File file = saveBitmapFile(thumbnailImg, bitmap);
        if (file == null) {
            // Without a thumbnail nothing is uploaded, and a copy made for this picture is
            // deleted.
            if (isDeleteFile) {
                bitmapFile.delete();
            }
            showToast("图片保存失败");
            return;
        }

        List<EditImgAdapter.ItemModel> data = mAdapter.getData();
        if (data == null) {
            data = new ArrayList<>();
        }

        // While fewer than nine pictures exist, the last item is the add tile, so index is its
        // position.
        int index = data.size() - 1;
        // For the ninth picture (eight pictures plus the tile, size 9) the tile is removed, so the
        // grid ends with nine pictures and no tile; index stays at the tile's old slot.
        if (data.size() >= 9) {
            EditImgAdapter.ItemModel model = data.get(index);
            if (model != null && model.mType == 1) {
                data.remove(index);
            }
        }

        // Inserts at the add tile's position. With 2 pictures plus the tile (size 3), the new
        // picture goes to index 2 and the tile moves to 3.
        data.add(index, new EditImgAdapter.ItemModel(0, bitmapFile.getPath()));
        mAdapter.setNewData(data);

        String token = UserInfoUtils.getUserToken();

        // index lets the callbacks find this tile again; isDeleteFile comes back in
        // uploadImgSucceed to decide whether to record the copy.
        mPresenter.uploadImg(isDeleteFile, index, bitmapFile, file, token);
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.getInstance().showToast(this, toast, Gravity.CENTER);
    }

    @Override
    public void sendSucceed() {
        // Clears the editor, title and grid, deletes recorded copies, then closes the screen.
        showToast("发送成功");

        mContentView.cleanText();

        if (mType == 1) {
            mTitleView.setText("");
        }
        List<EditImgAdapter.ItemModel> list = new ArrayList<>();
        list.add(new EditImgAdapter.ItemModel(1, ""));
        mAdapter.setNewData(list);

        deleteCacheImg();

        finish();
    }

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(this);

        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    /**
     * Deletes each recorded path that is still a file and starts a new list, so a later call finds
     * nothing to delete.
     */
    public void deleteCacheImg() {
        if (mCacheImgPath != null && mCacheImgPath.size() > 0) {
            for (String cacheImgPath : mCacheImgPath) {
                File file = new File(cacheImgPath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }

            mCacheImgPath = new ArrayList<>();
        }
    }

    @Override
    public void uploadImgSucceed(boolean isDeleteFile, String bitmapPath, ImageModel model, int position) {
        List<EditImgAdapter.ItemModel> data = mAdapter.getData();
        // The position must still be inside the list; the tile receives the server URLs and sizes
        // that onSaveClick later sends.
        if (data != null && data.size() - 1 >= position) {
            EditImgAdapter.ItemModel itemModel = data.get(position);
            if (itemModel != null) {
                itemModel.setOriginal(model.original.url, model.original.width, model.original.height);
                itemModel.setThumbnail(model.thumbnail.url, model.thumbnail.width, model.thumbnail.height);
                data.set(position, itemModel);
                mAdapter.setNewData(data);
            }
        }

        // Only copies are recorded for deletion, never the user's picked file.
        if (isDeleteFile) {
            mCacheImgPath.add(bitmapPath);
        }
    }

    private void againUploadImg(int position, EditImgAdapter.ItemModel model) {
        // Sets state 0 and progress 100 on the tile, then sends again the files and flag that
        // uploadImgFailing stored on it.
        model.setState(0);
        model.setProgress(100);
        mAdapter.setData(position, model);

        String token = UserInfoUtils.getUserToken();
        mPresenter.uploadImg(model.getIsDeleteFile(), position, model.getOriginalFile(), model.getThumbnailFile(), token);
    }

    @Override
    public void uploadImgFailing(boolean isDeleteFile, int position, File originFile, File thumbnailFile) {
        // Posted to the RecyclerView so the change runs on the main thread; the stored files and
        // flag are what againUploadImg reads back, and state 1 is set on the tile.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && mAdapter.getData() != null
                        && mAdapter.getData().size() >= position) {
                    EditImgAdapter.ItemModel model = mAdapter.getItem(position);
                    if (model != null) {
                        model.setIsDeleteFile(isDeleteFile);
                        model.setOriginalFile(originFile);
                        model.setThumbnailFile(thumbnailFile);
                        model.setState(1);
                        mAdapter.setData(position, model);
                    }
                }
            }
        });
    }

    @Override
    public void setProgressBar(int position, int progress) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && mAdapter.getData() != null
                        && mAdapter.getData().size() >= position) {
                    EditImgAdapter.ItemModel model = mAdapter.getItem(position);
                    if (model != null) {
                        // The tile receives 100 minus the reported progress; a report of 30
                        // becomes 70.
                        model.setProgress(100 - progress);
                        mAdapter.setData(position, model);
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        // Hides the keyboard for the editor before the activity goes away.
        KeyboardUtils.hideSoftKeyboard(this, mContentView);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every picked path goes through compressImg, which adds a tile only after compression
        // succeeds.
        if (data != null && requestCode == SendOpinionActivity.IMAGE_PICKER) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            for (String imgPath : images) {
                compressImg(imgPath);
            }
        }

        // The topic is read only when TopicsActivity answered with the same code it was started
        // with.
        if (resultCode == TopicsResultCode && requestCode == TopicsResultCode) {
            if (data != null) {
                addTopicContent(data.getLongExtra("topics_id", 0), data.getStringExtra("topics_name"));
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //屏幕中其他地方消失
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch-down while the privacy panel is visible hides it and consumes the event, so
            // that tap doesn't also reach the editor; otherwise false lets normal handling go on.
            if (mCommonBoxView.getPrivacyVisibility() != View.GONE) {
                mCommonBoxView.setVisibilityPrivacy(false);
                return true;
            }
        }
        return false;
    }
}
