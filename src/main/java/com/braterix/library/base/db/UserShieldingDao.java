/*
 * Maps UserShielding objects to rows of USER_SHIELDING for greenDAO: _id, USER_ID and
 * SHIELDING_USER_ID, in that order, as Properties ordinals 0 to 2, bind indices 1 to 3 and cursor
 * offsets offset to offset+2. The two user ids are NOT NULL integer columns to match their long
 * fields.
 */
package com.braterix.library.base.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braterix.library.base.UserShielding;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the table "USER_SHIELDING" (屏蔽的用户), written to the greenDAO API.
 */
public class UserShieldingDao extends AbstractDao<UserShielding, Long> {

    public static final String TABLENAME = "USER_SHIELDING";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public static final Property ShieldingUserId = new Property(2, long.class, "shieldingUserId", false, "SHIELDING_USER_ID");
    }

    public UserShieldingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        // Nothing constrains the pair of ids, so inserting the same pair twice stores two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"USER_SHIELDING\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"USER_ID\" INTEGER NOT NULL, \"SHIELDING_USER_ID\" INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, UserShielding entity) {
        // Statements are reused; clearing them keeps the previous entity's id from staying bound
        // when this one's id is null.
        stmt.clearBindings();
        // With no id bound, _id is NULL on insert and SQLite assigns it.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getShieldingUserId());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserShielding entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected UserShielding readEntity(Cursor cursor, int offset) {
        UserShielding entity = new UserShielding();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, UserShielding entity, int offset) {
        // The two user id columns are NOT NULL, so they are read without an isNull check.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setShieldingUserId(cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(UserShielding entity, long rowId) {
        // Stores the generated row id in the object and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(UserShielding entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(UserShielding entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
