package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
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
import com.braterix.library.services.WalletService;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 钱包模块相关数据请求
 */

public class WalletResponse extends ObjectLoader {

    /**
     * 查询是否已生成钱包
     *
     * @param token token
     * @return 钱包信息
     */
    public Observable<BaseResponse<WalletFrom>> getWallet(String token) {
        // Every method here builds the WalletService request and hands it to observe(). None
        // checks token for null or empty before sending.
        return observe(getService(WalletService.class).getWallet(token));
    }

    /**
     * 生成或查询账号
     *
     * @param token token
     * @return 地址信息
     */
    public Observable<BaseResponse<AddresFrom>> getAddress(String coinName,String token) {
        return observe(getService(WalletService.class).getAddress(coinName,token));
    }

    /**
     * 获取兑换币种价格列表
     *
     * @param token
     * @return
     */
    public Observable<BaseResponse<ArrayList<Exchange>>> getExchangeList(String token) {
        return observe(getService(WalletService.class).getExchangeList(token));
    }

    /**
     * 兑换
     *
     * @param token       token
     * @param coin_num    币的数量
     * @param exchange_id 兑换币种id
     * @return
     */
    public Observable<BaseResponse<String>> exchange(String token, double coin_num,
                                                     long exchange_id, String pay_password) {
        // coin_num is a double and is forwarded without rounding. pay_password is also passed
        // through unchanged.
        return observe(getService(WalletService.class).exchange(token, coin_num, exchange_id, pay_password));
    }

    /**
     * 查询币种收入
     *
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getIncomes(String coin_name, String start_date,
                                                          String end_date, int page, int page_size,
                                                          String lt_order_id, String token) {
        // Paging uses both the page number and the lt_order_id String cursor. Arguments reach the
        // service positionally, so their order must match its signature.
        return observe(getService(WalletService.class).getIncomes(coin_name, start_date,
                end_date, page, page_size, lt_order_id, token));
    }

    /**
     * 查询币种支出
     *
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getExpenses(String coin_name, String start_date,
                                                           String end_date, int page, int page_size,
                                                           String lt_order_id, String token) {
        // This takes the same parameters and returns the same OrderFrom result as getIncomes. Only
        // the service method differs, so swapping the two calls still compiles.
        return observe(getService(WalletService.class).getExpenses(coin_name, start_date,
                end_date, page, page_size, lt_order_id, token));
    }

    /**
     * 获取我的币种信息
     *
     * @param token token
     * @return
     */
    public Observable<BaseResponse<WalletInfoFrom>> getWalletMy(String token) {
        return observe(getService(WalletService.class).getWalletMy(token));
    }

    /**
     * 添加币的地址
     */
    public Observable<BaseResponse<String>> addCoinAddress(long coin_id, String coin_address,
                                                           String phone_code, String real_name, String pay_password, String token) {
        // Adding takes coin_id, while updating takes address_id. The other four fields go in the
        // same order for both.
        return observe(getService(WalletService.class).addCoinAddress(coin_id, coin_address,
                phone_code,real_name,pay_password,token));
    }

    /**
     * 获取币种地址
     */
    public Observable<BaseResponse<ArrayList<CoinAddress>>> getCoinAddress(String coin_name, String token) {
        return observe(getService(WalletService.class).getCoinAddress(coin_name, token));
    }

    /**
     * 删除币种地址
     */
    public Observable<BaseResponse<String>> deleteCoinAddress(long address_id, String token) {
        return observe(getService(WalletService.class).deleteCoinAddress(address_id, token));
    }

    /**
     * 修改币种地址
     */
    public Observable<BaseResponse<String>> updateCoinAddress(long address_id, String coin_address,
                                                              String phone_code,String real_name,
                                                              String pay_password,String token) {
        return observe(getService(WalletService.class).updateCoinAddress(address_id, coin_address,
                phone_code,real_name,pay_password, token));
    }

    /**
     * 获取合约信息
     */
    public Observable<BaseResponse<ContractFrom>> getContracts(String coin_name, String token) {
        return observe(getService(WalletService.class).getContracts(coin_name, token));
    }

    /**
     * 提币申请
     */
    public Observable<BaseResponse<String>> extractApply(long coin_id, String address,
                                                         double amount, String pay_password, String sms_code, String token) {
        // amount is a double sent as is. sms_code and pay_password are forwarded unchanged with
        // the request.
        return observe(getService(WalletService.class).extractApply(coin_id, address,
                amount, pay_password, sms_code, token));
    }

    /**
     * 获取提币详情
     */
    public Observable<BaseResponse<Extracts>> getExtractDetail(long extract_id, String token) {
        return observe(getService(WalletService.class).getExtractDetail(extract_id, token));
    }

    /**
     * 获取交易详情
     */
    public Observable<BaseResponse<Extracts>> getTransactionDetail(long id, String token) {
        // This returns the same Extracts model as getExtractDetail, but it is keyed by a
        // transaction id instead of an extract id.
        return observe(getService(WalletService.class).getTransactionDetail(id, token));
    }

    /**
     * 提币记录
     */
    public Observable<BaseResponse<ExtractsFrom>> getExtracts(String coin_name, String start_date,
                                                              String end_date, int page, int page_size,
                                                              String lt_extract_id, String token) {
        // lt_extract_id is a String cursor sent alongside page.
        return observe(getService(WalletService.class).getExtracts(coin_name, start_date,
                end_date, page, page_size, lt_extract_id, token));
    }

    /**
     * 交易记录
     */
    public Observable<BaseResponse<String>> getTransactions(String coin_name, String start_date,
                                                            String end_date, int page, int page_size,
                                                            String lt_transaction_id , String token) {
        // Unlike the other record queries, this yields a raw String payload, so callers must parse
        // it themselves.
        return observe(getService(WalletService.class).getTransactions(coin_name, start_date,
                end_date, page, page_size, lt_transaction_id, token));
    }

    /**
     * 获取币种交易记录
     *
     * @param token
     * @param page
     * @param page_size
     * @param type      交易类型
     * @param status    订单状态
     * @param coin_name
     * @param symbol
     * @return
     */
    public Observable<BaseResponse<CoinOrderFrom>> getFills(String token, int page, int page_size,
                                                            int type, int status, String coin_name, String symbol) {
        // This seven-argument overload carries an order status filter. The six-argument one below
        // omits it, so adding or dropping status switches which request is made.
        return observe(getService(WalletService.class).getFills(token, page, page_size, type, status,
                coin_name, symbol));
    }

    /**
     * 获取当前委托
     *
     * @param token
     * @param page
     * @param page_size
     * @param type
     * @param coin_name
     * @param symbol
     * @return
     */
    public Observable<BaseResponse<CoinOrderFrom>> getFills(String token, int page,
                                                            int page_size, int type,
                                                            String coin_name, String symbol) {
        // This current-orders variant takes the same arguments minus status.
        return observe(getService(WalletService.class).getFills(token, page, page_size, type, coin_name, symbol));
    }
}
