/*
 * Defines the two sides of the course purchase screen. The View shows details, toasts, the loading
 * state and the popups; the Presenter loads the course and runs the payment steps, calling back
 * into the View with each result.
 */
package com.android.braterix.training;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.course.CourseDetail;

import java.util.ArrayList;

public interface PayTrainingContract {

    interface View extends BaseView<Presenter> {

        //显示信息
        void loadView(CourseDetail model);//显示详情
        void showToast(String msg);//显示提示
        void loadingView(boolean isLoading);//显示加载中

        //购买
        void openPayDialog(PayData mData);
        /**
         * typeValue is the payment code chosen in the pay dialog. It is passed back unchanged to
         * verifyBuyAsk.
         */
        void openBuyAsk(ArrayList<BuyAsk> list, long content_id, int typeValue);//加载请求弹框
        void closeBuyAsk();//关闭协议弹框
        void startDetailActivity(long content_id);//启动详情页
    }

    interface Presenter extends BasePresenter {
        //获取
        void getCourse(long course_id);//获取详情
        void getBuyAsk(long courseId, int type);
        /**
         * signature is the value the agreement popup hands back when the user confirms.
         */
        void verifyBuyAsk(String signature, long course_id, int type, String token);

        //购买
        void pay(long course_id, int payType, String token);
        void getPay(long course_id, String token);
    }
}
