/*
 * Defines the two sides of the customer-service chat. View is implemented by CustomerActivity and
 * receives history pages, Talk info, send and upload completions and the signal to open the
 * socket. Presenter performs the requests the view starts: fetching the Talk, loading history,
 * sending messages and uploading images.
 */
package com.android.braterix.user.message;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.notice.SystemFrom;
import com.braterix.library.model.notice.Talk;

import java.io.File;

/**
 * 联系客服
 */
public interface CustomerContract {
    /**
     * CustomerActivity implements these callbacks; setWebSocket connects only while the activity's
     * isFirstLoadData flag is set.
     */
    interface View extends BaseView<CustomerContract.Presenter>{
        /**
         * 结束刷新
         */
        void finishRefresh(boolean success, int totalCount);

        /**
         * 提示消息
         * @param text
         */
        void showToast(String text);

        /**
         * 加载框
         * @param isDialog
         */
        void loadingView(boolean isDialog);

        /**
         * 更新客服信息
         * @param data
         */
        void setTalkData(Talk data);

        /**
         * 更新数据
         * @param result
         */
        void setListData(SystemFrom result);

        /**
         * 发送成功
         */
        void sendSucceed();

        /**
         * 上传成功
         * @param url
         */
        void onSendUploadImg(String url);

        /**
         * 连接websocket
         */
        void setWebSocket();
    }

    /**
     * getTalkList's ltNoticeId receives the activity's createTime cursor, which is null for the
     * first page. sendTalk carries both typed text and the img-tag markup built for uploaded
     * images.
     */
    interface Presenter extends BasePresenter{
        /**
         * 获取客服信息
         */
        void getTalkUser();

        /**
         * 获取信息列表
         */
       void getTalkList(Talk talk,String ltNoticeId,int page,int pageSize,String userToken);

        /**
         * 发送信息
         * @param content
         * @param token
         */
        void sendTalk(Talk talk,String content,String token);

        /**
         * 上传图片
         *
         * @param file
         */
        void uploadImg(File file);
    }
}
