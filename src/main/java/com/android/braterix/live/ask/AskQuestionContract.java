/*
 * Pairs the ask-question screen with its presenter: the view shows messages, receives uploaded
 * image names and learns when a send finishes; the presenter uploads images and sends questions.
 */
package com.android.braterix.live.ask;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

import java.io.File;

public interface AskQuestionContract {
    interface View extends BaseView<Presenter> {

        void showToast(String info);

        void setImg(String imgUrl);

        void sendComplete();
    }
    interface Presenter extends BasePresenter {
        void uploadImg(File file, String token);

        /**
         * 发送提问
         */
        void sendQuestion(String content, long liveId,  String token);
    }

}
