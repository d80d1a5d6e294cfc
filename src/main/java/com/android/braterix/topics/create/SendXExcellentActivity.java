/*
 * Composes and sends a post from a rich text editor, a box view of actions and a presenter that
 * does the network work. The editor tracks mentioned users, topics and coins in three lists. The
 * box view's callbacks insert emoji, open the coin picker or start picking an image. A picked
 * image goes from onActivityResult through compressImg to uploadImg, which reserves a slot in
 * mImgList, writes a small thumbnail and hands both files to the presenter. uploadImgSucceed later
 * fills that same slot and inserts the image into the text. Cache files the presenter marks as
 * removable are collected and deleted when the send succeeds and in onDestroy.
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
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.home.EditImgAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.XExcellentBoxView;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.BitmapUtils;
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
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SendXExcellentActivity extends BaseActivity implements
        SendOpinionContract.View, View.OnTouchListener, XExcellentBoxView.OnClickListener {

    /**
     * Request code given to the image selector; onActivityResult only reads results that carry it.
     */
    private static final int IMAGE_PICKER = 1111;

    @BindView(R.id.et_content_view)
    RichEditText mContentView;

    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Folder prefix, ending in a slash, for scaled JPEGs and thumbnails. It is set in loadView, so
     * image handling relies on loadView having run first.
     */
    private String mThumbnailPath;

    @BindView(R.id.kpsrll_content_layout)
    KPSwitchRootLinearLayout mLayout;

    private XExcellentBoxView mBoxView;

    private CoinChooseDialogFragment mCoinChooseFragment;

    private SendOpinionContract.Presenter mPresenter;

    /*账号，话题，金币*/
    List<TopicModel> topicModelsEd = new ArrayList<>();
    List<UserModel> nameListEd = new ArrayList<>();
    List<CoinModel> coinListEd = new ArrayList<>();

    /**
     * Images in the order they were picked. The index fixed when uploadImg appends an entry is
     * passed to the presenter, so uploadImgSucceed and uploadImgFailing address the same slot.
     */
    private ArrayList<EditImgAdapter.ItemModel> mImgList = new ArrayList<>();

    /**
     * Selected coins keyed by the dialog's index as a string, so selecting one index twice keeps a
     * single entry.
     */
    private HashMap<String, String> mCoin = new HashMap<>();

    /**
     * Local files to delete later; uploadImgSucceed adds a path only when the presenter reports it
     * as removable.
     */
    private ArrayList<String> mCacheImgPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_send_x_excellent);
        ButterKnife.bind(this);
        // Created here; setPresenter can replace it later.
        mPresenter = new SendOpinionPresenter(this);
        loadView();
    }

    @Override
    public void loadView() {
        mBoxView = new XExcellentBoxView(this, mContentView);
        mBoxView.setOnItemClickListener(this);
        mLayout.setOnTouchListener(this);
        mContentView.setOnTouchListener(this);
        File thumbnailDir = getImageCacheDir("app_thumbnail");
        // Falls back to the internal cache folder when there is no external cache or its subfolder
        // cannot be made.
        mThumbnailPath = (thumbnailDir != null ? thumbnailDir : getCacheDir()).getAbsolutePath() + "/";
        // Ties the editor to the three lists, so users, topics and coins entered in the text are
        // tracked there and shown in the same blue.
        new RichEditBuilder()
                .setEditText(mContentView)
                .setTopicModels(topicModelsEd)
                .setUserModels(nameListEd)
                .setCoinModels(coinListEd)
                .setColorAtUser("#1783ff")
                .setColorTopic("#1783ff")
                .setColorCoin("#1783ff")
                .builder();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void setPresenter(SendOpinionContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setProgressBar(int position, int progress) {

    }

    /**
     * Returns the subfolder of the external cache, creating it if needed. mkdirs returns false
     * when the folder already exists, so the second check still accepts an existing folder. It
     * returns null when there is no external cache or the path is not a folder.
     */
    private File getImageCacheDir(String dir) {
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            File mCropImageFile = new File(cacheDir, dir);
            if (!mCropImageFile.mkdirs() && (!mCropImageFile.exists() || !mCropImageFile.isDirectory())) {
                return null;
            }
            return mCropImageFile;
        }
        return null;
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // The presenter's streams end when the activity reaches DESTROY, so no results arrive
        // after that.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onCoinClick() {
        // The dialog and its listener are made once and reused, so mCoin keeps the selection
        // between openings.
        if (mCoinChooseFragment == null) {
            mCoinChooseFragment = CoinChooseDialogFragment.newInstance();
            mCoinChooseFragment.setListener(new CoinChooseDialogFragment.SelectListener() {
                @Override
                public void onChoiceClick(int index, String name, boolean isSelect) {
                    if (isSelect) {
                        mCoin.put(String.valueOf(index), name);
                    } else {
                        mCoin.remove(String.valueOf(index));
                    }
                }
            });
        }
        // Passes the earlier selection to the dialog; setList is called only when something is
        // selected.
        if (mCoin != null && mCoin.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (String value : mCoin.values()) {
                list.add(value);
            }
            mCoinChooseFragment.setList(list);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        mCoinChooseFragment.show(supportFragmentManager, "fragment_opinion_coin_bottom_dialog");
    }

    @Override
    public void onSmileClick(String name, String fileName) {
        try {
            // Strips the image extension to build a resource field name: "smile.gif" gives the
            // field qq_smile in R.mipmap, looked up by reflection. A missing field throws and ends
            // in the catch. The inserted tag keeps the full file name.
            String resName = fileName.replace(".gif", "").replace(".jpg", "").replace(".png", "");
            int resID = R.mipmap.class.getDeclaredField("qq_" + resName).getInt(null);
            Drawable drawable = getResources().getDrawable(resID);
            mContentView.insertIcon("[img]emot/qq/" + fileName + "[/img]", drawable);
        } catch (Exception e) {
            // unknown emoji resource: nothing is inserted
        }
    }

    @OnClick(R.id.tv_right_but)
    public void onSaveClick() {
        String content = mContentView.getRealText();
        String coin = null;
        // Coin names are joined with commas in the map's iteration order, for example two
        // selections give "gold,silver". coin stays null when nothing is selected.
        if (mCoin != null && mCoin.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (String value : mCoin.values()) {
                list.add(value);
            }
            if (list.size() > 0) {
                coin = Joiner.on(",").join(list);
            }
        }
        // The theme type chosen in the box view is sent along with the text.
        int themeType = mBoxView.getType();
        if (null != mPresenter) {
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.sendWelfare(content, themeType, coin, userToken);
        }
    }

    @Override
    public void onUploadImgClick() {
        // RxPermissions emits true only when both permissions are granted; on a denial nothing
        // happens.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            upload();
                        }
                    }
                });
    }

    /**
     * Opens the picker for one image with the camera allowed; the result returns through
     * onActivityResult under IMAGE_PICKER.
     */
    public void upload() {
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .start(this, IMAGE_PICKER);
    }

    /**
     * Returns quietly when the file is missing or cannot be decoded. An image wider than 1080 px
     * is scaled with BitmapUtils.getScaleBitmapData and saved as a new JPEG named with the current
     * milliseconds. A narrower image goes to Luban unchanged.
     */
    private void compressImg(String nativeUrl) {
        File tmpFile = new File(nativeUrl);
        if (tmpFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(tmpFile.getPath());
            if (null == bitmap) {
                return;
            }
            String name = null;
            File imgFile = tmpFile;
            if (bitmap.getWidth() > 1080) {
                Long t = System.currentTimeMillis();
                name = mThumbnailPath + "img_" + t + ".jpg";
                imgFile = saveBitmapFile(name, BitmapUtils.getScaleBitmapData(bitmap, 1080f));
                if (imgFile == null) {
                    showToast("图片过大压缩失败");
                    return;
                }
            }
            // Copies for the anonymous listener; finalName is non-null only when a scaled file was
            // written.
            String finalName = name;
            File finalTmpFile = imgFile;
            Luban.with(this)
                    .load(imgFile)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // the scaled intermediate file is only needed for compression
                            if (!TextUtils.isEmpty(finalName)) {
                                finalTmpFile.delete();
                            }
                            uploadImg(nativeUrl, file);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            showToast("图片过大压缩失败");
                        }
                    }).launch();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 and returns the target file, or null if it
     * could not be written.
     */
    public File saveBitmapFile(String name, Bitmap bitmap) {
        File file = new File(name);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                throw new IOException("JPEG encoding failed");
            }
            bos.flush();
        } catch (IOException e) {
            // Removes the partly written file so no broken JPEG stays on disk.
            file.delete();
            return null;
        }
        return file;
    }

    private void uploadImg(String gifUrl, File gifFile) {
        BitmapFactory.decodeFile(gifFile.getPath());
        // The slot index is the list size before appending; it goes to the presenter and comes
        // back in the success or failure callback.
        int position = mImgList.size();
        mImgList.add(position, new EditImgAdapter.ItemModel(0, gifFile.getPath()));
        final String userToken = UserInfoUtils.getUserToken();
        Long t = System.currentTimeMillis();
        String name = mThumbnailPath + "img_" + t + ".jpg";
        // A second, smaller copy (scaled with 560) is saved as the thumbnail that is uploaded with
        // the image.
        Bitmap bitmapData = BitmapUtils.getBitmapData(gifFile.getPath(), 560f);
        File file = saveBitmapFile(name, bitmapData);
        if (file == null) {
            // The failed entry was just appended as the last one, so removing it leaves earlier
            // indices unchanged.
            mImgList.remove(position);
            showToast("上传失败");
            return;
        }
        // The first argument is true when the compressed file is a new file rather than the picked
        // one.
        mPresenter.uploadImg(!TextUtils.equals(gifUrl, gifFile.getPath()),
                position, gifFile, file, userToken);
        KeyboardUtil.showKeyboard(mContentView);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    @Override
    public void sendSucceed() {
        showToast("发送成功");
        // Clears the text and resets the image and coin state, then deletes cached files before
        // closing.
        mContentView.cleanText();
        mImgList = new ArrayList<>();
        mCoin = new HashMap<>();
        deleteCacheImg();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs after sendSucceed, but by then the path list has been replaced, so nothing is
        // deleted twice.
        deleteCacheImg();
    }

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void uploadImgSucceed(boolean isRemove, String name, ImageModel model, int position) {
        // Positions beyond the list are ignored, and a slot cleared by uploadImgFailing fails the
        // null check, so nothing is inserted for it.
        if (null != mImgList && mImgList.size() - 1 >= position) {
            EditImgAdapter.ItemModel data = mImgList.get(position);
            if (data != null) {
                data.setOriginal(model.original.url, model.original.width, model.original.height);
                data.setThumbnail(model.thumbnail.url, model.thumbnail.width, model.thumbnail.height);
                mImgList.set(position, data);
                // Decodes the local compressed file for the inline preview; getWidthHeight fits it
                // to the screen.
                Bitmap bitmap = BitmapFactory.decodeFile(data.mUrl);
                int[] widthHeight = getWidthHeight(bitmap.getWidth(), bitmap.getHeight());
                if (widthHeight.length > 0) {
                    mContentView.insertImgIcon("[img]" +
                            model.original.url + "[/img]", bitmap, widthHeight[0], widthHeight[1]);
                }
            }
        }
        if (isRemove) {
            // The reported file is deleted later by deleteCacheImg.
            mCacheImgPath.add(name);
        }
    }

    @Override
    public void uploadImgFailing(boolean isDelete, int position, File file, File thumbnailFile) {
        showToast("上传失败");
        // The entry is cleared rather than removed so later items keep their indices.
        mImgList.set(position, null);
    }

    /**
     * Deletes each collected path that is an existing regular file, then replaces the list, so a
     * second call does nothing.
     */
    public void deleteCacheImg() {
        if (mCacheImgPath != null && mCacheImgPath.size() > 0) {
            for (String value : mCacheImgPath) {
                File cacheFile = new File(value);
                if (cacheFile.isFile() && cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
            mCacheImgPath = new ArrayList<>();
        }
    }

    /**
     * Fits the image to the screen width minus 30 dp. Width is checked first. With a max of 1020,
     * 2040x1000 becomes 1020x500. With the same max, 800x2040 becomes 400x1020, since only the
     * height is too large. Only one of the two branches runs.
     */
    private int[] getWidthHeight(int width, int height) {
        int max = getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(this, 30);
        if (width > max) {
            height = Math.abs((int) ((Float.valueOf(max) / Float.valueOf(width)) * height));
            width = max;
        } else if (height > max) {
            width = Math.abs((int) ((Float.valueOf(max) / Float.valueOf(height)) * width));
            height = max;
        }
        return new int[]{width, height};
    }

    @Override
    public void finish() {
        // Hides the keyboard on every close, since both the back button and sendSucceed call
        // finish.
        KeyboardUtils.hideSoftKeyboard(this, mContentView);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored.
        if (data != null) {
            if (requestCode == IMAGE_PICKER) {
                // Each path from the selector's "select_result" list is compressed and uploaded on
                // its own.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                for (String item : images) {
                    compressImg(item);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A touch down on the layout or editor while the privacy panel is showing hides the panel
        // and consumes the touch. Otherwise it returns false so normal handling goes on.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (mBoxView.getPrivacyVisibility() != View.GONE) {
                mBoxView.setVisibilityPrivacy(false);
                return true;
            }
        }
        return false;
    }

}
