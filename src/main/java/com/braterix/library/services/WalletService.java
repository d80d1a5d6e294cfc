/*
 * Retrofit calls for the coin wallet: contracts and saved addresses, exchanges, income, expense,
 * fill, extract and transaction histories, and extract applications. Most are scoped by a
 * coin_type String. getExchangeList is the only one without a session token. addCoinAddress,
 * updateCoinAddress and extractApply post both email_code and code. List calls send page and
 * page_size as ints, which are always present, plus a String cursor that Retrofit omits when null.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.order.OrderFrom;
import com.braterix.library.model.wallet.AddresFrom;
import com.braterix.library.model.wallet.CoinAddress;
import com.braterix.library.model.wallet.CoinOrderFrom;
import com.braterix.library.model.wallet.ContractFrom;
import com.braterix.library.model.wallet.Exchange;
import com.braterix.library.model.wallet.Extracts;
import com.braterix.library.model.wallet.ExtractsFrom;
import com.braterix.library.model.wallet.WalletFrom;
import com.braterix.library.model.wallet.WalletInfoFrom;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WalletService {

    /**
     * Lists contracts for one coin_type. addCoinAddress and extractApply each take a long
     * contract_id.
     */
    @GET("api/coin/contracts")
    Observable<BaseResponse<ContractFrom>> getContracts(@Query("coin_type") String coinType, @Query("token") String token);//合约列表

    /**
     * Filters saved addresses by protocol rather than coin_type.
     */
    @GET("api/coin/get-address")
    Observable<BaseResponse<ArrayList<CoinAddress>>> getCoinAddress(@Query("protocol") String protocol, @Query("token") String token); // 合约地址列表

    /**
     * Keyed by contract_id. updateCoinAddress sends the same fields but keys on address_id
     * instead.
     */
    @FormUrlEncoded
    @POST("api/coin/add-address")
    Observable<BaseResponse<String>> addCoinAddress(@Field("contract_id") long contract_id, @Field("email_code") String email_code, @Field("code") String code, @Field("address") String address, @Field("remark") String remark, @Field("token") String token);//添加合约地址

    @FormUrlEncoded
    @POST("api/coin/update-address")
    Observable<BaseResponse<String>> updateCoinAddress(@Field("address_id") long address_id, @Field("email_code") String email_code, @Field("code") String code, @Field("address") String address, @Field("remark") String remark, @Field("token") String token);//修改合约地址

    /**
     * Needs only address_id and the token, with no email_code or code.
     */
    @FormUrlEncoded
    @POST("api/coin/del-address")
    Observable<BaseResponse<String>> deleteCoinAddress(@Field("address_id") long address_id, @Field("token") String token);//删除合约地址

    /**
     * The only call here without a token; it is filtered by coin_type alone.
     */
    @GET("api/wallet/exchange-list")
    Observable<BaseResponse<ArrayList<Exchange>>> getExchangeList(@Query("coin_type") String coinType);//兑换列表

    /**
     * coin is a double, which Retrofit turns into text with String.valueOf. For example, 0.5 is
     * sent as "0.5", but 0.0001 is sent as "1.0E-4", and 12345678.0 is sent as "1.2345678E7".
     */
    @FormUrlEncoded
    @POST("api/wallet/exchange")
    Observable<BaseResponse<String>> exchange(@Field("coin_type") String coinType, @Field("coin") double coin, @Field("exchange_id") long exchange_id, @Field("token") String token);//兑换

    /**
     * getIncomes takes the identical parameter list, in the same order, against
     * api/wallet/incomes.
     */
    @GET("api/wallet/expenses")
    Observable<BaseResponse<OrderFrom>> getExpenses(@Query("start_date") String startDate, @Query("end_date") String endDate, @Query("coin_type") String coinType, @Query("page_size") int pageSize, @Query("page") int page, @Query("lt_order_id") String ltOrderId, @Query("token") String token);//支出列表

    /**
     * Returns the same Extracts type as getTransactionDetail.
     */
    @GET("api/wallet/extract-detail")
    Observable<BaseResponse<Extracts>> getExtractDetail(@Query("extract_id") long extract_id, @Query("token") String token);//提币详情

    /**
     * Its cursor is lt_extract_id, not the lt_order_id used by the order lists.
     */
    @GET("api/wallet/extracts")
    Observable<BaseResponse<ExtractsFrom>> getExtracts(@Query("start_date") String startDate, @Query("end_date") String endDate, @Query("coin_type") String coinType,
                                                       @Query("page_size") int pageSize, @Query("page") int page, @Query("lt_extract_id") String ltExtractId,
                                                       @Query("token") String token);//提币列表

    /**
     * The parameter type is sent as item_type. status is a primitive int and so always sent; the
     * overload below is the only way to leave status out.
     */
    @GET("api/wallet/fills")
    Observable<BaseResponse<CoinOrderFrom>> getFills(@Query("coin_type") String coinType,
                                                     @Query("item_type") int type,
                                                     @Query("status") int status,
                                                     @Query("page_size") int pageSize,
                                                     @Query("page") int page, @Query("lt_order_id") String ltOrderId, @Query("token") String token);

    /**
     * Same path as the overload above, without status, so the server receives no status filter at
     * all.
     */
    @GET("api/wallet/fills")
    Observable<BaseResponse<CoinOrderFrom>> getFills(@Query("coin_type") String coinType,
                                                     @Query("item_type") int type,
                                                     @Query("page_size") int pageSize,
                                                     @Query("page") int page, @Query("lt_order_id") String ltOrderId, @Query("token") String token);


    /**
     * Shares its parameter list with getExpenses; the coin_type and date strings are dropped when
     * null.
     */
    @GET("api/wallet/incomes")
    Observable<BaseResponse<OrderFrom>> getIncomes(@Query("start_date") String startDate, @Query("end_date") String endDate, @Query("coin_type") String coinType, @Query("page_size") int pageSize, @Query("page") int page, @Query("lt_order_id") String ltOrderId, @Query("token") String token);//收入列表

    /**
     * Looks up by a long transaction_id but parses into Extracts, the same type as
     * getExtractDetail.
     */
    @GET("api/wallet/transaction-detail")
    Observable<BaseResponse<Extracts>> getTransactionDetail(@Query("transaction_id") long transaction_id, @Query("token") String token);//交易详情

    /**
     * Pages by the lt_tx_sn cursor. The data is returned as a raw String rather than a parsed
     * model.
     */
    @GET("api/wallet/transactions")
    Observable<BaseResponse<String>> getTransactions(@Query("start_date") String startDate, @Query("end_date") String endDate, @Query("coin_type") String coinType, @Query("page_size") int pageSize, @Query("page") int page, @Query("lt_tx_sn") String ltTxSn, @Query("token") String token);//交易列表

    /**
     * Sits under api/user rather than api/wallet, and returns WalletFrom.
     */
    @GET("api/user/wallet")
    Observable<BaseResponse<WalletFrom>> getWallet(@Query("token") String token);//钱包列表

    /**
     * The token comes before coin_type here, the reverse of getContracts. Both are Strings, so
     * swapping the arguments still compiles and sends each value under the other's name.
     */
    @GET("api/wallet/address")
    Observable<BaseResponse<AddresFrom>> getAddress(@Query("token") String token, @Query("coin_type") String coinType);//钱包地址

    /**
     * amount is a double, converted to text the same way as in exchange, so very small or very
     * large values are sent in E notation.
     */
    @FormUrlEncoded
    @POST("api/wallet/extract-apply")
    Observable<BaseResponse<String>> extractApply(@Field("contract_id") long contract_id, @Field("to_address") String to_address, @Field("amount") double amount, @Field("email_code") String email_code, @Field("code") String code, @Field("token") String token);//提币申请

    /**
     * Takes only the token and returns WalletInfoFrom.
     */
    @GET("api/wallet/my")
    Observable<BaseResponse<WalletInfoFrom>> getWalletMy(@Query("token") String token);//钱包信息
}
