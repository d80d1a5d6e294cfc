/*
 * Wraps BookService calls for books. Unlike the sibling response classes, it creates the service
 * once in its constructor and reuses it for every method. Each method passes its arguments
 * straight through and returns the call wrapped by observe.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.RetrofitServiceManager;
import com.braterix.library.model.books.BookDetail;
import com.braterix.library.model.books.BookFrom;
import com.braterix.library.model.books.BookType;
import com.braterix.library.model.books.HotBookFrom;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.services.BookService;

import io.reactivex.Observable;

import java.util.ArrayList;

public class BookResponse extends ObjectLoader {
    /**
     * Built once per BookResponse instance by RetrofitServiceManager; every method reads it, so it
     * must be set before any call, which the constructor guarantees.
     */
    private BookService mService;

    /**
     * Constructing a BookResponse therefore calls RetrofitServiceManager.getInstance() at once,
     * not on the first request.
     */
    public BookResponse() {
        mService = RetrofitServiceManager.getInstance().create(BookService.class);
    }

    //获取电子书目录
    public Observable<BaseResponse<ArrayList<BookType>>> getBookMenu() {
        return observe(mService.getBookMenu());
    }

    //热门电子书
    public Observable<BaseResponse<HotBookFrom>> getHotBook() {
        return observe(mService.getHotBook());
    }

    //获取电子书列表
    public Observable<BaseResponse<BookFrom>> getBookAll(String typeName, long ltBookId, int page, int size) {
        // This overload takes a type name first. The other takes an int type id, so argument types
        // pick the overload.
        return observe(mService.getBookAll(typeName, ltBookId, page, size));
    }

    //获取电子书列表
    public Observable<BaseResponse<BookFrom>> getBookAll(int typeId, long ltBookId, int page, int perPage) {
        // Takes an int type id; ltBookId and the paging arguments come in the same order as in the
        // String overload.
        return observe(mService.getBookAll(typeId, ltBookId, page, perPage));
    }

    //电子书热门列表
    public Observable<BaseResponse<BookFrom>> getHotAll(long ltBookId, int page, int perPage) {
        // No type argument: only ltBookId and paging are sent.
        return observe(mService.getHotAll(ltBookId, page, perPage));
    }

    //电子书详情
    public Observable<BaseResponse<BookDetail>> getDetail(long idBook, String token) {
        return observe(mService.getDetail(idBook, token));
    }

    //电子书评论列表
    public Observable<BaseResponse<CommentsFrom>> getComments(long idBook, int page, int perPage, long ltCommentId, String token) {
        // ltCommentId is a long here, while ArticleResponse.getComments takes it as a String.
        return observe(mService.getComments(idBook, page, perPage, ltCommentId, token));
    }

    //获得点赞
    public Observable<BaseResponse<String>> praise(long id, String token) {
        // praise and collection have shorter names than ArticleResponse's addPraise and
        // addCollection but take the same (id, token) pair.
        return observe(mService.praise(id, token));
    }

    //取消点赞
    public Observable<BaseResponse<String>> cancelPraise(long id, String token) {
        return observe(mService.cancelPraise(id, token));
    }

    //添加收藏
    public Observable<BaseResponse<String>> collection(long id, String token) {
        return observe(mService.collection(id, token));
    }

    //取消收藏
    public Observable<BaseResponse<String>> cancelCollection(long id, String token) {
        return observe(mService.cancelCollection(id, token));
    }

    /**
     * Sends only the book id and token; unlike CalculateResponse.buy, no quantity is passed.
     */
    public Observable<BaseResponse<String>> pay(long idBook, String token) {
        return observe(mService.pay(idBook, token));
    }


}
