/*
 * Screen for writing an article with a title and a rich-text body into which the user inserts
 * topics, @-mentions, coin tags, emoticons and uploaded images, then publishes it through the
 * presenter. Picked images go through compressImg (scaling and Luban compression), then uploadImg
 * (adds a list entry and a 560-based local copy) and the presenter's upload, and uploadImgSucceed
 * fills the entry with server URLs and inserts image markup. onSaveClick rewrites topic and user
 * text into [url] markup and builds JSON arrays for the entries still present in the text.
 * mImgList positions act as upload ids shared with the presenter, and files collected in
 * mCacheImgPath are deleted on send success and on destroy.
 */
package com.android.braterix.topics.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.home.EditImgAdapter.ItemModel;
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

public class SendArticleActivity extends BaseActivity implements CommonBoxView.OnClickListener, SendOpinionContract.View, View.OnTouchListener {
    /**
     * Request code for ImageSelector, matched in onActivityResult to route picks into compressImg.
     */
    private static final int IMAGE_PICKER = 1111;
    private CoinChooseDialogFragment mCoinChooseFragment;
    @BindView(R.id.et_content_view)
    RichEditText mContentView;
    @BindView(R.id.kpsrll_content_layout)
    KPSwitchRootLinearLayout mLayout;
    private SendOpinionContract.Presenter mPresenter;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_title_view)
    EditText mTitleView;
    private UserChooseDialogFragment mUserChooseFragment;
    /**
     * These three lists are given to RichEditBuilder in loadView; onSaveClick reads the editor's
     * getRealTopicList and getRealUserList instead of these fields.
     */
    List<TopicModel> topicModelsEd = new ArrayList();
    List<UserModel> nameListEd = new ArrayList();
    List<CoinModel> coinListEd = new ArrayList();
    /**
     * One ItemModel per upload attempt; the list position is the index sent to the presenter and
     * handed back to uploadImgSucceed, so entries must not shift while uploads are pending.
     */
    private ArrayList<ItemModel> mImgList = new ArrayList<>();
    private CommonBoxView mCommonBoxView;
    /**
     * Used both as the request code for TopicsActivity and as the result code that
     * onActivityResult expects back.
     */
    private int TopicsResultCode = 10001;
    /**
     * Directory path ending in "/", set in loadView; compressImg and uploadImg append
     * "img_<millis>.jpg" to it, so it must be set before any image is handled.
     */
    private String mThumbnailPath;
    /**
     * Paths reported by uploadImgSucceed when isDrop is true; deleteCacheImg removes these files.
     */
    private ArrayList<String> mCacheImgPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_send_article);
        ButterKnife.bind(this);
        this.mPresenter = new SendOpinionPresenter(this);
        // The toolbar view is tied to mContentView and calls back into this activity for the @,
        // coin, smile, topic and upload buttons.
        this.mCommonBoxView = new CommonBoxView(this, this.mContentView, false);
        this.mCommonBoxView.setMoneyVisibility(false);
        this.mCommonBoxView.setOnItemLongClickListener(this);
        // Must follow ButterKnife.bind, because loadView uses the bound views.
        loadView();
    }

    @OnClick({R.id.iv_back_but})
    public void onBackClick() {
        finish();
    }

    @Override
    public void setPresenter(SendOpinionContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Returns a subdirectory of the external cache, creating it if needed, or null when there is
     * no external cache or the directory cannot be made; mkdirs returns false for a directory that
     * already exists, hence the second check.
     */
    private File getImageCacheDir(String dirName) {
        File cacheDir;
        cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            File file = new File(cacheDir, dirName);
            if (file.mkdirs() || (file.exists() && file.isDirectory())) {
                return file;
            }
            return null;
        }
        return null;
    }

    @Override
    public void loadView() {
        this.mLayout.setOnTouchListener(this);
        this.mContentView.setOnTouchListener(this);
        File thumbnailDir = getImageCacheDir("app_thumbnail");
        // Falls back to the internal cache root when the external directory is unavailable, e.g.
        // ".../cache/app_thumbnail/" or ".../cache/".
        this.mThumbnailPath = (thumbnailDir != null ? thumbnailDir : getCacheDir()).getAbsolutePath() + "/";


        new RichEditBuilder()
                .setEditText(this.mContentView)  //输入框
                .setTopicModels(this.topicModelsEd) //话题列表
                .setUserModels(this.nameListEd) //@用户列表
                .setCoinModels(this.coinListEd)//金币列表
                .setColorAtUser("#1783ff")   //@人中文颜色
                .setColorTopic("#1783ff")   //@话题颜色
                .setColorCoin("#1783ff")   //$金币颜色
                .builder();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Lets the presenter's Rx streams end when this activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onAtaClick() {
        // The dialog and its listener are created once and reused on later clicks.
        if (this.mUserChooseFragment == null) {
            this.mUserChooseFragment = UserChooseDialogFragment.newInstance();
            this.mUserChooseFragment.setListener((id, userName) -> {
                addUserChooseContent(id, userName);
            });
        }
        FragmentManager manager = getSupportFragmentManager();
        this.mUserChooseFragment.show(manager, "fragment_opinion_user_bottom_dialog");
    }

    @Override
    public void onMoneyClick() {
        // Same lazy, reused dialog pattern as onAtaClick.
        if (this.mCoinChooseFragment == null) {
            this.mCoinChooseFragment = CoinChooseDialogFragment.newInstance();
            this.mCoinChooseFragment.setListener(new CoinChooseDialogFragment.SelectListener() {
                @Override
                public void onChoiceClick(int id, String name, boolean isAdd) {
                    addCoinChooseContent(id, name);
                }
            });
        }
        FragmentManager manager = getSupportFragmentManager();
        this.mCoinChooseFragment.show(manager, "fragment_opinion_coin_bottom_dialog");
    }

    @Override
    public void onSmileClick(String title, String img) {
        try {
            // Strips the extension to find the drawable by reflection, e.g. "smile.gif" looks up
            // R.mipmap.qq_smile; any failure, such as no such field, is swallowed and nothing is
            // inserted.
            String name = img.replace(".gif", "").replace(".jpg", "").replace(".png", "");
            int imgId = R.mipmap.class.getDeclaredField("qq_" + name).getInt(null);
            Drawable draw = getResources().getDrawable(imgId);
            // The markup keeps the full file name with its extension, while the preview uses the
            // looked-up drawable.
            this.mContentView.insertIcon("[img]emot/qq/" + img + "[/img]", draw);
        } catch (Exception e) {

        }
    }

    @Override
    public void onTopocClick() {
        Intent intent = new Intent(this, TopicsActivity.class);
        intent.putExtra("type", 1);
        // The chosen topic comes back through onActivityResult and addTopicContent.
        startActivityForResult(intent, this.TopicsResultCode);
    }

    @OnClick({R.id.tv_right_but})
    public void onSaveClick() {
        // getRealText gives the plain text that is rewritten below into link markup before
        // publishing.
        List<TopicModel> topicList = this.mContentView.getRealTopicList();
        List<UserModel> userList = this.mContentView.getRealUserList();
        String content = this.mContentView.getRealText();
        List<String> topicItems = new ArrayList();
        String topicAll = null;
        List<String> userItems = new ArrayList();
        String userAll = null;
        List<String> imgItems = new ArrayList();
        String imgAll = null;
        if (topicList != null && topicList.size() > 0) {
            for (TopicModel model : topicList) {
                String link = "[url=topic/" + model.getTopicId() + "]" + "#" + model.getTopicName() + "#[/url]";
                // A topic is linked only if "#name#" is in the text and its link is not already
                // there, so a repeated model is not added twice; replace rewrites every
                // occurrence. Example: id 7, name "news" turns "#news#" into
                // "[url=topic/7]#news#[/url]" and adds {"topic_id": 7,"title":"news"}.
                if (content.contains("#" + model.getTopicName() + "#") && !content.contains(link)) {
                    topicItems.add("{\"topic_id\": " + model.getTopicId() + ",\"title\":\"" + StringUtils.escapeJson(model.getTopicName()) + "\"}");
                    content = content.replace("#" + model.getTopicName() + "#", link);
                }
            }
        }
        if (userList != null && userList.size() > 0) {
            // Longer names go first, and text already inside link markup is not matched again.
            List<UserModel> sortedUsers = new ArrayList<>(userList);
            // String.valueOf turns a null name into "null", so the comparator does not throw on
            // it.
            Collections.sort(sortedUsers, (a, b) -> String.valueOf(b.getUser_name()).length() - String.valueOf(a.getUser_name()).length());
            for (UserModel model2 : sortedUsers) {
                String link = "[url=user/" + model2.getUser_id() + "]" + "@" + model2.getUser_name() + "[/url]";
                // Same guard as for topics: a user already linked or not present in the text adds
                // no JSON entry.
                if (content.contains("@" + model2.getUser_name()) && !content.contains(link)) {
                    userItems.add("{\"user_id\": " + model2.getUser_id() + ",\"nickname\":\"" + StringUtils.escapeJson(model2.getUser_name()) + "\"}");
                    content = UbbCodeUtils.ubbCodeAteUserLink(content, "@" + model2.getUser_name(), link);
                }
            }
        }
        if (!(this.mImgList == null || this.mImgList.size() <= 0)) {
            for (ItemModel model3 : this.mImgList) {
                // An image is sent only if its upload filled both URLs and its
                // "[img]original[/img]" markup is still in the text, so images removed in the
                // editor or whose upload failed are dropped.
                if (!(TextUtils.isEmpty(model3.mOriginal) || TextUtils.isEmpty(model3.mThumbnail) || !content.contains("[img]" + model3.mOriginal + "[/img]"))) {
                    imgItems.add("{\"original\": {\"url\": \"" + model3.mOriginal + "\", \"width\": " + model3.mOriginalWidth + ", \"height\": " + model3.mOriginalHeight + "}, " + "\"thumbnail\": {\"url\": \"" + model3.mThumbnail + "\", \"width\": " + model3.mThumbnailWidth + ", " + "\"height\": " + model3.mThumbnailHeight + "}}");
                }
            }
        }

        // 封装图片
        if (imgItems.size() > 0) {
            // Each array is null rather than "[]" when it has no items.
            imgAll = "[" + Joiner.on(",").join(imgItems) + "]";
        } else {
            imgAll = null;
        }

        //封装@
        if (userItems.size() > 0) {
            userAll = "[" + Joiner.on(",").join(userItems) + "]";
        } else {
            userAll = null;
        }
        //封装话题
        if (topicItems.size()>0) {
            topicAll = "[" + Joiner.on(",").join(topicItems) + "]";
        }else {
            topicAll =null;
        }
        String title = this.mTitleView.getText().toString();

        if (this.mPresenter != null) {
            String uuid = UserInfoUtils.getUserToken();
            // The privacy toggle is sent as 1 or 0; the user token is read at send time.
            this.mPresenter.publish(1, topicAll, title, content, this.mCommonBoxView.getPrivacy() ? 1 : 0, imgAll, userAll, null, uuid);
        }
    }

    @Override
    public void onUploadImgClick() {
        // request emits a single true only when both permissions are granted; otherwise nothing
        // happens.
        new RxPermissions(this).request(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    SendArticleActivity.this.upload();
                }
            }
        });
    }

    private void addTopicContent(Long id, String title) {
        TopicModel model = new TopicModel();
        model.setTopicId(String.valueOf(id));
        model.setTopicName(title);
        // Called from onActivityResult once TopicsActivity returns a topic.
        this.mContentView.resolveTopicResultByEnter(model);
        this.mCommonBoxView.showKeyboard();
    }

    private void addUserChooseContent(long id, String userName) {
        UserModel userModel = new UserModel();
        userModel.setUser_name(userName);
        userModel.setUser_id(String.valueOf(id));
        this.mContentView.resolveAtResultByEnterAt(userModel);
        this.mCommonBoxView.showKeyboard();
    }

    private void addCoinChooseContent(int id, String coinName) {
        CoinModel model = new CoinModel();
        model.setCoinId(String.valueOf(id));
        model.setCoinName(coinName);
        this.mContentView.resolveCoinResultByEnter(model);
        this.mCommonBoxView.showKeyboard();
    }

    public void upload() {
        // The request code IMAGE_PICKER is the one onActivityResult checks.
        ImageSelector.builder().useCamera(true).setSingle(true).start(this, IMAGE_PICKER);
    }
    /**
     * Images wider than 1080 px are first scaled to 1080 wide and saved as a temporary JPEG, then
     * compressed with Luban. A missing or undecodable file, or one whose scaled copy cannot be
     * written, is ignored without notice.
     */
    private final void compressImg(final String urlImg) {
        final File imgFile = new File(urlImg);
        if (imgFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
            if (bitmap != null) {

                File thumbnailFile = null;
                String thumbnailName = null;
                if (bitmap.getWidth() > 1080) {
                    Long time = System.currentTimeMillis();
                    thumbnailName = this.mThumbnailPath + "img_" + time + ".jpg";
                    // Example: a 2160 px wide photo is saved as a 1080 px wide JPEG, and Luban
                    // then compresses that copy instead of the original.
                    thumbnailFile = saveBitmapFile(thumbnailName, BitmapUtils.getScaleBitmapData(bitmap, 1080.0f));
                    if (thumbnailFile == null) {
                        return;
                    }
                }
                final File tempFile = thumbnailFile;
                final String tempName = thumbnailName;
                Luban.with(this).load(tempFile != null ? tempFile : imgFile).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // tempName is set only when a scaled copy was made, so the user's own file
                        // is never deleted here.
                        if (!TextUtils.isEmpty(tempName)) {
                            tempFile.delete();
                        }
                        // Passes the picked path too, so uploadImg can tell whether the compressed
                        // file is a separate copy.
                        SendArticleActivity.this.uploadImg(urlImg, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SendArticleActivity.this.showToast("图片过大压缩失败");
                    }

                    @Override
                    public void onStart() {
                    }
                }).launch();
            }
        }
    }
    /**
     * Writes a JPEG at quality 100 and returns the File, or null when writing fails.
     */
    public File saveBitmapFile(String file, Bitmap bitmap) {
        File imageFile = new File(file);
        // try-with-resources closes the stream on both success and failure.
        try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(imageFile))) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                throw new IOException("JPEG encoding failed");
            }
            outputStream.flush();
        } catch (IOException e) {
            // Removes a partly written file so no broken JPEG is left in the cache.
            imageFile.delete();
            return null;
        }
        return imageFile;
    }
    private void uploadImg(String urlImg, File imgFile) {
        // Appends at the current size; this index travels through the presenter back to
        // uploadImgSucceed or uploadImgFailing.
        int index = this.mImgList.size();
        this.mImgList.add(index, new ItemModel(0, imgFile.getPath()));
        //封装token
        String uuid = UserInfoUtils.getUserToken();
        Long time = System.currentTimeMillis();

        String name = this.mThumbnailPath + "img_" + time + ".jpg";

        //等比例压缩
        Bitmap bitmap;
        // A second, smaller copy based on 560 is written as the thumbnail file that is uploaded
        // with the image.
        bitmap = BitmapUtils.getBitmapData(imgFile.getPath(), 560.0f);
        //将bitmap图片进行缓存
        File thumbnailFile = saveBitmapFile(name, bitmap);
        if (thumbnailFile == null) {
            // Removing is safe only because this entry was just appended and has not yet been sent
            // to the presenter.
            this.mImgList.remove(index);
            // Deletes the compressed file only if it is not the user's original picked file.
            if (!TextUtils.equals(urlImg, imgFile.getPath())) {
                imgFile.delete();
            }
            showToast("图片保存失败");
            return;
        }
        // The first argument is true when imgFile is a separate copy and not the picked file
        // itself.
        this.mPresenter.uploadImg(!TextUtils.equals(urlImg, imgFile.getPath()), index, imgFile, thumbnailFile, uuid);
        this.mCommonBoxView.showKeyboard();
    }

    @Override
    public void setProgressBar(int position, int progress) {
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void sendSucceed() {
        showToast("发送成功");
        this.mContentView.cleanText();
        this.mTitleView.setText("");
        // Resetting the list before finish means late upload callbacks fail the index check in
        // uploadImgSucceed.
        this.mImgList = new ArrayList();
        deleteCacheImg();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also cleans up when the article was never sent; after sendSucceed the list is already
        // empty, so this does nothing more.
        deleteCacheImg();
    }

    @Override
    public void loadingView(boolean isShow) {
        if (isShow) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void uploadImgSucceed(boolean isDrop, String dropPath, ImageModel model, int index) {
        ItemModel itemModel;
        // Skips the update when index is past the end, e.g. after sendSucceed has reset the list.
        if (!(this.mImgList == null || this.mImgList.size() - 1 < index)) {
            itemModel = this.mImgList.get(index);
            if (itemModel != null) {
                itemModel.setOriginal(model.original.url, model.original.width, model.original.height);
                itemModel.setThumbnail(model.thumbnail.url, model.thumbnail.width, model.thumbnail.height);
                this.mImgList.set(index, itemModel);

                // The entry's mUrl is decoded into a bitmap so the editor can show the image under
                // markup that carries the server URL.
                Bitmap bitmap1 = BitmapFactory.decodeFile(itemModel.mUrl);
                int[] widthHeight = getWidthHeight(bitmap1.getWidth(), bitmap1.getHeight());
                if (widthHeight.length > 0) {
                    this.mContentView.insertImgIcon("[img]" + model.original.url + "[/img]", bitmap1, widthHeight[0], widthHeight[1]);
                }
            }
        }
        if (isDrop) {
            // Recorded even if the entry update was skipped, so the file is still deleted later.
            this.mCacheImgPath.add(dropPath);
        }
    }

    @Override
    public void uploadImgFailing(boolean isDrop, int index, File sourceFile, File cacheFile) {
        // Only a toast is shown and the list entry is kept.
        showToast("上传失败");
        // The entry stays, without its URLs, so later uploads keep their indices; onSaveClick
        // sends only entries that have both.
    }

    /**
     * Deletes every recorded file that still exists, then starts a fresh list.
     */
    public void deleteCacheImg() {
        if (this.mCacheImgPath != null && this.mCacheImgPath.size() > 0) {
            for (String path : this.mCacheImgPath) {
                File file = new File(path);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
            this.mCacheImgPath = new ArrayList();
        }
    }

    /**
     * Fits the image into a square whose side is the screen width minus 30 dp. Example with
     * maxWidth 990: 1980x1000 scales by 0.5 to 990x500, and 800x1600 scales by 0.61875 to 495x990.
     */
    private int[] getWidthHeight(int srcWidth, int srcHeight) {
        int newWidth = srcWidth;
        int newHeight = srcHeight;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int maxWidth = displayMetrics.widthPixels - DisplayUtil.dip2px(this, 30.0f);
        if (srcWidth > maxWidth) {
            float scale = ((float) maxWidth) / ((float) srcWidth);
            newWidth = maxWidth;
            newHeight = Math.abs((int) (((float) srcHeight) * scale));
        } else if (srcHeight > maxWidth) {
            float scale2 = ((float) maxWidth) / ((float) srcHeight);
            newHeight = maxWidth;
            newWidth = Math.abs((int) (((float) srcWidth) * scale2));
        }
        return new int[]{newWidth, newHeight};
    }

    @Override
    public void finish() {
        // Hides the soft keyboard on every exit path, including back, the button and sendSucceed.
        KeyboardUtils.hideSoftKeyboard(this, this.mContentView);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == IMAGE_PICKER) {
                // Each path in "select_result" is compressed and uploaded on its own.
                for (String url : data.getStringArrayListExtra("select_result")) {
                    compressImg(url);

                }
            }
        }
        // The topic result needs both codes to equal 10001, so TopicsActivity must return that
        // code; a missing id reads as 0.
        if (resultCode == this.TopicsResultCode && requestCode == this.TopicsResultCode && data != null) {
            long topicID = data.getLongExtra("topics_id", 0);
            String topicsName = data.getStringExtra("topics_name");
            addTopicContent(Long.valueOf(topicID), topicsName);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN and 8 is View.GONE: a down touch while the privacy panel is
        // shown hides it and consumes the event, and every other touch passes through.
        if (event.getAction() != 0 || this.mCommonBoxView.getPrivacyVisibility() == 8) {
            return false;
        }
        this.mCommonBoxView.setVisibilityPrivacy(false);
        return true;
    }
}
