package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.course.Course;
import com.braterix.library.model.course.CourseDetail;
import com.braterix.library.model.course.CourseItem;
import com.braterix.library.model.course.CourseLive;
import com.braterix.library.services.CourseService;

import io.reactivex.Observable;

/**
 * Each method forwards its arguments unchanged to CourseService and wraps the call with observe.
 */
public class CourseResponse extends ObjectLoader {
    /**
     * 开课
     *
     * @param title
     * @param content
     * @param recommend_image
     * @param start_type      付费方式(0:免费1:猜币,2:RMB)
     * @param price
     * @param endTime
     * @param description
     * @param start_date      开课时间
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> create(String title, String content, String recommend_image,
                                                   int start_type, String price, String endTime,
                                                   String description, String start_date, String token) {
        // price is a String and start_type is an int code. Neither is checked against the other
        // here.
        return observe(getService(CourseService.class).create(title, content, recommend_image, start_type,
                price, endTime, description, start_date, token));
    }

    /**
     * 课程列表
     *
     * @param type 课程类型(0所有,1:付费课程,2免费课程,3直播中）
     * @param page
     * @param size
     * @return
     */

    public Observable<BaseResponse<ModelFrom<Course>>> getAlls(int type, int page, long size, long userId) {
        // size is a long here, not an int as in getMy. This call sends userId but no token.
        return observe(getService(CourseService.class).getAlls(type, page, size, userId));
    }

    /**
     * 我的课程列表
     *
     * @param page
     * @param size
     * @param token
     * @param sign
     * @return
     */

    public Observable<BaseResponse<ModelFrom<Course>>> getMy(int page, int size, long userId, String token, String sign) {
        // This sends userId together with token and sign.
        return observe(getService(CourseService.class).getMy(page, size, userId, token, sign));
    }


    /**
     * 通过猜币或者钱币购买课程
     *
     * @param id
     * @param type
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> buy(long id, int type, String token) {
        // type is passed through as given. Whether it must match the course's start_type is not
        // checked here.
        return observe(getService(CourseService.class).buy(id, type, token));
    }

    /**
     * 获取支付宝或者微信支付的订单信息
     *
     * @param id
     * @param token
     * @return
     */

    public Observable<BaseResponse<PayData>> payType(long id, String token) {
        return observe(getService(CourseService.class).payType(id, token));
    }

    /**
     * @param id
     * @return
     */

    public Observable<BaseResponse<CourseDetail>> getCourseInfo(long id) {
        // Only the id is sent. No token goes with this request.
        return observe(getService(CourseService.class).getCourseInfo(id));
    }

    /**
     * 判断该课程是否可以显示（除去主播内部分享显示）
     *
     * @param id
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> getPermission(long id, String token) {
        return observe(getService(CourseService.class).getPermission(id, token));
    }

    /**
     * 获取课程
     *
     * @param id
     * @param token
     * @return
     */
    public Observable<BaseResponse<CourseLive>> detail(long id, String token) {
        return observe(getService(CourseService.class).detail(id, token));
    }

    /**
     * 获取课程录播列表
     *
     * @param id
     * @param token
     * @param page
     * @param size
     * @return
     */
    public Observable<BaseResponse<ModelFrom<CourseItem>>> getItems(long id, String token, int page, int size, String sign) {
        // token comes before page and size here, unlike most list calls, and sign comes last.
        return observe(getService(CourseService.class).getItems(id, token, page, size, sign));
    }

    /**
     * 开启猜币付费
     *
     * @param id
     * @param token
     * @return
     */

    public Observable<BaseResponse<String>> open(long id, String token) {
        return observe(getService(CourseService.class).open(id, token));
    }

    /**
     * 关闭猜币付费
     *
     * @param id
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> close(long id, String token) {
        return observe(getService(CourseService.class).close(id, token));
    }

}
