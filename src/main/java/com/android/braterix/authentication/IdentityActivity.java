/*
 * First step of identity verification: the user supplies the front and back of an ID card. The
 * image comes either from ScanActivity, whose decoded result arrives as a CardScanEvent, or from a
 * photo taken through ImageSelector, which is decoded here on an IO thread with ScannerUtils.
 * Images of 400 KB or more are compressed with Luban before use. Each Result is stored as the
 * front or back according to its own type field. Once both sides parse, their fields and paths go
 * to IdcardSubmitActivity, and a 10005 result from there closes this screen as well.
 */
package com.android.braterix.authentication;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.braterix.library.model.user.IdcardInfo;
import com.shouzhong.scanner.Result;
import com.shouzhong.scanner.ScannerUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class IdentityActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_front_identity_img)
    ImageView mFrontImg;
    @BindView(R.id.iv_reverse_identity_img)
    ImageView mReverseImg;

    /**
     * Request code for ImageSelector; onActivityResult reads the chosen paths under the
     * select_result key.
     */
    private static final int IMAGE_PICKER = 1111;//选择图片

    /**
     * Latest front and back results. Their path is replaced with the file that was actually shown,
     * which may be the compressed copy. Both must hold non-empty data before onSubmitClick goes
     * on.
     */
    private Result mFrontResult;
    private Result mReverseResult;

    /**
     * Chooser popup, kept so it can be dismissed before a new one opens and in onDestroy.
     */
    private MorePopupView mMorePopupView;

    /**
     * Collects the observers of running image decodes so onDestroy can dispose them before their
     * results reach the views.
     */
    private CompositeDisposable mCompositeDisposable =new CompositeDisposable();


    /**
     * The registration check keeps this instance from registering twice with EventBus; onDestroy
     * unregisters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_identity);
        ButterKnife.bind(this);

        mTitle.setText("实名认证");

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    /**
     * 提交下一步
     */
    @OnClick(R.id.tv_next)
    public void onSubmitClick(){
        // A side that was never scanned, or whose data is empty, stops the submit with a prompt to
        // scan that side.
        if (mFrontResult == null || TextUtils.isEmpty(mFrontResult.data)){
            showToast("请扫描身份证正面");
            return;
        }

        if (mReverseResult == null || TextUtils.isEmpty(mReverseResult.data)){
            showToast("请扫描身份证反面");
            return;
        }

        File frontFile = new File(mFrontResult.path);
        File reverseFile = new File(mReverseResult.path);

        // IdcardInfo.getIdcardInfo parses the raw scan data; a null result is treated as a bad
        // scan of that side.
        IdcardInfo frontInfo = IdcardInfo.getIdcardInfo(mFrontResult.data);
        IdcardInfo reverseInfo = IdcardInfo.getIdcardInfo(mReverseResult.data);

        if (frontInfo == null){
            showToast("身份证正面扫描错误，请重新扫描");
            return;
        }

        if (reverseInfo == null){
            showToast("身份证反面扫描错误，请重新扫描");
            return;
        }

        // Personal fields come from the front, and the validity period and issuing organization
        // from the back. The paths let the next screen upload both images. Request code 10005
        // pairs with the check at the top of onActivityResult.
        Intent intent = new Intent(this, IdcardSubmitActivity.class);
        intent.putExtra("name", frontInfo.name);
        intent.putExtra("card_number", frontInfo.cardNumber);
        intent.putExtra("sex", frontInfo.sex);
        intent.putExtra("nation", frontInfo.nation);
        intent.putExtra("birth", frontInfo.birth);
        intent.putExtra("address", frontInfo.address);
        intent.putExtra("valid_period", reverseInfo.validPeriod);
        intent.putExtra("organization", reverseInfo.organization);
        intent.putExtra("front_img", mFrontResult.path);
        intent.putExtra("reverse_img", mReverseResult.path);
        startActivityForResult(intent, 10005);
    }

    /**
     * Both image views share this handler, and any old popup is dismissed first so that only one
     * is open. Camera, vibrate and storage permissions are requested together, and the popup opens
     * only when all are granted; a denial does nothing. Choice 1 starts ScanActivity with 0 for
     * the front view or 1 for the back, and choice 2 opens the photo picker.
     */
    @OnClick({R.id.iv_front_identity_img, R.id.iv_reverse_identity_img})
    public void onFrontImgClick(final View view){
        final int typeFront;

        if (mMorePopupView != null){
            mMorePopupView.dismiss();
            mMorePopupView = null;
        }

        if (view.getId() == R.id.iv_front_identity_img){
            typeFront = 0;
        }else {
            typeFront = 1;
        }


        try {
            new RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.VIBRATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                mMorePopupView = new MorePopupView(IdentityActivity.this)
                                        .setListener(new MorePopupView.SelectListener() {
                                            @Override
                                            public void onClick(int status) {
                                                if (status == 1){
                                                    startScan(typeFront);
                                                }else if (status == 2){
                                                    startPhoto();
                                                }
                                            }
                                        }).open();
                            }
                        }
                    });
        } catch (Throwable ex) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // IdcardSubmitActivity returns 10005 after a successful submit, so this screen finishes
        // too.
        if (requestCode == 10005 && resultCode == 10005){
            finish();
            return;
        }

        // Each returned path goes through the file-based scanImage.
        if (data != null && requestCode == IMAGE_PICKER) {
            List<String> images = data.getStringArrayListExtra("select_result");
            for (String imgUrl : images){
                scanImage(imgUrl);
            }
        }
    }

    /**
     * Size is in whole KB by integer division. For example, 409,599 bytes gives 399 and is decoded
     * directly, while 409,600 bytes gives 400 and goes to Luban with a 490 KB ignore threshold.
     * The filter keeps GIFs and empty paths out of compression. The compressed file is then
     * decoded and scanned under its own path, and a missing file only shows a prompt.
     */
    private void scanImage(final String imgUrl){
        File oldImg = new File(imgUrl);
        if (oldImg.exists()) {
            long oldLength = oldImg.length() / 1024;
            if (oldLength < 400){
                //图片不用压缩直接扫描
                Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
                scanImage(bitmap, imgUrl);
            }else {
                Luban.with(this)
                        .load(oldImg)                                   //传人要压缩的图片
                        .ignoreBy(490)                                  //忽略不压缩图片的大小
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {      //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                scanImage(bitmap, file.getPath());

                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast("图片过大压缩失败");
                            }
                        }).launch();    //启动压缩
            }
        }else {
            showToast("图片不存在");
        }
    }

    /**
     * Decoding runs on the IO scheduler and the result is delivered on the main thread, where the
     * views can be updated. A result of type 1 becomes the front and type 2 the back, whichever
     * image was tapped, and other types are ignored. Setting path to imgUrl makes onSubmitClick
     * and the next screen use the file that was scanned.
     */
    private void scanImage(final Bitmap bitmap, final String imgUrl){
        if (bitmap != null){
            Observable observable = Observable.create(new ObservableOnSubscribe<Result>() {
                @Override
                public void subscribe(ObservableEmitter<Result> emitter) throws Exception {

                    Result result = ScannerUtils.decodeIdCard(IdentityActivity.this, bitmap);
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            });

            DisposableObserver observer = new DisposableObserver<Result>() {
                @Override
                public void onError(Throwable e) {
                    showToast("图片扫描失败");
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Result result) {
                    if (result != null){
                        if (result.type == 1){
                            mFrontResult = result;
                            mFrontResult.path = imgUrl;
                            mFrontImg.setImageBitmap(bitmap);
                        }else if (result.type == 2){
                            mReverseResult = result;
                            mReverseResult.path = imgUrl;
                            mReverseImg.setImageBitmap(bitmap);
                        }
                    }
                }
            };

            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

            // Tracked so that clearing the set in onDestroy disposes this decode if it is still
            // running.
            mCompositeDisposable.add(observer);
        }else {
            showToast("图片不存在");
        }
    }

    /**
     * Opens the picker in single, take-photo-only mode; the image comes back to onActivityResult
     * under IMAGE_PICKER.
     */
    private void startPhoto(){
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .onlyTakePhoto(true)
                .start(this, IMAGE_PICKER);
    }

    /**
     * ScanActivity is started without expecting a result; its decoded output comes back through a
     * CardScanEvent.
     */
    private void startScan(int type){
        Intent intent = new Intent(this, ScanActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    /**
     * Handled on the main thread. It applies the same 400 KB rule as scanImage, but the result is
     * already decoded, so it is only stored and displayed. After compression the result's path
     * switches to the compressed file. An event whose image file no longer exists is dropped
     * without a prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardScanEvent(CardScanEvent event){
        if (event.getResult() != null){
            final Result result = event.getResult();
            File oldImg = new File(result.path);
            if (oldImg.exists()) {
                long oldLength = oldImg.length() / 1024;
                if (oldLength < 400){
                    //图片不用压缩直接显示
                    Bitmap bitmap = BitmapFactory.decodeFile(result.path);

                    if (result.type == 1){
                        mFrontResult = result;
                        mFrontImg.setImageBitmap(bitmap);
                    }else if (result.type == 2){
                        mReverseResult = result;
                        mReverseImg.setImageBitmap(bitmap);
                    }
                }else {
                    Luban.with(this)
                            .load(oldImg)                                   //传人要压缩的图片
                            .ignoreBy(490)                                  //忽略不压缩图片的大小
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {      //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                    result.path = file.getPath();
                                    if (result.type == 1){
                                        mFrontResult = result;
                                        mFrontImg.setImageBitmap(bitmap);
                                    }else if (result.type == 2){
                                        mReverseResult = result;
                                        mReverseImg.setImageBitmap(bitmap);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showToast("图片过大压缩失败");
                                }
                            }).launch();    //启动压缩
                }
            }
        }
    }



    /**
     * Clearing the set disposes pending decodes, and the popup is dismissed so it does not outlive
     * the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();

        if (mMorePopupView != null){
            mMorePopupView.dismiss();
            mMorePopupView = null;
        }

        EventBus.getDefault().unregister(this);
    }

    public void showToast(String msg) {
        ToastUtils.getInstance().showToastNight(this, msg, Gravity.CENTER);
    }
}
