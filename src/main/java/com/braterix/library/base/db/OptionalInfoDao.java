/*
 * Maps OptionalInfo objects to rows of OPTIONAL_INFO for greenDAO: createTable makes the table,
 * bindValues copies an object's fields into a statement for insert or update, and readEntity
 * copies a cursor row back into an object. Properties, the CREATE TABLE column order, the 1-based
 * bind indices and the cursor offsets all follow one order, id first and then the ten data
 * columns, so a column added or moved must be changed in all four places together. The key is the
 * auto-increment _id, written back into the object after each insert.
 */
package com.braterix.library.base.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braterix.library.base.OptionalInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the table "OPTIONAL_INFO" (自选), written to the greenDAO API.
 */
public class OptionalInfoDao extends AbstractDao<OptionalInfo, Long> {

    public static final String TABLENAME = "OPTIONAL_INFO";

    /**
     * Ordinal n is bind index n+1 and cursor column offset+n; greenDAO also builds its column list
     * and queries from these.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public static final Property PairId = new Property(2, int.class, "pairId", false, "PAIR_ID");
        public static final Property ExchangeId = new Property(3, String.class, "exchangeId", false, "EXCHANGE_ID");
        public static final Property Rank = new Property(4, int.class, "rank", false, "RANK");
        public static final Property CnName = new Property(5, String.class, "cnName", false, "CN_NAME");
        public static final Property Name = new Property(6, String.class, "name", false, "NAME");
        public static final Property QuoteId = new Property(7, String.class, "quoteId", false, "QUOTE_ID");
        public static final Property QuoteSymbol = new Property(8, String.class, "quoteSymbol", false, "QUOTE_SYMBOL");
        public static final Property BaseId = new Property(9, String.class, "baseId", false, "BASE_ID");
        public static final Property BaseSymbol = new Property(10, String.class, "baseSymbol", false, "BASE_SYMBOL");
    }

    public OptionalInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        // USER_ID, PAIR_ID and RANK are NOT NULL to match their primitive fields, while the text
        // columns accept NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"OPTIONAL_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"USER_ID\" INTEGER NOT NULL, "
                + "\"PAIR_ID\" INTEGER NOT NULL, \"EXCHANGE_ID\" TEXT, \"RANK\" INTEGER NOT NULL, \"CN_NAME\" TEXT, \"NAME\" TEXT, "
                + "\"QUOTE_ID\" TEXT, \"QUOTE_SYMBOL\" TEXT, \"BASE_ID\" TEXT, \"BASE_SYMBOL\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, OptionalInfo entity) {
        // greenDAO reuses statements, so clearing first keeps a value bound for the previous
        // entity from leaking into an index this entity leaves unbound.
        stmt.clearBindings();
        // A null id leaves index 1 unbound, so it is NULL and SQLite assigns the row id; for
        // example, an entity with id null, userId 7 and exchangeId null is inserted with an _id
        // chosen by SQLite, USER_ID 7 and EXCHANGE_ID NULL.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getPairId());
        bindString(stmt, 4, entity.getExchangeId());
        stmt.bindLong(5, entity.getRank());
        bindString(stmt, 6, entity.getCnName());
        bindString(stmt, 7, entity.getName());
        bindString(stmt, 8, entity.getQuoteId());
        bindString(stmt, 9, entity.getQuoteSymbol());
        bindString(stmt, 10, entity.getBaseId());
        bindString(stmt, 11, entity.getBaseSymbol());
    }

    /**
     * Leaves the index unbound for a null value, which after clearBindings means NULL in the row.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OptionalInfo entity) {
        // Wraps the platform statement so both overloads run the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected OptionalInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is 0 for a plain query
        // on this table.
        OptionalInfo entity = new OptionalInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, OptionalInfo entity, int offset) {
        // Only the nullable columns are checked with isNull; the NOT NULL ones are read directly,
        // for example offset+4 is RANK.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setPairId(cursor.getInt(offset + 2));
        entity.setExchangeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRank(cursor.getInt(offset + 4));
        entity.setCnName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQuoteId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQuoteSymbol(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBaseId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBaseSymbol(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(OptionalInfo entity, long rowId) {
        // Writes the new row id back so the same object can later be updated or deleted by its
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(OptionalInfo entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(OptionalInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
