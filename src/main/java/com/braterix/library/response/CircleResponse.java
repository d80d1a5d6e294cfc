package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.Guest;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.circle.AttentionFrom;
import com.braterix.library.model.circle.CircleDetail;
import com.braterix.library.model.circle.CircleFrom;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.circle.GroupFrom;
import com.braterix.library.model.circle.GroupMsg;
import com.braterix.library.model.circle.MsgDetail;
import com.braterix.library.model.circle.MyFrom;
import com.braterix.library.model.circle.Operate;
import com.braterix.library.model.circle.Permission;
import com.braterix.library.model.circle.PraiseFrom;
import com.braterix.library.model.circle.RecommendFrom;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.services.CircleService;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Every method forwards its arguments unchanged, in the same order, to the CircleService method of
 * the same name and wraps the result with observe. No argument is checked here, so a null token or
 * an out-of-range page reaches the service as given.
 */
public class CircleResponse extends ObjectLoader {

    /**
     * 创建圈子
     *
     * @param label
     * @param group_name
     * @param group_img
     * @param introduce
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> create(String label, String group_name, String group_img, String introduce, String token) {
        return observe(getService(CircleService.class).create(label, group_name, group_img, introduce, token));
    }

    /**
     * 圈子详情
     *
     * @param groupId
     * @param token
     * @return
     */

    public Observable<BaseResponse<CircleDetail>> detail(long groupId, String token) {
        return observe(getService(CircleService.class).detail(groupId, token));
    }

    /**
     * 获取我的圈子主页数据
     *
     * @param page
     * @param size
     * @param lt_msg_id
     * @return
     */
    public Observable<BaseResponse<AttentionFrom>> attentions(int page, int size, String lt_msg_id, String token) {
        return observe(getService(CircleService.class).attentions(page, size, lt_msg_id, token));
    }


    /**
     * 添加关注
     *
     * @param groupId
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> attend(long groupId, String token) {
        return observe(getService(CircleService.class).attend(groupId, token));
    }

    /**
     * 取消关注
     *
     * @param groupId
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> cancelAttend(long groupId, String token) {
        return observe(getService(CircleService.class).cancelAttend(groupId, token));
    }

    /**
     * 搜索界面最近浏览
     *
     * @param page
     * @param page_size
     * @return
     */

    public Observable<BaseResponse<CircleFrom>> recent(int page, int page_size, String lt_msg_id, String token) {
        // page and page_size are both ints, so their order matters.
        return observe(getService(CircleService.class).recent(page, page_size, lt_msg_id, token));
    }

    /**
     * 搜索界面的热门推荐
     *
     * @param page
     * @param page_size
     * @return
     */
    public Observable<BaseResponse<CircleFrom>> hots(int page, int page_size, String lt_msg_id, String token) {
        // This has the same shape as recent: page, page_size, lt_msg_id and token.
        return observe(getService(CircleService.class).hots(page, page_size, lt_msg_id, token));
    }

    /**
     * 专题讨论
     *
     * @param page
     * @param size
     * @param id
     * @param lt_msg_id
     * @param token
     * @return
     */

    public Observable<BaseResponse<ModelFrom<GroupMsg>>> messages(int page, int size, int id, int user_id, String lt_msg_id, String token) {
        // user_id is passed through without any local meaning attached. Both id and user_id are
        // ints, so their order matters.
        return observe(getService(CircleService.class).messages(page, size, id, user_id, lt_msg_id, token));
    }

    /**
     * 圈子主页最新发表
     *
     * @param page
     * @param size
     * @param id
     * @param lt_msg_id
     * @param token
     * @return
     */

    public Observable<BaseResponse<ModelFrom<GroupMsg>>> getGroupMessages(int page, int size, long id, long user_id, String lt_msg_id, String token) {
        // user_id is a long passed straight through. It is the only thing that separates this call
        // from the overload below.
        return observe(getService(CircleService.class).getGroupMessages(page, size, id, user_id, lt_msg_id, token));
    }

    /**
     * This overload has no user_id argument. Callers that need the user filter must use the
     * six-argument form above.
     */
    public Observable<BaseResponse<ModelFrom<GroupMsg>>> getGroupMessages(int page, int size, long id, String lt_msg_id, String token) {
        return observe(getService(CircleService.class).getGroupMessages(page, size, id, lt_msg_id, token));
    }

    /**
     * 取消点赞
     *
     * @param id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> cancelPraise(long id, String token) {
        return observe(getService(CircleService.class).cancelPraise(id, token));
    }

    /**
     * 添加点赞
     *
     * @param id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> addPraise(long id, String token) {

        return observe(getService(CircleService.class).addPraise(id, token));
    }

    /**
     * 删除消息
     *
     * @param id
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> delectMsg(long id, String token) {
        return observe(getService(CircleService.class).delectMsg(id, token));
    }

    /**
     * 圈子禁言(用户)
     *
     * @param groupId   圈子id
     * @param user_id 用户id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> forbidden(long groupId, long user_id, String token) {
        // groupId and user_id are both long. Swapping them still compiles and sends the wrong
        // ids, so keep the group first.
        return observe(getService(CircleService.class).forbidden(groupId, user_id, token));
    }

    /**
     * 取消禁言的用户
     *
     * @param groupId
     * @param user_id
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> cancelForbidden(long groupId, long user_id, String token) {
        // The order is the same as forbidden: group id first, then user id.
        return observe(getService(CircleService.class).cancelForbidden(groupId, user_id, token));
    }

    /**
     * 消息操作权限
     *
     * @param id
     * @param token
     * @return
     */
    public Observable<BaseResponse<Operate>> msgOperate(long id, String token) {
        return observe(getService(CircleService.class).msgOperate(id, token));
    }


    /**
     * 收藏
     *
     * @param id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> collect(long id, String token) {
        return observe(getService(CircleService.class).collect(id, token));
    }

    /**
     * 取消收藏
     *
     * @param id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> cancelCollect(long id, String token) {
        return observe(getService(CircleService.class).cancelCollect(id, token));
    }

    /**
     * 将消息设置置顶
     *
     * @param id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> setTop(long id, String token) {
        return observe(getService(CircleService.class).setTop(id, token));
    }

    /**
     * 取消置顶
     *
     * @param id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> cancelTop(long id, String token) {
        return observe(getService(CircleService.class).cancelTop(id, token));
    }

    /**
     * 分享
     *
     * @param id
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> share(long id, String token) {
        return observe(getService(CircleService.class).share(id, token));
    }

    /**
     * 发表讨论
     *
     * @param id
     * @param content
     * @param imgs
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> createMsg(long id, String content, String imgs,
                                                      String token) {
        return observe(getService(CircleService.class).createMsg(id, content, imgs, token));
    }

    /**
     * 消息的详情
     *
     * @param id
     * @param token
     * @return
     */

    public Observable<BaseResponse<MsgDetail>> getMsgDetail(long id, String token) {
        return observe(getService(CircleService.class).getMsgDetail(id, token));
    }

    /**
     * 添加评论
     *
     * @param id
     * @param content
     * @param token
     * @return
     */

    public Observable<BaseResponse<Comment>> addComment(long id, String content, long parent_id, String token) {
        // parent_id sits between content and token, so it is easy to confuse with the message id,
        // which is also a long.
        return observe(getService(CircleService.class).addComment(id, content, parent_id, token));
    }

    /**
     * 删除评论
     *
     * @param id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> delComment(long id, String token) {
        return observe(getService(CircleService.class).delComment(id, token));
    }

    /**
     * 设置圈主为管理员
     *
     * @param group_id
     * @param manager_id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> addManager(long group_id, long manager_id, String token) {
        // group_id and manager_id share a type, so their order is only kept by the call site.
        return observe(getService(CircleService.class).addManager(group_id, manager_id, token));
    }

    /**
     * 收回圈主为管理员
     *
     * @param group_id
     * @param manager_id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> cancelManager(long group_id, long manager_id, String token) {
        // This takes the same argument order as addManager.
        return observe(getService(CircleService.class).cancelManager(group_id, manager_id, token));
    }

    /**
     * View the user's permissions within the circle
     *
     * @param group_id
     * @param token
     * @return
     */

    public Observable<BaseResponse<Permission>> userPermission(long group_id, String token) {
        return observe(getService(CircleService.class).userPermission(group_id, token));
    }

    /**
     * 查看圈子的禁言用户
     *
     * @param group_id
     * @param token
     * @return
     */

    public Observable<BaseResponse<ArrayList<Guest>>> getForbidden(long group_id, String token) {
        return observe(getService(CircleService.class).getForbidden(group_id, token));
    }


    /**
     * 查看圈子的管理员
     *
     * @param group_id
     * @param token
     * @return
     */
    public Observable<BaseResponse<ArrayList<Guest>>> getManagers(long group_id, String token) {
        return observe(getService(CircleService.class).getManagers(group_id, token));
    }

    /**
     * 我的圈子
     *
     * @param token
     * @return
     */
    public Observable<BaseResponse<MyFrom>> getMyGroup(String token) {
        // This has no paging arguments. The four-argument overload below pages through the same
        // MyFrom result and also sends lt_attention_id.
        return observe(getService(CircleService.class).getMyGroup(token));
    }

    /**
     * 我的圈子（列表）
     *
     * @param page
     * @param size
     * @param lt_attention_id
     * @return
     */
    public Observable<BaseResponse<MyFrom>> getMyGroup(int page, int size, String lt_attention_id, String token) {
        // This is the paged form of getMyGroup, and it also carries lt_attention_id.
        return observe(getService(CircleService.class).getMyGroup(page, size, lt_attention_id, token));
    }

    /**
     * 关注频道搜索推荐(最近圈子)
     *
     * @param page
     * @param size
     * @param token
     * @return
     */

    public Observable<BaseResponse<RecommendFrom>> getAttentionRecent(int page, int size, String token) {
        return observe(getService(CircleService.class).getAttentionRecent(page, size, token));
    }

    /**
     * 关注圈子（热门）
     *
     * @param page
     * @param size
     * @param token
     * @return
     */

    public Observable<BaseResponse<RecommendFrom>> getAttentionHots(int page, int size, String token) {
        return observe(getService(CircleService.class).getAttentionHots(page, size, token));
    }

    /**
     * 获取留言评论
     *
     * @param page
     * @param size
     * @param msg_id
     * @param lt_comment_id
     * @return
     */
    public Observable<BaseResponse<CommentsFrom>> getComments(long msg_id, int page, int size, String lt_comment_id) {
        // msg_id comes first here, but getPraises takes it after page and size. The ints and
        // the long are not all interchangeable, but page and size can be swapped without a compile
        // error.
        return observe(getService(CircleService.class).getComments(msg_id, page, size, lt_comment_id));
    }

    /**
     * 获取点赞列表
     *
     * @param page
     * @param size
     * @param msg_id
     * @param lt_praise_id
     * @return
     */

    public Observable<BaseResponse<PraiseFrom>> getPraises(int page, int size, long msg_id, String lt_praise_id) {
        // The argument order is page, size, msg_id, unlike getComments, so keep call sites
        // matched to each signature.
        return observe(getService(CircleService.class).getPraises(page, size, msg_id, lt_praise_id));
    }

    /**
     * 获取精选推荐（等同于专题讨论）
     *
     * @param page
     * @param size
     * @param lt_msg_id
     * @param token
     * @return
     */
    public Observable<BaseResponse<ModelFrom<GroupMsg>>> getEssences(int page, int size, String lt_msg_id, String token) {
        return observe(getService(CircleService.class).getEssences(page, size, lt_msg_id, token));
    }


    /**
     * 圈子广场（等同于热门推荐，搜索推荐）
     *
     * @param page
     * @param size
     * @param lt_msg_id
     * @param token
     * @return
     */
    public Observable<BaseResponse<CircleFrom>> getSquare(int page, int size, String lt_msg_id, String token) {
        // This sends lt_msg_id, but getMySquare below takes only page, size and token.
        return observe(getService(CircleService.class).getSquare(page, size, lt_msg_id, token));
    }

    /**
     * 获取我的圈子以外其他的圈子
     *
     * @param page
     * @param size
     * @param token
     * @return
     */
    public Observable<BaseResponse<GroupFrom>> getOtherGroups(int page, int size, String token){
       return observe(getService(CircleService.class).getOtherGroups(page,size,token));
    }

    public Observable<BaseResponse<GroupFrom>> getHotGroups(int page, int size, String token){
       return observe(getService(CircleService.class).getHotGroups(page,size,token));
    }

    public Observable<BaseResponse<GroupFrom>> getCoinGroups(int page, int size, String token){
       return observe(getService(CircleService.class).getCoinGroups(page,size,token));
    }

    public Observable<BaseResponse<GroupFrom>> getHomeCoinGroups(int page, int size, String token){
       return observe(getService(CircleService.class).getHomeCoinGroups(page,size,token));
    }

   /**
    * to_id comes before page and size, unlike the other group list calls.
    */
   public Observable<BaseResponse<GroupFrom>> getMyCoinGroups(long to_id, int page, int size, String token){
       return observe(getService(CircleService.class).getMyCoinGroups(to_id,page,size,token));
   }

   public Observable<BaseResponse<GroupFrom>> getHomeMy(int page, int size, String token){
       return  observe(getService(CircleService.class).getHomeMy(page,size,token));
   }

   /**
    * As in getMyCoinGroups, to_id leads the argument list.
    */
   public Observable<BaseResponse<GroupFrom>> getHomeMyAll(long to_id, int page,  int size, String token){
       return observe(getService(CircleService.class).getHomeMyAll(to_id,page,size,token));
   }

   public Observable<BaseResponse<CircleFrom>> getMySquare(int page, int size, String token){
       return observe(getService(CircleService.class).getMySquare(page,size,token));
   }

    public Observable<BaseResponse<CommentModel>> getCommentAll(int userId, int to_id, int page) {
        return null;
    }




}
