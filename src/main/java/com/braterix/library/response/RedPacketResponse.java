package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.packet.PacketListFrom;
import com.braterix.library.model.packet.RedPacketFrom;
import com.braterix.library.services.RedPacketService;

import io.reactivex.Observable;

public class RedPacketResponse extends ObjectLoader {
    /**
     * money is a long and licai is a double. Both are forwarded without conversion or range
     * checks.
     */
    public Observable<BaseResponse<String>> create(long money, int num, long cid, int layout_id, double licai, String message, String token) {
        return observe(getService(RedPacketService.class).create(money, num, cid, layout_id, licai, message, token));
    }

    /**
     * token comes before id here and in auth, but after rid in details, so argument order differs
     * between these calls.
     */
    public Observable<BaseResponse<Double>> grab(String token, String id) {
        return observe(getService(RedPacketService.class).grab(token, id));
    }

    public Observable<BaseResponse<Integer>> auth(String token, String id) {
        return observe(getService(RedPacketService.class).auth(token, id));
    }

    public Observable<BaseResponse<RedPacketFrom>> details(String rid, String token) {
        return observe(getService(RedPacketService.class).details(rid, token));
    }

    public Observable<BaseResponse<PacketListFrom>> getList(int page_size, int page, String token, String type) {
        return observe(getService(RedPacketService.class).getList(page_size, page, token, type));
    }


}
