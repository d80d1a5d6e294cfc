package com.braterix.library;

import android.content.Context;

import com.braterix.library.base.db.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens the app's database ("braterix.db": the watchlist, the search history and the hidden
 * users). The application calls init once when it starts, before any StockResponse or
 * UserShieldingResponse is made.
 */
public class GreendaoUtil {

    private static final int SCHEMA_VERSION = 1;

    private static DaoSession mDaoSession;

    public static void init(Context context) {
        Database db = new DatabaseOpenHelper(context.getApplicationContext(), "braterix.db", SCHEMA_VERSION) {
            @Override
            public void onCreate(Database db) {
                DaoSession.createAllTables(db);
            }
        }.getWritableDb();
        mDaoSession = new DaoSession(db);
    }

    public static DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
