/*
 * Runs the screen for forwarding an item with the user's own comment, images, mentions, topics and
 * coins. onCreate reads the intent extras and loadView rebuilds any passed content inside the rich
 * edit text, then sets up a three-column grid of image tiles whose type 1 tile opens the picker. A
 * picked image goes through compressImg, saveBitmapFile and uploadImg to the presenter, and the
 * presenter's callbacks update the tile at the given position. onSaveClick rewrites topics and
 * mentions in the text as url markup and collects them and the uploaded image URLs into JSON array
 * strings for forwardPublish. Local copies recorded in mCacheImgPath are deleted after a
 * successful send and in onDestroy.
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
import com.android.braterix.util.SpannableUtils;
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
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the CommonBoxView click listener for the @, coin, emoticon and upload buttons, as the
 * presenter's view for upload and publish results, and as the touch listener that closes the
 * privacy panel.
 */
public class SendTranspondActivity extends BaseActivity implements CommonBoxView.OnClickListener, SendOpinionContract.View, View.OnTouchListener {
    private CommonBoxView mCommonBoxView;

    @BindView(R.id.rv_img_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_content_view)
    RichEditText mContentView;

    @BindView(R.id.kpsrll_content_layout)
    KPSwitchRootLinearLayout mLayout;

    private SendOpinionContract.Presenter mPresenter;

    private EditImgAdapter mAdapter;
    private static final int IMAGE_PICKER = 1111;
    /**
     * The "" defaults are replaced in onCreate by getStringExtra, which yields null for a missing
     * extra; a null mContent skips the prefill in loadView.
     */
    private String mHeadImg = "", mHeadContent = "", mContent = null;
    /**
     * Both stay 0 when the intent lacks "item_id" or "type", and both are sent unchanged by
     * onSaveClick.
     */
    private long mItemId = 0L;
    private int mType = 0;

    /**
     * Ends with "/" so file names such as "img_<millis>.jpg" can be appended directly.
     */
    private String mThumbnailPath;

    private UserChooseDialogFragment mUserChooseFragment;
    private CoinChooseDialogFragment mCoinChooseFragment;

    /**
     * These three list instances are handed to RichEditBuilder in loadView.
     */
    List<TopicModel> topicModelsEd = new ArrayList<>();
    List<UserModel> nameListEd = new ArrayList<>();
    List<CoinModel> coinListEd = new ArrayList<>();

    /**
     * Used both as the request code for TopicsActivity and as the result code onActivityResult
     * expects back.
     */
    private int TopicsResultCode = 10001;

    /**
     * Local file paths queued by uploadImgSucceed and deleted by deleteCacheImg.
     */
    private ArrayList<String> mCacheImgPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_activity_send_transpond);
        // Must run before loadView, which touches the bound mRecyclerView, mContentView and
        // mLayout.
        ButterKnife.bind(this);

        mHeadImg = getIntent().getStringExtra("url");
        mHeadContent = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        mItemId = getIntent().getLongExtra("item_id", 0L);
        mType = getIntent().getIntExtra("type", 0);

        // Creates the presenter directly; setPresenter can later replace it.
        mPresenter = new SendOpinionPresenter(this);
        // The panel is built around the edit text, and registering this activity as its listener
        // routes its button taps to onAtaClick, onMoneyClick, onSmileClick, onTopocClick and
        // onUploadImgClick.
        mCommonBoxView = new CommonBoxView(this, mContentView, true);
        mCommonBoxView.setTranspondCoverImg(mHeadImg);
        mCommonBoxView.setTranspondContent(mHeadContent);
        mCommonBoxView.setMoneyVisibility(false);
        mCommonBoxView.setOnItemLongClickListener(this);
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void setPresenter(SendOpinionContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so mPresenter is never
        // replaced with null here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * 生成图片文件夹
     */
    private File getImageCacheDir(String dirName) {
        // getExternalCacheDir returns null when external storage is unavailable, in which case no
        // folder is made.
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            File imageCacheDir = new File(cacheDir, dirName);
            // mkdirs also returns false when the folder already exists, so failure is reported
            // only when the path is missing or is not a directory.
            if (!imageCacheDir.mkdirs() && (!imageCacheDir.exists() || !imageCacheDir.isDirectory())) {
                return null;
            }
            return imageCacheDir;
        }
        return null;
    }

    @Override
    public void loadView() {
        mLayout.setOnTouchListener(this);
        mContentView.setOnTouchListener(this);
        File thumbnailDir = getImageCacheDir("app_thumbnail");
        // Falls back to the internal cache directory when the external folder cannot be used.
        mThumbnailPath = (thumbnailDir != null ? thumbnailDir : getCacheDir()).getAbsolutePath() + "/";

        // The builder is given the three lists and the edit text and colors @users, #topics# and
        // coins in the same blue.
        new RichEditBuilder()
                .setEditText(mContentView)
                .setTopicModels(topicModelsEd)
                .setUserModels(nameListEd)
                .setCoinModels(coinListEd)
                .setColorAtUser("#1783ff")
                .setColorTopic("#1783ff")
                .setColorCoin("#1783ff")
                .builder();

        if (!TextUtils.isEmpty(mContent)) {
            // The passed content is split into typed pieces that are replayed in order, so plain
            // text, mentions, topics and emoticons come back as their own spans.
            ArrayList<SpannableUtils.SpannableModel> spannableModels = SpannableUtils.contentSpannable(mContent);
            if (spannableModels != null && spannableModels.size() > 0) {
                for (SpannableUtils.SpannableModel spannableModel : spannableModels) {
                    switch (spannableModel.type) {
                        case "text":
                            mContentView.append(spannableModel.content);
                            break;
                        case "user": {
                            UserModel userModel = new UserModel();
                            // Removes every "@", e.g. "@alice" becomes the name "alice".
                            userModel.setUser_name(spannableModel.content.replaceAll("\\@", ""));
                            userModel.setUser_id(spannableModel.itemId);
                            mContentView.resolveAtResultByEnterAt(userModel);
                            break;
                        }
                        case "topic": {
                            TopicModel topicModel = new TopicModel();
                            topicModel.setTopicId(spannableModel.itemId);
                            // Removes every "#", e.g. "#news#" becomes the topic name "news".
                            topicModel.setTopicName(spannableModel.content.replaceAll("\\#", ""));
                            mContentView.resolveTopicResultByEnter(topicModel);
                            break;
                        }
                        case "img":
                            try {
                                String strFileName = spannableModel.content;
                                // E.g. "smile.gif" becomes "smile" and the drawable is looked up
                                // by reflection as R.mipmap.qq_smile; any failure, such as no
                                // matching field, drops that emoticon without a message.
                                String imgName = spannableModel.content.replace(".gif", "").replace(".jpg", "").replace(".png", "");
                                Field field = R.mipmap.class.getDeclaredField("qq_" + imgName);
                                int resId = field.getInt(null);
                                Drawable drawable = getResources().getDrawable(resId);
                                mContentView.insertIcon("[img]emot/qq/" + strFileName + "[/img]", drawable);

                            } catch (Exception ignored) {

                            }
                            break;
                    }
                }
            }
            // Puts the cursor back at the start after all the appends.
            mContentView.setSelection(0);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Three columns with 9dp spacing, converted to pixels for this screen.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, DisplayUtil.dip2px(this, 9), true);
        mRecyclerView.addItemDecoration(decoration);
        ArrayList<EditImgAdapter.ItemModel> imgList = new ArrayList<>();
        // A tile of type 1 with an empty path is the add tile; the grid starts with only that
        // tile.
        imgList.add(new EditImgAdapter.ItemModel(1, ""));
        mAdapter = new EditImgAdapter(this, imgList);

        mAdapter.setOnItemClickListener(new EditImgAdapter.OnItemViewClickListener() {

            @Override
            public void onDeleteClick(EditImgAdapter.ItemModel item, int position) {
                mAdapter.remove(position);
                // Removing a tile can leave the grid without an add tile, so showUploadView
                // appends one if needed.
                showUploadView();
            }

            @Override
            public void onItemClick(EditImgAdapter.ItemModel item, int position) {
                // Only the add tile opens the picker; taps on image tiles are ignored.
                if (item.mType == 1) {
                    upload();
                }
            }

            @Override
            public void onAgainUploadClick(EditImgAdapter.ItemModel item, int position) {
                // Shown for tiles whose upload failed; it resends the files stored on the tile.
                againUploadImg(position, item);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams bound with this transformer are disposed when the activity reaches DESTROY.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onAtaClick() {
        // The dialog is created once and reused; its listener is set only when it is created.
        if (mUserChooseFragment == null) {
            mUserChooseFragment = UserChooseDialogFragment.newInstance();
            mUserChooseFragment.setListener((userId, userName) -> addUserChooseContent(userId, userName));
        }
        FragmentManager fm = getSupportFragmentManager();
        mUserChooseFragment.show(fm, "fragment_opinion_user_bottom_dialog");
    }

    @Override
    public void onMoneyClick() {
        if (mCoinChooseFragment == null) {
            mCoinChooseFragment = CoinChooseDialogFragment.newInstance();
            mCoinChooseFragment.setListener(new CoinChooseDialogFragment.SelectListener() {
                @Override
                public void onChoiceClick(int coinId, String coinName, boolean isSelect) {
                    // Inserts the coin with its id and name; the isSelect flag is not read.
                    addCoinChooseContent(coinId, coinName);
                }
            });
        }
        FragmentManager fm = getSupportFragmentManager();
        mCoinChooseFragment.show(fm, "fragment_opinion_coin_bottom_dialog");
    }

    @Override
    public void onSmileClick(String face_name, String fileName) {
        try {
            String strFileName = fileName;
            String imgName = fileName.replace(".gif", "").replace(".jpg", "").replace(".png", "");
            // Same mipmap lookup as in loadView; an unknown emoticon is skipped without a message.
            Field field = R.mipmap.class.getDeclaredField("qq_" + imgName);
            int resId = field.getInt(null);
            Drawable drawable = getResources().getDrawable(resId);
            mContentView.insertIcon("[img]emot/qq/" + strFileName + "[/img]", drawable);

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTopocClick() {
        Intent intent = new Intent(this, TopicsActivity.class);
        // The chosen topic comes back through onActivityResult with request code TopicsResultCode.
        intent.putExtra("type", 1);
        startActivityForResult(intent, TopicsResultCode);
    }

    @OnClick(R.id.tv_right_but)
    public void onSaveClick() {

        List<TopicModel> topicModels = mContentView.getRealTopicList();
        List<UserModel> nameList = mContentView.getRealUserList();
        // The real text, topic list and user list are read from the edit text and then rewritten
        // into the form the server receives.
        String content = mContentView.getRealText();

        ArrayList<String> images = new ArrayList<>();
        ArrayList<String> mentions = new ArrayList<>();
        ArrayList<String> topics = new ArrayList<>();

        if (topicModels != null && topicModels.size() > 0) {
            for (TopicModel topicModel : topicModels) {
                // E.g. topic id 7 named "news" gives "[url=topic/7]#news#[/url]".
                String url = "[url=topic/" + topicModel.getTopicId() + "]#" + topicModel.getTopicName() + "#[/url]";
                // A topic is used only if its #name# is in the text and its markup is not there
                // yet, so a second topic with the same name is skipped after the first replaced
                // all its occurrences.
                if (content.contains("#" + topicModel.getTopicName() + "#") && !content.contains(url)) {
                    // Built by hand; only the name is escaped, e.g. {"topic_id":
                    // 7,"title":"news"}.
                    topics.add("{\"topic_id\": " + topicModel.getTopicId() + ",\"title\":" + "\"" + StringUtils.escapeJson(topicModel.getTopicName()) + "\"}");
                    content = content.replace("#" + topicModel.getTopicName() + "#", url);
                }
            }
        }

        if (nameList != null && nameList.size() > 0) {
            // Longer names go first, and text already inside link markup is not matched again.
            List<UserModel> sortedUsers = new ArrayList<>(nameList);
            // Sorts by name length, largest first, e.g. "alicebob" (8) before "alice" (5);
            // String.valueOf turns a null name into "null" so the comparison does not throw.
            Collections.sort(sortedUsers, (a, b) -> String.valueOf(b.getUser_name()).length() - String.valueOf(a.getUser_name()).length());
            for (UserModel userModel : sortedUsers) {
                // E.g. user id 42 named "alice" gives "[url=user/42]@alice[/url]".
                String url = "[url=user/" + userModel.getUser_id() + "]@" + userModel.getUser_name() + "[/url]";
                if (content.contains("@" + userModel.getUser_name()) && !content.contains(url)) {
                    mentions.add("{\"user_id\": " + userModel.getUser_id() + ",\"nickname\":" + "\"" + StringUtils.escapeJson(userModel.getUser_name()) + "\"}");
                    content = UbbCodeUtils.ubbCodeAteUserLink(content, "@" + userModel.getUser_name(), url);
                }
            }
        }

        List<EditImgAdapter.ItemModel> list = mAdapter.getData();
        if (list != null && list.size() > 0) {
            for (EditImgAdapter.ItemModel itemModel : list) {
                // Skips the add tile and any tile without both server URLs, such as one still
                // uploading or one that failed.
                if (itemModel != null && itemModel.mType != 1 &&
                        !TextUtils.isEmpty(itemModel.mOriginal) && !TextUtils.isEmpty(itemModel.mThumbnail)) {
                    StringBuilder stringBuilderOriginal = new StringBuilder();
                    stringBuilderOriginal.append("{");
                    stringBuilderOriginal.append("\"original\": {\"url\": \"" + itemModel.mOriginal + "\", \"width\": " + itemModel.mOriginalWidth + ", \"height\": " + itemModel.mOriginalHeight + "}, ");
                    stringBuilderOriginal.append("\"thumbnail\": {\"url\": \"" + itemModel.mThumbnail + "\", \"width\": " + itemModel.mThumbnailWidth + ", \"height\": " + itemModel.mThumbnailHeight + "}");
                    stringBuilderOriginal.append("}");
                    images.add(stringBuilderOriginal.toString());
                }
            }
        }

        // Each list is sent as null rather than "[]" when it is empty.
        String imagesStr = null;
        if (images.size() > 0) {
            imagesStr = "[" + Joiner.on(",").join(images) + "]";
        }

        String mentionsStr = null;
        if (mentions.size() > 0) {
            mentionsStr = "[" + Joiner.on(",").join(mentions) + "]";
        }

        String topicStr = null;
        if (topics.size() > 0) {
            topicStr = "[" + Joiner.on(",").join(topics) + "]";
        }

        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            // Privacy goes as 1 or 0, the item id as a string and the user's token last; the
            // second argument is always null.
            mPresenter.forwardPublish(mType, topicStr, null, content, mCommonBoxView.getPrivacy() ? 1 : 0, imagesStr, mentionsStr, String.valueOf(mItemId), userToken);
        }
    }

    @Override
    public void onUploadImgClick() {
        RxPermissions mRxPermissions = new RxPermissions(SendTranspondActivity.this);
        // RxPermissions emits a single true only when both permissions are granted, and the picker
        // opens only then.
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            upload();
                        }
                    }
                });
    }

    private void addTopicContent(Long topicsId, String topicsName) {
        TopicModel topicModel = new TopicModel();
        // TopicModel holds ids as strings, so the long id is converted.
        topicModel.setTopicId(String.valueOf(topicsId));
        topicModel.setTopicName(topicsName);
        mContentView.resolveTopicResultByEnter(topicModel);
        // The keyboard is shown again after each insertion so typing can continue.
        mCommonBoxView.showKeyboard();
    }

    private void addUserChooseContent(long userId, String userName) {
        UserModel userModel = new UserModel();
        userModel.setUser_name(userName);
        userModel.setUser_id(String.valueOf(userId));
        mContentView.resolveAtResultByEnterAt(userModel);
        mCommonBoxView.showKeyboard();
    }

    private void addCoinChooseContent(int coinId, String coinName) {
        CoinModel coinModel = new CoinModel();
        coinModel.setCoinId(String.valueOf(coinId));
        coinModel.setCoinName(coinName);
        mContentView.resolveCoinResultByEnter(coinModel);
        mCommonBoxView.showKeyboard();
    }

    public void upload() {
        // One image at a time, with the camera allowed; the result arrives in onActivityResult
        // under IMAGE_PICKER.
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .start(this, IMAGE_PICKER); // 打开相册
    }

    /**
     * 末尾没有加号时补上加号
     */
    private void showUploadView() {
        // If the last tile is an image, an add tile is appended; an empty list is replaced with a
        // list holding only the add tile.
        List<EditImgAdapter.ItemModel> temp = mAdapter.getData();
        if (temp != null && temp.size() > 0) {
            EditImgAdapter.ItemModel itemModel = temp.get(temp.size() - 1);
            if (itemModel != null && itemModel.mType != 1) {
                temp.add(new EditImgAdapter.ItemModel(1, ""));
                mAdapter.setNewData(temp);
            }

        } else {
            List<EditImgAdapter.ItemModel> imgData = new ArrayList<>();
            imgData.add(new EditImgAdapter.ItemModel(1, ""));
            mAdapter.setNewData(imgData);
        }
    }

    /**
     * 压缩图片
     */
    private void compressImg(String urlImg) {

        // A missing file, one BitmapFactory cannot decode, or one whose scaled copy cannot be
        // written, is ignored without a message.
        File originalFile = new File(urlImg);
        // A missing file, one BitmapFactory cannot decode, or one whose scaled copy cannot be
        // written, is ignored without a message.
        if (!originalFile.exists()) {
            return;
        }

        File file = originalFile;
        String imgName = null;
        Bitmap proBitmap = BitmapFactory.decodeFile(file.getPath());
        if (proBitmap == null) {
            return;
        }
        // Only images wider than 1080px are rescaled first, e.g. a 3000px-wide photo becomes a
        // 1080-wide JPEG in mThumbnailPath, while an 800px-wide one goes to Luban unchanged.
        if (proBitmap.getWidth() > 1080) {
            long time = System.currentTimeMillis();
            imgName = mThumbnailPath + "img_" + time + ".jpg";
            Bitmap smallBitmap = BitmapUtils.getScaleBitmapData(proBitmap, 1080);
            file = saveBitmapFile(imgName, smallBitmap);
            if (file == null) {
                return;
            }
        }

        // Copies the anonymous listener can capture; finalImgName is non-null only when a scaled
        // copy was written.
        String finalImgName = imgName;
        File finalFile = file;
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        if (!TextUtils.isEmpty(finalImgName)) {
                            // The scaled copy is deleted once Luban has produced its own output;
                            // the picked file itself is not deleted here.
                            finalFile.delete();
                        }
                        // The picked path is passed along so uploadImg can tell whether the file
                        // it uploads is a copy.
                        uploadImg(urlImg, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression errors only show this toast; no tile is added.
                        showToast("图片过大压缩失败");
                    }
                }).launch();
    }

    /**
     * 把 Bitmap 转成 File
     */
    public File saveBitmapFile(String path, Bitmap bitmap) {
        // Saves as JPEG at quality 100 and returns null when writing fails.
        File file = new File(path);
        // try-with-resources closes the stream on both paths; if compress returns false the
        // IOException sends it to the catch, which deletes the partial file and returns null.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                throw new IOException("JPEG encoding failed");
            }
            bos.flush();
        } catch (IOException e) {
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * 显示了已上传的并且删除那个加号
     * 图片上传
     */
    private void uploadImg(String imgFB, File destFile) {

        BitmapFactory.decodeFile(destFile.getPath());

        String userToken = UserInfoUtils.getUserToken();
        long time = System.currentTimeMillis();
        // Thumbnail names use the current time in milliseconds, like the scaled copies.
        String imgName = mThumbnailPath + "img_" + time + ".jpg";

        // BitmapUtils.getBitmapData reads destFile with 560 as its size argument for the
        // thumbnail.
        Bitmap smallBitmap = BitmapUtils.getBitmapData(destFile.getPath(), 560);
        File thumbnailFile = saveBitmapFile(imgName, smallBitmap);
        if (thumbnailFile == null) {
            // Only a copy made by this code is deleted on failure, never the picked file itself.
            if (!TextUtils.equals(imgFB, destFile.getPath())) {
                destFile.delete();
            }
            showToast("图片保存失败");
            return;
        }
        List<EditImgAdapter.ItemModel> list = new ArrayList<>();
        // Replaces every tile with one uploading image tile (type 0), so the grid holds one image
        // and no add tile, which is why position 0 is sent below.
        list.add(new EditImgAdapter.ItemModel(0, destFile.getPath()));
        mAdapter.setNewData(list);
        // The first argument is true when destFile is a copy rather than the picked file.
        mPresenter.uploadImg(!TextUtils.equals(imgFB, destFile.getPath()), 0, destFile, thumbnailFile, userToken);
        mCommonBoxView.showKeyboard();
    }

    /**
     * 删除缓存的图片
     */
    public void deleteCacheImg() {
        // Each listed path that is still a regular file is deleted, and the list is then replaced
        // so the same paths are not tried twice.
        if (mCacheImgPath != null && mCacheImgPath.size() > 0) {
            for (String path : mCacheImgPath) {
                File f = new File(path);
                if (f.isFile() && f.exists()) {
                    f.delete();
                }
            }
            mCacheImgPath = new ArrayList<>();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and removes any copies still queued.
        deleteCacheImg();
    }

    @Override
    public void showToast(String content) {
        ToastUtils.getInstance().showToast(this, content, Gravity.CENTER);
    }

    @Override
    public void sendSucceed() {
        showToast("转发成功");
        // Clears the text, resets the grid to the add tile and deletes the queued copies before
        // closing.
        mContentView.cleanText();
        List<EditImgAdapter.ItemModel> list = new ArrayList<>();
        list.add(new EditImgAdapter.ItemModel(1, ""));
        mAdapter.setNewData(list);
        deleteCacheImg();
        finish();
    }

    @Override
    public void loadingView(boolean enable) {
        if (enable) {
            LoadingDialogUtils.getInstance().show(SendTranspondActivity.this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void uploadImgSucceed(boolean isOldDelete, String imgFB, ImageModel data, int pos) {
        List<EditImgAdapter.ItemModel> list = mAdapter.getData();
        // Accepts only a position inside the list, e.g. a list of size 1 allows pos 0 only.
        if (list != null && list.size() - 1 >= pos) {
            EditImgAdapter.ItemModel itemModel = list.get(pos);
            if (itemModel != null) {
                // The tile gets the server's original and thumbnail URLs and sizes, which
                // onSaveClick needs to include the image.
                itemModel.setOriginal(data.original.url, data.original.width, data.original.height);
                itemModel.setThumbnail(data.thumbnail.url, data.thumbnail.width, data.thumbnail.height);
                list.set(pos, itemModel);
                mAdapter.setNewData(list);
            }
        }

        if (isOldDelete) {
            // The path is queued for deletion in sendSucceed or onDestroy.
            mCacheImgPath.add(imgFB);
        }
    }

    /**
     * 在图片上传失败的时候重新上传
     */
    private void againUploadImg(int pos, EditImgAdapter.ItemModel itemModel) {
        // State 0 and progress 100 reset the tile to its starting look before the same stored
        // files and flag are sent again.
        itemModel.setState(0);
        itemModel.setProgress(100);
        mAdapter.setData(pos, itemModel);
        String userToken = UserInfoUtils.getUserToken();
        mPresenter.uploadImg(itemModel.getIsDeleteFile(), pos, itemModel.getOriginalFile(), itemModel.getThumbnailFile(), userToken);
    }

    @Override
    public void uploadImgFailing(boolean isOldDelete, int pos, File mOriginalFile, File mThumbnailFile) {
        // Posted to the RecyclerView so the tile changes run on the UI thread's message queue.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() >= pos) {
                    EditImgAdapter.ItemModel itemModel = mAdapter.getItem(pos);
                    if (itemModel != null) {
                        itemModel.setIsDeleteFile(isOldDelete);
                        itemModel.setOriginalFile(mOriginalFile);
                        itemModel.setThumbnailFile(mThumbnailFile);
                        // State 1 marks the failure; the files and flag stored with it are what
                        // againUploadImg resends.
                        itemModel.setState(1);
                        mAdapter.setData(pos, itemModel);
                    }
                }
            }
        });
    }

    @Override
    public void setProgressBar(int pos, int p) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() >= pos) {
                    EditImgAdapter.ItemModel itemModel = mAdapter.getItem(pos);
                    if (itemModel != null) {
                        // The tile stores 100 - p, so p = 0 gives 100 as set in againUploadImg, p
                        // = 30 gives 70 and p = 100 gives 0.
                        itemModel.setProgress(100 - p);
                        mAdapter.setData(pos, itemModel);
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        // Hides the keyboard before every close, covering the back button and sendSucceed.
        KeyboardUtils.hideSoftKeyboard(this, mContentView);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the picker is cancelled; each path in "select_result" goes through
        // compressImg.
        if (data != null && requestCode == IMAGE_PICKER) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            for (String pro : images) {
                compressImg(pro);
            }
        }

        // TopicsActivity must finish with result code 10001 for the chosen topic to be used.
        if (resultCode == TopicsResultCode && requestCode == TopicsResultCode) {
            if (data != null) {
                // A missing id arrives as 0.
                long topicsId = data.getLongExtra("topics_id", 0L);
                String topicsName = data.getStringExtra("topics_name");
                addTopicContent(topicsId, topicsName);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch-down while the privacy panel is showing hides it and consumes the event;
        // otherwise false lets the view handle the touch normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mCommonBoxView.getPrivacyVisibility() != View.GONE) {
                mCommonBoxView.setVisibilityPrivacy(false);
                return true;
            }
        }
        return false;
    }
}
