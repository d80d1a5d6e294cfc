/*
 * Gives the stock screens one object for remote market data and for the locally stored watchlist
 * and search history. Network methods take a Retrofit call, either from the mService proxy built
 * in the constructor or from an ApiStockService proxy obtained through the inherited getService,
 * pass it to the inherited observe and return the result without further processing. Watchlist
 * methods read and write OptionalInfo rows through mDao, keyed by user id. myOptional(long),
 * comparison, and addOptionalInfo when its check flag is set first delete rows of any other user,
 * so afterwards only the given user's rows remain. Search history methods fetch the SearchDao from
 * the greenDAO session on each call.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.GreendaoUtil;
import com.braterix.library.ObjectLoader;
import com.braterix.library.StockRetrofitServiceManager;
import com.braterix.library.base.OptionalInfo;
import com.braterix.library.base.Search;
import com.braterix.library.base.db.OptionalInfoDao;
import com.braterix.library.base.db.SearchDao;
import com.braterix.library.model.stock.Asset;
import com.braterix.library.model.stock.Candles;
import com.braterix.library.model.stock.Coins;
import com.braterix.library.model.stock.DataFrom;
import com.braterix.library.model.stock.Exchange;
import com.braterix.library.model.stock.Market;
import com.braterix.library.model.stock.MarketFrom;
import com.braterix.library.model.stock.Optional;
import com.braterix.library.model.stock.OptionalFrom;
import com.braterix.library.model.stock.StockConfig;
import com.braterix.library.model.stock.StockData;
import com.braterix.library.services.ApiStockService;
import com.braterix.library.services.StockService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Extends ObjectLoader for the getService and observe helpers that every network method here
 * relies on.
 */
public class StockResponse extends ObjectLoader {

    /**
     * StockService proxy used only by getMarkets, getCandles and getAssets; every other network
     * call goes through ApiStockService instead.
     */
    private StockService mService;
    /**
     * Watchlist DAO; every OptionalInfo read and write in this class goes through it, while search
     * history uses a separate SearchDao.
     */
    private OptionalInfoDao mDao;

    /**
     * Both fields are filled once here from the shared Retrofit manager and the greenDAO session,
     * so both must be available by the time an instance is created.
     */
    public StockResponse() {
        mService = StockRetrofitServiceManager.getInstance().create(StockService.class);
        mDao = GreendaoUtil.getmDaoSession().getOptionalInfoDao();
    }

    public Observable<StockData<ArrayList<Market>>> getMarkets(String exchangeId, int limit, int offset) {
        // limit and offset go to StockService unchanged; nothing here checks their range.
        return observe(mService.getMarkets(exchangeId, limit, offset));
    }

    public Observable<StockData<ArrayList<Candles>>> getCandles(String exchange, String interval, String baseId, String quoteId, String start, String end) {
        // All six filters, including the start and end strings, are forwarded as given, with no
        // parsing or order check between start and end.
        return observe(mService.getCandles(exchange, interval, baseId, quoteId, start, end));
    }

    public Observable<BaseResponse<ArrayList<Exchange>>> getExchanges() {
        return observe(getService(ApiStockService.class).getExchanges());
    }

    public Observable<BaseResponse<MarketFrom>> getTradePairs(String exchangeCode, String quote, int page, int pageSize) {
        // Pages by page number and page size, unlike getMarkets, which uses limit and offset.
        return observe(getService(ApiStockService.class).getTradePairs(exchangeCode, quote, page, pageSize));
    }

    public Observable<BaseResponse<MarketFrom>> getCoins(String keyword) {
        // The keyword overload of getCoins returns a MarketFrom, while the paged overload below
        // returns DataFrom<Coins>.
        return observe(getService(ApiStockService.class).getCoins(keyword));
    }

    public Observable<BaseResponse<ArrayList<Optional>>> searchCoins(String keyword) {
        // Returns its matches as Optional entries, the same type the local watchlist methods build
        // and store.
        return observe(getService(ApiStockService.class).searchCoins(keyword));
    }

    public Observable<BaseResponse<DataFrom<Coins>>> getCoins(int page, int pageSize) {
        return observe(getService(ApiStockService.class).getCoins(page, pageSize));
    }

    public Observable<BaseResponse<OptionalFrom>> myOptional(String token) {
        // Fetches the remote watchlist for a token; the long overload further down reads the
        // locally stored copy instead.
        return observe(getService(ApiStockService.class).myOptional(token));
    }

    public Observable<BaseResponse<String>> setOptional(String pairIds, String rankNums, String token) {
        // The id and rank lists travel as single strings; updateOptionalInfo applies the same pair
        // of strings to the local table.
        return observe(getService(ApiStockService.class).setOptional(pairIds, rankNums, token));
    }

    public Observable<BaseResponse<String>> addOptional(String pairIds, String token) {
        return observe(getService(ApiStockService.class).addOptional(pairIds, token));
    }

    public Observable<BaseResponse<String>> deleteOptional(String pairIds, String token) {
        return observe(getService(ApiStockService.class).deleteOptional(pairIds, token));
    }

    // Drops entries of other users, then returns this user's entries ordered by rank
    public ArrayList<Optional> myOptional(long userId) {
        // list() runs twice on the delete query, once to test for rows and once to hand them to
        // deleteInTx, which removes them in one transaction.
        Query<OptionalInfo> queryDeleteBuilder = mDao.queryBuilder().where(OptionalInfoDao.Properties.UserId.notEq(userId)).build();
        if (queryDeleteBuilder.list().size() > 0) {
            mDao.deleteInTx(queryDeleteBuilder.list());
        }

        // Ascending Rank puts a row of rank 1 before one of rank 2.
        List<OptionalInfo> optionalInfos = mDao.queryBuilder().where(OptionalInfoDao.Properties.UserId.eq(userId)).orderAsc(OptionalInfoDao.Properties.Rank).build().list();

        // The result is never null: with no stored rows for the user the caller gets an empty
        // list.
        ArrayList<Optional> optionals = new ArrayList<>();
        if (optionalInfos != null && optionalInfos.size() > 0) {
            if (optionalInfos != null && optionalInfos.size() > 0) {

                for (OptionalInfo optionalInfo : optionalInfos) {
                    // Values are passed to the Optional constructor by position (pair, exchange,
                    // rank, names, quote, base), so reordering either side mixes up values of the
                    // same type without a compile error.
                    optionals.add(new Optional(optionalInfo.getPairId(),
                            optionalInfo.getExchangeId(),
                            optionalInfo.getRank(),
                            optionalInfo.getCnName(),
                            optionalInfo.getName(),
                            optionalInfo.getQuoteId(),
                            optionalInfo.getQuoteSymbol(),
                            optionalInfo.getBaseId(),
                            optionalInfo.getBaseSymbol()));
                }

            }
        }
        return optionals;
    }

    public boolean deleteOptionalInfo(int pairId, long userId) {

        // Every row of this user with the given pairId is removed in one transaction. The result
        // is true whenever the query returns a list, even an empty one, so true does not mean a
        // row was removed.
        List<OptionalInfo> list = mDao.queryBuilder().where(OptionalInfoDao.Properties.UserId.eq(userId), OptionalInfoDao.Properties.PairId.eq(pairId)).build().list();
        if (list != null) {
            mDao.deleteInTx(list);
            return true;
        }
        return false;
    }

    // pairIds and rankNums are comma separated lists of equal length
    public boolean updateOptionalInfo(String pairIds, String rankNums, long userId) {
        // For example, pairIds "5,7" with rankNums "1,2" gives pair 5 rank 1 and pair 7 rank 2. A
        // string made only of commas splits into zero parts, and the method then returns false.
        String[] pairIdS = pairIds.split(",");
        String[] rankNumS = rankNums.split(",");

        if (pairIdS.length <= 0 || pairIdS.length != rankNumS.length) {
            return false;
        }
        for (int i = 0; i < pairIdS.length; i++) {
            // Each matching row of this user is written back with its own update call rather than
            // in one transaction.
            List<OptionalInfo> list = mDao.queryBuilder().where(OptionalInfoDao.Properties.UserId.eq(userId), OptionalInfoDao.Properties.PairId.eq(pairIdS[i])).build().list();
            if (list != null) {
                for (OptionalInfo optionalInfo : list) {
                    // Integer.valueOf throws NumberFormatException for a part that is not an
                    // integer, such as the empty middle part of "1,,2".
                    optionalInfo.setRank(Integer.valueOf(rankNumS[i]));
                    mDao.update(optionalInfo);
                }
            }
        }
        return true;
    }

    public boolean addOptionalInfo(ArrayList<Optional> optionals, long userId, boolean check) {
        // A null or empty list returns false without touching the table; with check set, rows of
        // other users are deleted before anything is added.
        if (optionals != null && optionals.size() > 0) {
            QueryBuilder<OptionalInfo> queryBuilder = mDao.queryBuilder();
            if (check) {
                Query<OptionalInfo> queryDeleteBuilder = queryBuilder.where(OptionalInfoDao.Properties.UserId.notEq(userId)).build();
                if (queryDeleteBuilder.list().size() > 0) {
                    mDao.deleteInTx(queryDeleteBuilder.list());
                }
            }

            // New rows continue after the current count. With 2 stored rows, two new pairs get
            // ranks 3 and 4. rank only advances when a row is saved, so skipped duplicates leave
            // no gap.
            int rank = mDao.queryBuilder().where(OptionalInfoDao.Properties.UserId.eq(userId)).build().list().size() + 1;

            for (Optional optional : optionals) {

                // Null entries are skipped and do not advance rank.
                if (optional != null) {
                    // Here a pair is identified by its base, exchange and quote ids, not by pairId
                    // as in comparison and deleteOptionalInfo.
                    Query<OptionalInfo> query = mDao.queryBuilder().where(OptionalInfoDao.Properties.UserId.eq(userId),
                            OptionalInfoDao.Properties.BaseId.eq(optional.baseId),
                            OptionalInfoDao.Properties.ExchangeId.eq(optional.exchangeId),
                            OptionalInfoDao.Properties.QuoteId.eq(optional.quoteId)).build();
                    // Only pairs not yet stored for this user are added
                    if (query == null || query.list() == null || query.list().size() <= 0) {
                        OptionalInfo unique = query.unique();
                        OptionalInfo optionalInfo = new OptionalInfo();
                        optionalInfo.setBaseId(optional.baseId);
                        optionalInfo.setBaseSymbol(optional.baseSymbol);
                        optionalInfo.setCnName(optional.cnName);
                        optionalInfo.setName(optional.name);
                        optionalInfo.setExchangeId(optional.exchangeId);
                        optionalInfo.setPairId(optional.pairId);
                        optionalInfo.setQuoteId(optional.quoteId);
                        optionalInfo.setQuoteSymbol(optional.quoteSymbol);
                        optionalInfo.setRank(rank);
                        optionalInfo.setUserId(userId);
                        mDao.save(optionalInfo);
                        rank++;
                    }
                }
            }

            return true;
        }

        return false;
    }

    // Syncs the local entries with the given list: updates ranks of known pairs, stores unknown ones
    public boolean comparison(ArrayList<Optional> optionals, long userId) {

        if (optionals != null && optionals.size() > 0) {
            QueryBuilder<OptionalInfo> queryBuilder = mDao.queryBuilder();
            // Rows of other users are dropped only when the incoming list is non-empty; a null or
            // empty list leaves the table untouched and still returns true.
            Query<OptionalInfo> queryDeleteBuilder = queryBuilder.where(OptionalInfoDao.Properties.UserId.notEq(userId)).build();
            if (queryDeleteBuilder.list().size() > 0) {
                mDao.deleteInTx(queryDeleteBuilder.list());
            }

            // Added rows are ranked from the list size upward. With 3 incoming pairs of which two
            // are new, those two get ranks 3 and 4, while known pairs take their rank from the
            // incoming Optional.
            int rank = optionals.size();
            for (Optional optional : optionals) {
                Query<OptionalInfo> infoQueryBuilder = mDao.queryBuilder().where(OptionalInfoDao.Properties.UserId.eq(userId), OptionalInfoDao.Properties.PairId.eq(optional.pairId)).build();
                // Matching is by pairId. Zero matches and several matches both land here and save
                // a new row; any existing rows are left in place.
                if (infoQueryBuilder == null || infoQueryBuilder.list() == null || infoQueryBuilder.list().size() != 1) {
                    OptionalInfo optionalInfo = new OptionalInfo();
                    optionalInfo.setBaseId(optional.baseId);
                    optionalInfo.setBaseSymbol(optional.baseSymbol);
                    optionalInfo.setCnName(optional.cnName);
                    optionalInfo.setName(optional.name);
                    optionalInfo.setExchangeId(optional.exchangeId);
                    optionalInfo.setPairId(optional.pairId);
                    optionalInfo.setQuoteId(optional.quoteId);
                    optionalInfo.setQuoteSymbol(optional.quoteSymbol);
                    optionalInfo.setRank(rank);
                    optionalInfo.setUserId(userId);
                    mDao.save(optionalInfo);
                    rank++;
                } else {
                    OptionalInfo info = infoQueryBuilder.unique();
                    // Only a changed rank triggers a write; other fields of an existing row are
                    // not refreshed from the incoming Optional.
                    if (info.getRank() != optional.rank) {
                        info.setRank(optional.rank);

                        mDao.update(info);
                    }

                }

            }
        }


        return true;
    }

    public Observable<StockData<ArrayList<Asset>>> getAssets(String ids) {
        // ids is forwarded as one string and is not split here.
        return observe(mService.getAssets(ids));
    }


    public List<Search> getHistorySearch() {

        // With no where clause or ordering, this returns every stored search in whatever order the
        // database yields.
        return GreendaoUtil.getmDaoSession().getSearchDao().queryBuilder().list();
    }

    // Returns null when the content is already stored
    public Search addSearch(String content) {

        SearchDao searchDao = GreendaoUtil.getmDaoSession().getSearchDao();
        // Only an exact content match counts as already stored.
        List<Search> list = searchDao.queryBuilder().where(SearchDao.Properties.Content.eq(content)).build().list();
        if (list != null && list.size() > 0)
            return null;

        Search search = new Search();
        search.setContent(content);
        // The creation time is stored as whole seconds in text form; for example, a
        // currentTimeMillis of 5,500 becomes "5".
        search.setCreatedAt(String.valueOf((int) (System.currentTimeMillis() / 1000)));
        searchDao.insert(search);
        return search;
    }

    public boolean deleteSearch(Search search) {
        // Removes the given entity in a transaction; the method returns true regardless of the
        // outcome.
        GreendaoUtil.getmDaoSession().getSearchDao().deleteInTx(search);
        return true;
    }

    public boolean deleteSearchAll() {
        // Clears the whole search table; always returns true.
        GreendaoUtil.getmDaoSession().getSearchDao().deleteAll();
        return true;
    }

    public boolean isAddOptionalInfo(long userId, String exchangeId, String baseId, String quoteId) {
        // A null exchange, base or quote id skips the query and returns false. Otherwise the
        // result is true when one or more rows match all four values, the same columns
        // addOptionalInfo uses to detect duplicates.
        boolean check = false;
        if (exchangeId != null && baseId != null && quoteId != null) {
            List<OptionalInfo> list = mDao.queryBuilder().where(OptionalInfoDao.Properties.UserId.eq(userId),
                    OptionalInfoDao.Properties.ExchangeId.eq(exchangeId),
                    OptionalInfoDao.Properties.BaseId.eq(baseId),
                    OptionalInfoDao.Properties.QuoteId.eq(quoteId)).build().list();
            if (list != null && list.size() >= 1)
                check = true;
        }
        return check;
    }

    public Observable<BaseResponse<StockConfig>> getConfig() {
        return observe(getService(ApiStockService.class).getConfig());
    }
}
