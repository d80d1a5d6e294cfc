/*
 * Wraps CommentService calls for posting, listing, praising, collecting, reading and deleting
 * comments. Each method gets the service through the inherited getService, passes the service's
 * result through observe and returns it, so nothing is kept between calls. Arguments are forwarded
 * in the order given, and every method takes token last.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.model.comments.CommentDetail;
import com.braterix.library.services.CommentService;

import io.reactivex.Observable;

public class CommentResponse extends ObjectLoader {
    /**
     * 发表评论
     *
     * @param type    1=>直播,2动态评论,3视频,4圈子内容
     * @param id      类型的ID
     * @param content 评论内容
     */
    public Observable<BaseResponse<Comment>> add(int type, long id, long parent_id, String content,
                                                 String token) {
        // This calls the five-argument addComment on the service. The longer overload below
        // carries the extra imgs, inform_users and is_forward fields.
        return observe(getService(CommentService.class).addComment(type, id, parent_id, content, token));
    }

    /**
     * inform_users is a String and is_forward is an int. Both are sent exactly as given.
     */
    public Observable<BaseResponse<Comment>> addComment(int type, long id, long parent_id, String content,
                                                        String imgs, String inform_users,
                                                        int is_forward, String token) {
        // content, imgs and inform_users are all Strings, so swapping any two of them still
        // compiles and sends the wrong fields.
        return observe(getService(CommentService.class).addComment(type, id, parent_id,
                content, imgs, inform_users, is_forward, token));
    }

    /**
     * The two getAll overloads differ in argument count: this six-argument form adds an int type
     * before id, while the five-argument form further down omits it.
     */
    public Observable<BaseResponse<CommentModel>> getAll(int page, int size, int type, long id,
                                                         long lt_comment_id, String token) {
        return observe(getService(CommentService.class).getAll(page, size, type, id,
                lt_comment_id, token));
    }

    /**
     * The four praise and collection calls share the id, type, token order; an int passed as id
     * still widens to long, so swapping two int values is not caught by the compiler.
     */
    public Observable<BaseResponse<String>> addPraise(long id, int type, String token) {
        return observe(getService(CommentService.class).addPraise(id, type, token));
    }

    public Observable<BaseResponse<String>> cancelPraise(long id, int type, String token) {
        return observe(getService(CommentService.class).cancelPraise(id, type, token));
    }

    public Observable<BaseResponse<String>> addCollection(long id, int type, String token) {
        return observe(getService(CommentService.class).addCollection(id, type, token));
    }

    public Observable<BaseResponse<String>> cancelCollection(long id, int type, String token) {
        return observe(getService(CommentService.class).cancelCollection(id, type, token));
    }

    public Observable<BaseResponse<CommentModel>> getAll(int page, int size, long id, long lt_comment_id, String token) {
        return observe(getService(CommentService.class).getAll(page, size, id, lt_comment_id, token));
    }

    /**
     * Returns a CommentDetail for one id, unlike getAll, which returns a paged CommentModel.
     */
    public Observable<BaseResponse<CommentDetail>> getCommentDetail(long id, String token) {
        return observe(getService(CommentService.class).getCommentDetail(id, token));
    }

    public Observable<BaseResponse<String>> delete(long id, String token) {
        return observe(getService(CommentService.class).delete(id, token));
    }





}
