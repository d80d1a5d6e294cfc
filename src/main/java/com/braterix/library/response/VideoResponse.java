package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.videos.VideoDetail;
import com.braterix.library.model.videos.VideoFrom;
import com.braterix.library.services.VideoService;

import io.reactivex.Observable;

/**
 * Thin wrappers over VideoService that pass arguments in order to the matching service method and
 * wrap the result with observe(). Nothing is validated or defaulted here.
 */
public class VideoResponse extends ObjectLoader {

    /**
     * 短视频获取接口
     *
     * @param page      页码 默认1
     * @param page_size 页码大小 默认10
     * @return
     */
    public Observable<BaseResponse<VideoFrom>> getAlls(int page, int page_size) {
        // Sends no token. The page and page_size defaults (1 and 10) are the server's and are not
        // applied here.
        return observe(getService(VideoService.class).getAlls(page, page_size));
    }

    /**
     * 短视频获取接口
     *
     * @param id    视频id
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<VideoDetail>> getDetail(long id, String token) {
        return observe(getService(VideoService.class).getDetail(id, token));
    }

    /**
     * 短视频评论列表
     *
     * @param id        视频id
     * @param page      页码 默认1
     * @param page_size 页码大小 默认10
     * @return
     */
    public Observable<BaseResponse<CommentsFrom>> getComments(long id, int page, int page_size, long comment_id, String token) {
        // comment_id is forwarded between page_size and token.
        return observe(getService(VideoService.class).getComments(id, page, page_size, comment_id, token));
    }

    /**
     * 点赞 点踩
     *
     * @param id    视频id
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<String>> praise(long id, String token) {
        // Liking and undoing a like are separate calls, and nothing here tracks the current state.
        return observe(getService(VideoService.class).praise(id, token));
    }

    /**
     * 取消点赞  点踩
     *
     * @param id    视频id
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<String>> cancelPraise(long id, String token) {
        return observe(getService(VideoService.class).cancelPraise(id, token));
    }

    /**
     * 添加收藏
     *
     * @param id    视频id
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<String>> collection(long id, String token) {
        return observe(getService(VideoService.class).collection(id, token));
    }

    /**
     * 收藏取消
     *
     * @param id    视频id
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<String>> cancelCollection(long id, String token) {
        return observe(getService(VideoService.class).cancelCollection(id, token));
    }

    /**
     * 添加评论
     *
     * @param id        视频id
     * @param content     评论内容
     * @param parentId  喵评论的id
     * @param token  app_id
     */
    public Observable<BaseResponse<Comment>> addComment(long id, String content, long parentId, String token) {
        // The fourth argument is the token, a String forwarded as is.
        return observe(getService(VideoService.class).addComment(id, content, parentId, token));
    }

    /**
     * 个人中心-视频评论（评论列表）
     *
     * @param parentId 评论的id  视频第一次 获取是0
     * @param page       页码 默认1
     * @param page_size  页码大小 默认10
     * @param token      app_id
     * @return
     */
    public Observable<BaseResponse<CommentsFrom>> getChildrenComments(long parentId, int page, int page_size, long lt_comment_id, String token) {
        // parentId comes first and lt_comment_id fourth, unlike getComments. A parentId of
        // 0 is used for the first fetch, per the doc above.
        return observe(getService(VideoService.class).getChildrenComments(parentId, page, page_size, lt_comment_id, token));
    }

}
