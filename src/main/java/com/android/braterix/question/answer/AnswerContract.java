/*
 * Defines the two sides of the reply screen: the view shows messages, inserts uploaded images and
 * closes on completion, while the presenter uploads images and sends the reply.
 */
package com.android.braterix.question.answer;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

import java.io.File;

/**
 * Description : 回复接口
 */
public interface AnswerContract {
    interface View extends BaseView<Presenter> {
        void showToast(String msg);

        void setImg(String imaUrl);

        void complete();
    }

    interface Presenter extends BasePresenter {
        void uploadImg(File uploadFile, String userToken);

        void send(int type, long sn, long live_id, String content, String user_token);
    }
}
