/*
 * Forwards RedPacketService requests for creating, grabbing, authorizing, detailing and listing
 * red packets as RxJava Observables, each through the inherited getService and observe. Arguments
 * pass unchanged and in order. grab yields a Double payload, auth an Integer, and create a String.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.packet.PacketListFrom;
import com.braterix.library.model.packet.RedPacketFrom;
import com.braterix.library.services.RedPacketService;

import io.reactivex.Observable;

public class RedPacketResponse extends ObjectLoader {
    /**
     * target_id is a long and packet_amount is a double. Both are forwarded without conversion or
     * range checks.
     */
    public Observable<BaseResponse<String>> create(long target_id, int item_type, long item_id, int item_count, double packet_amount, String remark, String token) {
        return observe(getService(RedPacketService.class).create(target_id, item_type, item_id, item_count, packet_amount, remark, token));
    }

    /**
     * The order id comes before token here, in auth and in details alike.
     */
    public Observable<BaseResponse<Double>> grab(String order_id, String token) {
        return observe(getService(RedPacketService.class).grab(order_id, token));
    }

    public Observable<BaseResponse<Integer>> auth(String order_id, String token) {
        return observe(getService(RedPacketService.class).auth(order_id, token));
    }

    public Observable<BaseResponse<RedPacketFrom>> details(String rid, String token) {
        return observe(getService(RedPacketService.class).details(rid, token));
    }

    /**
     * lt_order_id is a String passed between pageSize and token.
     */
    public Observable<BaseResponse<PacketListFrom>> getList(int page, int pageSize, String lt_order_id, String token) {
        return observe(getService(RedPacketService.class).getList(page, pageSize, lt_order_id, token));
    }


}
