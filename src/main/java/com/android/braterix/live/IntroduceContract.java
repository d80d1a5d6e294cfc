/*
 * Pairs the live introduction screen's view and presenter: the presenter loads the introduction
 * and changes attention, and the view gets the data, the confirmed attention state, or a message.
 */
package com.android.braterix.live;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.LiveIntroduce;

public interface IntroduceContract {
    interface View extends BaseView<Presenter> {
        void setViewData(LiveIntroduce model);

        void attendLiveSucceed(boolean isAttendtion);

        void showToast(String text);
    }

    interface Presenter extends BasePresenter {
        void getTeams(long liveid, String token);

        void attendLive(boolean isAttentiont, long liveid, String token);
    }
}
