package com.android.braterix.comments;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Comments;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Praise;
import com.braterix.library.model.StrategyModel;
import com.braterix.library.model.wallet.WalletFrom;

/**
 * Pairs the detail screen's view with its presenter.
 */
public interface DetailContract {

  /**
   * 视图
   */
  interface View extends BaseView<Presenter> {
    /**
     * Called only for page 1. It replaces the whole article view; later pages go through
     * addItemData.
     */
    void loadStrategyView(StrategyModel model);
    void refreshView();
    void addItemData(StrategyModel model);
    /**
     * Receives the index of the page just delivered. It is not called when a load fails.
     */
    void setPage(int  pageIndex);
    void showToast(String message);
    void loadingView(boolean isLoading);
    /**
     * 收藏成功
     */
    void collectionSuccess(boolean isCollection);
    /**
     * 点赞成功
     */
    void praiseSuccess(boolean isPraise);
    /**
     * 结束加载
     * @param isWork  加载是否完成
     * @param dataSize  数据条数
     */
    void finishRefresh(boolean isWork, int dataSize);
    void finishLoadMore(boolean isWork);
    /**
     * Toggles the load-failure state; the presenter shown here never calls it.
     */
    void showLoadFailing(boolean isShow);
    /**
     * 加载点赞列表
     * @param mResult
     */
    void setPraise(ModelFrom<Praise> mResult);
    /**
     * 评论成功
     * @param mResult  评论信息
     * @param position  评论位置
     */
    void commentSuccess(Comments mResult, int position);
    /**
     * 打赏成功
     */
    void rewardComplete();
    /**
     * 删除评论完成
     * @param position  item索引
     * @param index   item子索引 = 0 时为一级评论
     */
    void deleteSucceed(int position, int index);
    /**
     * 设置用户钱包信息
     */
    void setWalletData(WalletFrom result);

  }

  /**
   * Every request is composed with the view's lifecycle transformer before it subscribes.
   */
  interface Presenter extends BasePresenter {
    /**
     * 获取文章数据
     */
    void getData(long sn, int index, int limit, String token);
    /**
     * 添加用户收藏
     * @param sn  信息标识
     * @param token 用户token
     */
    void onCollection(boolean isAdd, long sn, String token);
    /**
     * 点赞请求
     * @param sn  信息标识
     * @param token 用户token
     */
    void onPraise(boolean isAdd, long sn, String token);
    /**
     * 添加评论
     * @param content  评论内容
     * @param msgSn  评论标识
     * @param comId  评论id
     * @param token  用户token
     */
    void addComment(String content, long msgSn, String token, long comId, int position);
    /**
     * 打赏请求
     * @param token 用户token
     * @param msgSn 消息sn
     * @param price 打赏金额
     * @param toUserId 打赏对象的用户id
     */
    void sendReward(long msgSn, String token, long price, long toUserId);
    /**
     * 删除评论
     * @param comId  评论id
     * @param token  用户token
     */
    void deleteComment(int position, int index, long comId, String token);
    /**
     * 禁言
     */
    void bannedComment(long userId, String token);
    /**
     * 获取钱包数据
     */
    void getWalletData(String userToken);
  }
}
