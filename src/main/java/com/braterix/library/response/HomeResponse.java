package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.AppModel;
import com.braterix.library.model.HomeModel;
import com.braterix.library.model.Market;
import com.braterix.library.model.QrCode;
import com.braterix.library.model.home.HomeHot;
import com.braterix.library.model.home.LiveAttentionFrom;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.model.user.SquareUser;
import com.braterix.library.model.videos.Video;
import com.braterix.library.services.HomeService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Each method forwards its arguments to HomeService and wraps the call with observe.
 */
public class HomeResponse extends ObjectLoader {
    public Observable<BaseResponse<HomeModel>> getIndex(int page_size, String token) {
        // page_size is an int here.
        return observe(getService(HomeService.class).getIndex(page_size, token)).map(new Function<BaseResponse<HomeModel>, BaseResponse<HomeModel>>() {
            @Override
            public BaseResponse<HomeModel> apply(BaseResponse<HomeModel> homeModelBaseResponse) throws Exception {
                // The mapping function returns each response as received, so the stream carries
                // the same values observe would emit alone.
                return homeModelBaseResponse;
            }
        });
    }

    /**
     * 获取市场模块数据
     *
     * @return
     */
    public Observable<BaseResponse<ArrayList<Market>>> getMarket() {
        return observe(getService(HomeService.class).getMarket());
    }

    /**
     * 获取android版本信息
     *
     * @return
     */
    public Observable<BaseResponse<AppModel>> getAndroidInfo() {
        // This method calls the service method getAndroid.
        return observe(getService(HomeService.class).getAndroid());
    }


    /**
     * 获取源码
     *
     * @return
     */
    public Observable<BaseResponse<QrCode>> getQrCode(int index) {
        // index is forwarded to the service method getAdvertising, whose result is typed as QrCode.
        return observe(getService(HomeService.class).getAdvertising(index));
    }

    /**
     * 获取直播关注和推荐的列表
     *
     * @param page
     * @param size
     * @param token
     * @return
     */
    public Observable<BaseResponse<LiveAttentionFrom>> getLiveMy(int page, int size, String token) {
        return observe(getService(HomeService.class).getLiveMy(page, size, token));
    }

    /**
     * 获取直播关注和推荐的某个列表
     *
     * @param id
     * @param page
     * @param page_size
     * @param token
     * @return
     */
    public Observable<BaseResponse<LiveAttentionFrom>> getLiveMyAll(long id, int page, int page_size, String token) {
        // This takes only id, page and page_size besides the token.
        return observe(getService(HomeService.class).getLiveMyAll(id, page, page_size, token));
    }


    /**
     * 添加直播关注
     *
     * @param id
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> attend(long id, String token) {
        return observe(getService(HomeService.class).attend(id, token));
    }

    /**
     * 取消直播关注
     *
     * @param id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> cancelAttend(long id, String token) {
        return observe(getService(HomeService.class).cancelAttend(id, token));
    }

    /**
     * 获取首页推荐主题下的内容
     *
     * @param lt_recommend_id
     * @param page
     * @param size
     * @param token
     * @return
     */
    public Observable<BaseResponse<ArrayList<TopicMessage>>> getRecommend(long lt_recommend_id, int page, int size, String token) {
        return observe(getService(HomeService.class).getRecommend(lt_recommend_id, page, size, token));
    }

    /**
     * 获取个人页面热门推荐
     * @param token
     * @return
     */
    public Observable<BaseResponse<HomeHot>> getHomeHot(String token){
        return observe(getService(HomeService.class).getHomeHot(token));
    }

    /**
     * 广场推荐
     * @param page
     * @param size
     * @param token
     * @return
     */
    public Observable<BaseResponse<ArrayList<SquareUser>>> getSquareRecommend(int page, int size, String token){
        return observe(getService(HomeService.class).getSquareRecommend(page,size,token));
    }

    /**
     * 人气推荐
     * @param page
     * @param size
     * @param token
     * @return
     */
    public Observable<BaseResponse<ArrayList<SquareUser>>> getSquarePopularity(int page, int size, String token){
        return observe(getService(HomeService.class).getSquarePopularity(page,size,token));
    }

    /**
     * 活跃推荐
     * @param page
     * @param size
     * @param token
     * @return
     */
    public Observable<BaseResponse<ArrayList<SquareUser>>> getSquareActive(int page, int size, String token){
        return observe(getService(HomeService.class).getSquareActive(page,size,token));
    }

    /**
     * 获取精彩推荐
     * @param page
     * @param size
     * @param token
     * @return
     */
    public Observable<BaseResponse<ArrayList<Video>>> getHotVideos(int page, int size, String token){
        return observe(getService(HomeService.class).getHotVideos(page,size,token));
    }

    /**
     * This returns the same HomeModel type as getIndex, but it sends only the token.
     */
    public Observable<BaseResponse<HomeModel>> getRecommendIndex(String token){
        return observe(getService(HomeService.class).getRecommendIndex(token));
    }


}
