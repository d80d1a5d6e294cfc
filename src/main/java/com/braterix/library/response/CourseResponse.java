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
     * @param course_name
     * @param guest_ids
     * @param stop_sell_date
     * @param price      付费方式(0:免费1:猜币,2:RMB)
     * @param start_date      开课时间
     * @param end_date
     * @param lesson_count
     * @param introduce
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> create(String course_name, String guest_ids, String stop_sell_date,
                                                   int price, String start_date, String end_date,
                                                   String lesson_count, String introduce, String token) {
        // price is an int code and start_date is a String. Neither is checked against the other
        // here.
        return observe(getService(CourseService.class).create(course_name, guest_ids, stop_sell_date, price,
                start_date, end_date, lesson_count, introduce, token));
    }

    /**
     * 课程列表
     *
     * @param page
     * @param page_size
     * @param user_id
     * @return
     */

    public Observable<BaseResponse<ModelFrom<Course>>> getAlls(int page, int page_size, long user_id, long lt_course_id) {
        // user_id is a long here, as seller_id is in getMy. This call sends user_id but no token.
        return observe(getService(CourseService.class).getAlls(page, page_size, user_id, lt_course_id));
    }

    /**
     * 我的课程列表
     *
     * @param page
     * @param size
     * @param lt_order_id
     * @param token
     * @return
     */

    public Observable<BaseResponse<ModelFrom<Course>>> getMy(int page, int size, long seller_id, String lt_order_id, String token) {
        // This sends seller_id together with lt_order_id and token.
        return observe(getService(CourseService.class).getMy(page, size, seller_id, lt_order_id, token));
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
     * @param lt_item_id
     * @param page
     * @param size
     * @return
     */
    public Observable<BaseResponse<ModelFrom<CourseItem>>> getItems(long id, String lt_item_id, int page, int size, String token) {
        // lt_item_id comes before page and size here, unlike most list calls, and token comes last.
        return observe(getService(CourseService.class).getItems(id, lt_item_id, page, size, token));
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
