/*
 * Wraps the wallet endpoints of WalletService as Observables. Every method looks up the
 * WalletService proxy through ObjectLoader's getService, calls the service method of the same name
 * with its arguments in the order received, and returns that call passed through observe. No
 * method holds state or checks its arguments, so null tokens, empty dates or zero ids reach the
 * service exactly as given.
 */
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
        // The result type is WalletFrom. getWalletMy below takes the same token but yields
        // WalletInfoFrom, so the two responses cannot be swapped for each other.
        return observe(getService(WalletService.class).getWallet(token));
    }

    /**
     * 生成或查询账号
     *
     * @param token    token
     * @return 地址信息
     */
    public Observable<BaseResponse<AddresFrom>> getAddress(String token,String coinType) {
        // coinType is forwarded after token, matching the service signature. Both are Strings, so
        // swapping them would still compile, which means the order must be kept by hand.
        return observe(getService(WalletService.class).getAddress(token,coinType));
    }

    /**
     * 获取兑换币种价格列表
     *
     * @param coinType
     * @return
     */
    public Observable<BaseResponse<ArrayList<Exchange>>> getExchangeList(String coinType) {
        // This is the only call in this class that takes no token. coinType alone selects the
        // list, whose elements are the wallet-package Exchange, not the stock-package type of the
        // same name.
        return observe(getService(WalletService.class).getExchangeList(coinType));
    }

    /**
     * 兑换
     *
     * @param coinType
     * @param coin    币的数量
     * @param exchange_id 兑换币种id
     * @param token       token
     * @return
     */
    public Observable<BaseResponse<String>> exchange(String coinType, double coin,
                                                     long exchange_id, String token) {
        // coin is a double and is forwarded without rounding. token is also passed
        // through unchanged.
        return observe(getService(WalletService.class).exchange(coinType, coin, exchange_id, token));
    }

    /**
     * 查询币种收入
     *
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getIncomes(String startDate, String endDate,
                                                          String coinType, int pageSize, int page,
                                                          String lt_order_id, String token) {
        // startDate, endDate, coinType, lt_order_id and token are all Strings, and pageSize and
        // page are both ints. A transposed argument therefore compiles silently, so the order here
        // must match WalletService.getIncomes exactly.
        return observe(getService(WalletService.class).getIncomes(startDate, endDate,
                coinType, pageSize, page, lt_order_id, token));
    }

    /**
     * 查询币种支出
     *
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getExpenses(String startDate, String endDate,
                                                           String coinType, int pageSize, int page,
                                                           String lt_order_id, String token) {
        // The parameter list and OrderFrom result are identical to getIncomes; only the service
        // method called differs.
        return observe(getService(WalletService.class).getExpenses(startDate, endDate,
                coinType, pageSize, page, lt_order_id, token));
    }

    /**
     * 获取我的币种信息
     *
     * @param token token
     * @return
     */
    public Observable<BaseResponse<WalletInfoFrom>> getWalletMy(String token) {
        // The token is the only input, and the response is typed WalletInfoFrom.
        return observe(getService(WalletService.class).getWalletMy(token));
    }

    /**
     * 添加币的地址
     */
    public Observable<BaseResponse<String>> addCoinAddress(long contract_id, String email_code,
                                                           String code, String address, String remark, String token) {
        // Adding takes contract_id, while updating takes address_id. The other four fields go in the
        // same order for both.
        return observe(getService(WalletService.class).addCoinAddress(contract_id, email_code,
                code,address,remark,token));
    }

    /**
     * 获取币种地址
     */
    public Observable<BaseResponse<ArrayList<CoinAddress>>> getCoinAddress(String protocol, String token) {
        // Filters by protocol rather than coinType, and each element of the returned list is a
        // CoinAddress.
        return observe(getService(WalletService.class).getCoinAddress(protocol, token));
    }

    /**
     * 删除币种地址
     */
    public Observable<BaseResponse<String>> deleteCoinAddress(long address_id, String token) {
        // Besides the token, only the long address_id is sent, unlike updateCoinAddress, which
        // also carries email_code, code, address and remark.
        return observe(getService(WalletService.class).deleteCoinAddress(address_id, token));
    }

    /**
     * 修改币种地址
     */
    public Observable<BaseResponse<String>> updateCoinAddress(long address_id, String email_code,
                                                              String code,String address,
                                                              String remark,String token) {
        // address, remark, code and email_code are all Strings. Reordering them during an edit
        // would compile but send each value under the wrong field.
        return observe(getService(WalletService.class).updateCoinAddress(address_id, email_code,
                code,address,remark, token));
    }

    /**
     * 获取合约信息
     */
    public Observable<BaseResponse<ContractFrom>> getContracts(String coinType, String token) {
        // Returns ContractFrom for one coinType. extractApply and addCoinAddress each take a
        // contract_id as a long.
        return observe(getService(WalletService.class).getContracts(coinType, token));
    }

    /**
     * 提币申请
     */
    public Observable<BaseResponse<String>> extractApply(long contract_id, String address,
                                                         double amount, String email_code, String code, String token) {
        // amount is a double sent as is. code and email_code are forwarded unchanged with
        // the request.
        return observe(getService(WalletService.class).extractApply(contract_id, address,
                amount, email_code, code, token));
    }

    /**
     * 获取提币详情
     */
    public Observable<BaseResponse<Extracts>> getExtractDetail(long extract_id, String token) {
        // The result has the same Extracts type as getTransactionDetail, so callers can handle
        // both with one type; only the service method and the id's name differ.
        return observe(getService(WalletService.class).getExtractDetail(extract_id, token));
    }

    /**
     * 获取交易详情
     */
    public Observable<BaseResponse<Extracts>> getTransactionDetail(long id, String token) {
        // The long id goes unchanged to WalletService.getTransactionDetail together with the
        // token.
        return observe(getService(WalletService.class).getTransactionDetail(id, token));
    }

    /**
     * 提币记录
     */
    public Observable<BaseResponse<ExtractsFrom>> getExtracts(String startDate, String endDate,
                                                              String coinType, int pageSize, int page,
                                                              String lt_extract_id, String token) {
        // The argument shape matches getIncomes, except that lt_extract_id takes the place of
        // lt_order_id and the result is ExtractsFrom.
        return observe(getService(WalletService.class).getExtracts(startDate, endDate,
                coinType, pageSize, page, lt_extract_id, token));
    }

    /**
     * 交易记录
     */
    public Observable<BaseResponse<String>> getTransactions(String startDate, String endDate,
                                                            String coinType, int pageSize, int page,
                                                            String ltTxSn , String token) {
        // Unlike getExtracts, the payload is typed String rather than a model class, so any
        // structure in it must be read by the caller.
        return observe(getService(WalletService.class).getTransactions(startDate, endDate,
                coinType, pageSize, page, ltTxSn, token));
    }

    /**
     * 获取币种交易记录
     *
     * @param coinType
     * @param item_type      交易类型
     * @param status    订单状态
     * @param pageSize
     * @param page
     * @param lt_order_id
     * @param token
     * @return
     */
    public Observable<BaseResponse<CoinOrderFrom>> getFills(String coinType, int item_type, int status,
                                                            int pageSize, int page, String lt_order_id, String token) {
        // This is the seven-argument overload. Java picks it over the six-argument one by argument
        // count alone. item_type, status, pageSize and page are all ints, so a misordered call
        // still compiles.
        return observe(getService(WalletService.class).getFills(coinType, item_type, status, pageSize, page,
                lt_order_id, token));
    }

    /**
     * 获取当前委托
     *
     * @param coinType
     * @param item_type
     * @param page_size
     * @param page
     * @param lt_order_id
     * @param token
     * @return
     */
    public Observable<BaseResponse<CoinOrderFrom>> getFills(String coinType, int item_type,
                                                            int page_size, int page,
                                                            String lt_order_id, String token) {
        // This six-argument overload has no status. The first int after coinType is item_type,
        // followed by page_size and then page, all forwarded to the six-argument
        // WalletService.getFills.
        return observe(getService(WalletService.class).getFills(coinType, item_type, page_size, page, lt_order_id, token));
    }
}
