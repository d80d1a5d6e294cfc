/*
 * Client entry points for article requests: each public method forwards its arguments to the
 * matching ArticleService call obtained through getService and returns that call wrapped by
 * observe, giving callers an Observable of BaseResponse. Most list methods funnel into the private
 * five-argument getArticleAll, and each caller fixes two of its inputs: the integer sent in the
 * tutorId slot and the isTutorId boolean, plus a tag string. Methods that take a token pass it
 * through unchanged; the rest send none.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.article.ArticleDetail;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.services.ArticleService;

import io.reactivex.Observable;

public class ArticleResponse extends ObjectLoader {

    //获取教师的文章
    public Observable<BaseResponse<ArticleModel>> getTeacherArticle(int page, int perPage) {
        // Sends tutorId 0 with isTutorId true and an empty tag, so only the flag differs from what
        // getAll(page, perPage) sends.
        return getArticleAll(0, true, "", page, perPage);
    }

    //获取当前教师的文章
    public Observable<BaseResponse<ArticleModel>> getTeacherArticle(int tutorId, int page, int perPage) {
        return getArticleAll(tutorId, true, "", page, perPage);
    }

    //获取当前教师的文章
    public Observable<BaseResponse<ArticleModel>> getTeacherArticle(int tutorId, String title, int page, int perPage) {
        // The title goes into the tag slot of getArticleAll; for example, (7, "x", 1, 20) becomes
        // getArticleAll(7, true, "x", 1, 20).
        return getArticleAll(tutorId, true, title, page, perPage);
    }

    //获取文章列表
    public Observable<BaseResponse<ArticleModel>> getTagArticle(String tag, int page, int perPage) {
        // Same path as the teacher overloads but with isTutorId false, so the tag string is what
        // sets this request apart.
        return getArticleAll(0, false, tag, page, perPage);
    }

    //获取当前教师的文章
    public Observable<BaseResponse<ArticleModel>> getTagArticle(int tutorId, String tag, int page, int perPage) {
        return getArticleAll(tutorId, false, tag, page, perPage);
    }

    //获取文章列表
    public Observable<BaseResponse<ArticleModel>> getAll(int page, int perPage) {
        return getArticleAll(0, false, "", page, perPage);
    }

    /**
     * type travels in the tutorId slot with isTutorId false; after the two guards below,
     * getAll(-3, null, 2, 10) sends exactly what getAll(2, 10) sends.
     */
    public Observable<BaseResponse<ArticleModel>> getAll(int type, String tag, int page, int perPage) {
        // Zero or negative types all become 0, matching what getAll(page, perPage) sends.
        if (type <= 0) type = 0;
        // A null or empty tag is sent as "", so the service never receives null here.
        if (tag == null || tag.length() <= 0) tag = "";
        return getArticleAll(type, false, tag, page, perPage);
    }

    /**
     * Only lt_article_id and page_size are sent. Unlike the list overloads, no page number is passed.
     */
    public Observable<BaseResponse<ArticleModel>> getArticles(long lt_article_id, int page_size) {
        return observe(getService(ArticleService.class).getArticles(lt_article_id, page_size));
    }

    //获取文章列表
    public Observable<BaseResponse<ArticleModel>> getTypeArticle(int type, int page, int perPage) {
        // Like getAll(type, tag, ...) but without its guards: a negative type is sent as given, in
        // the tutorId slot.
        return getArticleAll(type, false, "", page, perPage);
    }

    /**
     * Single funnel for the list overloads above; they pass arguments by position, so changing the
     * parameter order here changes every one of them.
     */
    private Observable<BaseResponse<ArticleModel>> getArticleAll(int tutorId, boolean isTutorId, String tag, int page, int perPage) {
        return observe(getService(ArticleService.class).getArticleAll(tutorId, isTutorId, tag, page, perPage));
    }

    //搜索文章列表
    public Observable<BaseResponse<ArticleModel>> getArticleAll(String type_name, int page, int perPage) {
        // The public getArticleAll overloads call different service methods from the private one:
        // this one sends a type name and paging only, with no tutor flag.
        return observe(getService(ArticleService.class).getArticleAll(type_name, page, perPage));
    }

    //获取文章列表
    public Observable<BaseResponse<ArticleModel>> getArticleAll(int page, int perPage) {
        return observe(getService(ArticleService.class).getArticleAll(page, perPage));
    }

    public Observable<BaseResponse<ArticleDetail>> get(long articleId, String token) {
        return observe(getService(ArticleService.class).getOne(articleId, token));
    }

    //文章评论
    public Observable<BaseResponse<Comment>> addComment(long articleId, String content, long parentId, String token) {
        return observe(getService(ArticleService.class).addComment(articleId, content, parentId, token));
    }

    //文章删除评论
    public Observable<BaseResponse<String>> delComment(long commentId, String token) {
        return observe(getService(ArticleService.class).delComment(commentId, token));
    }

    //文章评论列表
    public Observable<BaseResponse<CommentsFrom>> getComments(long articleId, int page, int perPage, String lt_comment_id, String token) {
        // Paging uses both page/perPage and an lt_comment_id String; all four reach the service as
        // given, so how they combine is up to the service.
        return observe(getService(ArticleService.class).getComments(articleId, page, perPage, lt_comment_id, token));
    }

    //获得点赞
    public Observable<BaseResponse<String>> addPraise(long articleId, String token) {
        // Praise and collection calls come in add/cancel pairs that take the same (articleId,
        // token) arguments.
        return observe(getService(ArticleService.class).addPraise(articleId, token));
    }

    //取消点赞
    public Observable<BaseResponse<String>> cancelPraise(long articleId, String token) {
        return observe(getService(ArticleService.class).cancelPraise(articleId, token));
    }

    //添加收藏
    public Observable<BaseResponse<String>> addCollection(long articleId, String token) {
        return observe(getService(ArticleService.class).addCollection(articleId, token));
    }

    //取消收藏
    public Observable<BaseResponse<String>> cancelCollection(long articleId, String token) {
        return observe(getService(ArticleService.class).cancelCollection(articleId, token));
    }

    //付费文章列表
    public Observable<BaseResponse<ArticleModel>> getCostArticleAll(int page, int perPage, String token) {
        // Sends fixed 0 and true ahead of paging. token passes through as given, null included.
        return observe(getService(ArticleService.class).getCostArticleAll(0, true, page, perPage, token));
    }

    //购买付费文章
    public Observable<BaseResponse<String>> buy(long articleId, String token) {
        return observe(getService(ArticleService.class).buy(articleId, token));
    }

    //获取我参与的付费文章
    public Observable<BaseResponse<ArticleModel>> getCostArticleMy(int page, int perPage, String lt_order_id, String token) {
        // Passes page, perPage and an lt_order_id String side by side, as getComments does.
        return observe(getService(ArticleService.class).getCostArticleMy(page, perPage, lt_order_id, token));
    }

    //获取我发布的文章
    public Observable<BaseResponse<ArticleModel>> getMyArticle(int page, int perPage, String token) {
        return observe(getService(ArticleService.class).getMyArticle(page, perPage, token));
    }

    public Observable<BaseResponse<ArticleModel>> getSearchAll(String title, int page, int perPage) {
        return observe(getService(ArticleService.class).getSearchAll(title, page, perPage));
    }
}
