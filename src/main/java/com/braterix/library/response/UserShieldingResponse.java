/*
 * Keeps a local greenDAO table of which users each user has blocked, and wraps the remote
 * shielding endpoints. Every local method looks rows up by the pair of owner id and blocked id.
 * comparisonData merges a remote id list, such as the one from getAll, into the table and never
 * removes local rows that the list lacks. addShielding and deleteShield change one pair and report
 * what happened. The remote calls return Observables through the inherited observe and do not
 * touch the table, so callers must keep the two in step themselves.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.GreendaoUtil;
import com.braterix.library.ObjectLoader;
import com.braterix.library.base.UserShielding;
import com.braterix.library.base.db.UserShieldingDao;
import com.braterix.library.model.user.ShieldUser;
import com.braterix.library.services.UserShieldingService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserShieldingResponse extends ObjectLoader {

    /**
     * Resolved once per instance, at construction, from the session GreendaoUtil returns.
     */
    private UserShieldingDao mDao = GreendaoUtil.getmDaoSession().getUserShieldingDao();

    /**
     * 获取该用户 所有屏蔽的用户ID
     */
    public ArrayList<Long> getUserShielding(long userId) {
        // This stays null when the user has no rows, so callers get null rather than an empty
        // list.
        ArrayList<Long> result = null;
        List<UserShielding> list = mDao.queryBuilder().where(UserShieldingDao.Properties.UserId.eq(userId))
                .build().list();
        if (list != null && list.size() > 0) {
            result = new ArrayList<>();
            for (UserShielding shielding : list) {
                result.add(shielding.getShieldingUserId());
            }
        }
        return result;
    }

    /**
     * 本地数据与远程比对
     */
    public void comparisonData(long userId, ArrayList<Long> ids) {
        // Returns without touching the table for a null or empty list or a non-positive owner id.
        // Non-positive ids inside the list are skipped one at a time below.
        if (ids == null || ids.size() <= 0 || userId <= 0)
            return;

        for (long id : ids) {
            if (id <= 0)
                continue;
            // 每次查询新建 builder，where 条件会累加
            QueryBuilder<UserShielding> builder = mDao.queryBuilder();
            // 存下屏蔽的用户Id 用于后 过滤数据
            UserShielding userShielding = builder
                    .where(UserShieldingDao.Properties.UserId.eq(userId), UserShieldingDao.Properties.ShieldingUserId.eq(id))
                    .build().unique();
            // A row is written only when no match exists for this pair, and save inserts it
            // because the new entity has no id. Example: local rows hold blocked id 5 and the
            // remote list is [5, 7], so only 7 is added and 5 stays as it is.
            if (userShielding == null || userShielding.getId() <= 0 || userShielding.getUserId() != userId) {
                userShielding = new UserShielding();
                userShielding.setUserId(userId);
                userShielding.setShieldingUserId(id);
                mDao.save(userShielding);
            }
        }
    }

    /**
     * 获取所有用户 返回 id列表
     *
     * @param token app_id
     */
    public Observable<BaseResponse<ArrayList<Long>>> getAll(String token) {
        return observe(getService(UserShieldingService.class).getAll(token));
    }

    /**
     * 本地保存屏蔽
     */
    public int addShielding(long userId, long ShieldingId) {
        UserShielding userShielding = mDao.queryBuilder()
                .where(UserShieldingDao.Properties.UserId.eq(userId), UserShieldingDao.Properties.ShieldingUserId.eq(ShieldingId))
                .build().unique();
        // Returns 2 when the pair is already stored, 1 when insert gives a positive row id, and 0
        // otherwise. This method never stores the same pair twice.
        if (userShielding != null && userShielding.getId() > 0) {
            return 2;
        } else {
            userShielding = new UserShielding();
            userShielding.setUserId(userId);
            userShielding.setShieldingUserId(ShieldingId);
            return mDao.insert(userShielding) > 0 ? 1 : 0;
        }
    }

    /**
     * 本地删除屏蔽
     */
    public boolean deleteShield(long ShieldingId, long userId) {
        // The parameters come blocked id first and owner id second, the reverse of addShielding.
        // Swapping them would match a different pair.
        UserShielding userShielding = mDao.queryBuilder()
                .where(UserShieldingDao.Properties.UserId.eq(userId), UserShieldingDao.Properties.ShieldingUserId.eq(ShieldingId))
                .build().unique();
        if (userShielding != null) {
            mDao.delete(userShielding);
            return true;
        }
        return false;
    }

    /**
     * 保存屏蔽
     */
    public Observable<BaseResponse<String>> add(long shielding_user_id, String token) {
        // Only the server is told here. The local table is changed separately through
        // addShielding.
        return observe(getService(UserShieldingService.class).add(shielding_user_id, token));
    }

    /**
     * 删除屏蔽用户
     */
    public Observable<BaseResponse<String>> delete(long shielding_user_id, String token) {
        return observe(getService(UserShieldingService.class).delete(shielding_user_id, token));
    }

    /**
     * 屏蔽用户列表
     *
     * @param page     页码
     * @param pageSize 每页显示
     * @param token    app_id
     * @return Observable
     * 返回类型：BaseResponse<ArrayList<ShieldUser>>
     */
    public Observable<BaseResponse<ArrayList<ShieldUser>>> getData(int page,
                                                                   int pageSize,
                                                                   String token) {
        return observe(getService(UserShieldingService.class).getData(page, pageSize, token));
    }

}
