/*
 * Runs the network side of the course purchase screen and reports each result to the view.
 * getCourse loads the details. A purchase then chains getPay, getBuyAsk, verifyBuyAsk and pay,
 * with the view's popups in between. Every stream is composed with the view's lifecycle
 * transformer, so it ends when the screen is destroyed, and each failure is shown as a toast.
 */
package com.android.braterix.training;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.course.CourseDetail;
import com.braterix.library.response.BuyAskResponse;
import com.braterix.library.response.CourseResponse;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class PayTrainingPresenter implements PayTrainingContract.Presenter {

    private final PayTrainingContract.View mView;
    private final CourseResponse mCourseResponse;//课程
    private final BuyAskResponse mBuyAskResponse;//协议

    public PayTrainingPresenter(PayTrainingContract.View strategyView) {
        // Registers itself with the view before the response objects exist, so the view holds the
        // presenter once construction starts.
        mView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
        mView.setPresenter(this);

        mCourseResponse = new CourseResponse();
        mBuyAskResponse = new BuyAskResponse();
    }

    @Override
    public void getCourse(long course_id) {
        // The success callback does not hide the loading dialog; the completion action does, and
        // so does the error path.
        mCourseResponse.getCourseInfo(course_id)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CourseDetail>>() {
                    @Override
                    public void accept(BaseResponse<CourseDetail> response) throws Exception {
                        mView.loadView(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.loadingView(false);
                    }
                });
    }

    @Override
    public void getBuyAsk(long courseId, int type) {
        mBuyAskResponse.getBuyAskList()
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> {
                    // The course id and type are passed through so the agreement popup can hand
                    // them back to verifyBuyAsk.
                    mView.openBuyAsk((ArrayList<BuyAsk>) response.data, courseId, type);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void verifyBuyAsk(String signature, long course_id, int type, String token) {
        mBuyAskResponse.verifyBuyAsk(signature)
                .compose(mView.getLifecycleTransformer())
                .subscribe(response -> {
                    // The popup is closed before buying, so it is gone while the purchase request
                    // runs.
                    mView.closeBuyAsk();//关闭弹框
                    pay(course_id, type, token);//购买
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void pay(long course_id, int payType, String token) {
        mCourseResponse.buy(course_id, payType, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.showToast("购买成功");//提示
                        // After a successful purchase the view opens the course screen and
                        // finishes itself.
                        mView.startDetailActivity(course_id);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getPay(long course_id, String token) {
        mCourseResponse.payType(course_id, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<PayData>>() {
                    @Override
                    public void accept(BaseResponse<PayData> payDataBaseResponse) throws Exception {
                        mView.openPayDialog(payDataBaseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An ApiException with code 2 opens the course screen directly instead of
                        // showing the pay dialog. Other API errors show their own message, and
                        // anything else goes through HttpExceptionUtils.
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            if (exception.code == 2) {
                                //启动详情
                                mView.startDetailActivity(course_id);
                            } else {
                                mView.showToast(exception.message);
                            }
                        } else {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }

    /**
     * Does nothing; the activity starts loading itself through getCourse.
     */
    @Override
    public void start() {

    }
}
