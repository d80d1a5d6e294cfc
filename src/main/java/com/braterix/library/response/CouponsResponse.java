/*
 * Wraps three CouponsService queries, each getting the service through the inherited getService
 * and returning its result passed through observe.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.coupon.CouponActivity;
import com.braterix.library.model.coupon.CouponFrom;
import com.braterix.library.services.CouponsService;

import io.reactivex.Observable;

import java.util.ArrayList;

public class CouponsResponse extends ObjectLoader {

   /**
    * getMy and getWillExpire share the page, size, token shape and both yield a CouponFrom.
    */
   public Observable<BaseResponse<CouponFrom>> getMy(int page, int size, String token){
      return  observe(getService(CouponsService.class).getMy(page,size,token));
   }

   public Observable<BaseResponse<CouponFrom>> getWillExpire(int page, int size, String token){
      return observe(getService(CouponsService.class).getWillExpire(page,size,token));
   }

   /**
    * Unlike the paged calls, this takes an id and an int type and returns a list inside
    * BaseResponse.
    */
   public Observable<BaseResponse<ArrayList<CouponActivity>>> getActivities(long id, int type, String token){
      return observe(getService(CouponsService.class).getActivities(id,type,token));
   }
}
