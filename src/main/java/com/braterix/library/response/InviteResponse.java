package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.invite.InviteHome;
import com.braterix.library.model.invite.InviteModel;
import com.braterix.library.services.InviteService;

import io.reactivex.Observable;

/**
 * Each method forwards its arguments unchanged to InviteService and wraps the call with observe.
 */
public class InviteResponse  extends ObjectLoader{
    public Observable<BaseResponse<InviteHome>> getInvite(String token){
        return observe(getService(InviteService.class).getInvite(token));
    }

    /**
     * This returns InviteModel directly, not wrapped in BaseResponse, unlike getInvite.
     * is_consume is an int passed through as given.
     */
    public Observable<InviteModel> getInviteList(int page, int size, String start_date, String end_date, String lt_invite_user_id, int is_consume, String token){
        return observe(getService(InviteService.class).getInviteList(page,size,start_date,end_date,lt_invite_user_id,is_consume,token));
    }

    /**
     * lt_income_id comes after the date range here, as lt_invite_user_id does in getInviteList. Every
     * argument is a String apart from page and size, so a misordered call still compiles.
     */
    public Observable<InviteModel> getIncomesList(int page, int size, String start_date, String end_date, String lt_income_id, String date_type, String token){
        return observe(getService(InviteService.class).getIncomesList(page,size,start_date,end_date,lt_income_id,date_type,token));
    }
}
