/*
 * Opens one DAO per entity over the same Database and hands them out through getters;
 * createAllTables must have run on a database before these DAOs read or write it. Every table is
 * created with IF NOT EXISTS, so calling createAllTables again on an existing database leaves its
 * tables and rows as they are.
 */
package com.braterix.library.base.db;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of the app's database, written to the greenDAO API. createAllTables makes their tables.
 */
public class DaoSession extends AbstractDaoSession {

    private final OptionalInfoDao optionalInfoDao;
    private final SearchDao searchDao;
    private final UserShieldingDao userShieldingDao;

    public DaoSession(Database db) {
        super(db);
        // Each DaoConfig reads the DAO class's TABLENAME and Properties, so that is where each
        // DAO's table and column list come from.
        optionalInfoDao = new OptionalInfoDao(new DaoConfig(db, OptionalInfoDao.class), this);
        searchDao = new SearchDao(new DaoConfig(db, SearchDao.class), this);
        userShieldingDao = new UserShieldingDao(new DaoConfig(db, UserShieldingDao.class), this);
    }

    public static void createAllTables(Database db) {
        OptionalInfoDao.createTable(db);
        SearchDao.createTable(db);
        UserShieldingDao.createTable(db);
    }

    public OptionalInfoDao getOptionalInfoDao() {
        return optionalInfoDao;
    }

    public SearchDao getSearchDao() {
        return searchDao;
    }

    public UserShieldingDao getUserShieldingDao() {
        return userShieldingDao;
    }
}
