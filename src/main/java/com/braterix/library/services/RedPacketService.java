/*
 * Declares Retrofit endpoints for red packets: creating one, paging the user's own, reading
 * details, checking access and grabbing. order_id is a String throughout, and details, auth and
 * grab each take it together with a token.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.packet.PacketListFrom;
import com.braterix.library.model.packet.RedPacketFrom;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RedPacketService {
    /**
     * packet_amount is a double written with Java's toString, so 5 goes out as 5.0. item_count and
     * the ids are primitives and are always posted.
     */
    @FormUrlEncoded
    @POST("api/red-packet/create")
    Observable<BaseResponse<String>> create(@Field("target_id") long target_id,
                                            @Field("item_type") int item_type,
                                            @Field("item_id") long item_id,
                                            @Field("item_count") int item_count,
                                            @Field("packet_amount") double packet_amount,
                                            @Field("remark") String remark,
                                            @Field("token") String token);
    /**
     * lt_order_id is a String cursor, so null omits it.
     */
    @GET("api/red-packet/my")
    Observable<BaseResponse<PacketListFrom>> getList(@Query("page") int page,
                                                     @Query("page_size") int pageSize,
                                                     @Query("lt_order_id") String lt_order_id,
                                                     @Query("token") String token);

    @GET("api/red-packet/details")
    Observable<BaseResponse<RedPacketFrom>> details(@Query("order_id") String order_id,
                                                     @Query("token") String token);

    /**
     * Returns an Integer body for an order_id.
     */
    @GET("api/red-packet/auth")
    Observable<BaseResponse<Integer>> auth(@Query("order_id") String order_id,
                                           @Query("token") String token);

    /**
     * A POST whose body is a Double rather than a String.
     */
    @FormUrlEncoded
    @POST("api/red-packet/grab")
    Observable<BaseResponse<Double>> grab(@Field("order_id") String order_id,
                                     @Field("token") String token);

}
