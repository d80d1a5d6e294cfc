/*
 * Maps Search objects to rows of SEARCH for greenDAO, using one column order throughout: _id,
 * CONTENT and CREATED_AT as Properties ordinals 0 to 2, bind indices 1 to 3 and cursor offsets
 * offset to offset+2. Every column accepts NULL, so a null field is stored as NULL and read back
 * as null.
 */
package com.braterix.library.base.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braterix.library.base.Search;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the table "SEARCH" (搜索记录), written to the greenDAO API.
 */
public class SearchDao extends AbstractDao<Search, Long> {

    public static final String TABLENAME = "SEARCH";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public static final Property CreatedAt = new Property(2, String.class, "createdAt", false, "CREATED_AT");
    }

    public SearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        // There is no unique constraint on CONTENT, so saving the same text twice gives two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"SEARCH\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"CONTENT\" TEXT, \"CREATED_AT\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Search entity) {
        // Clearing first matters because the statement is reused: an index left unbound must read
        // as NULL, not as the previous entity's value.
        stmt.clearBindings();
        // Leaving _id unbound when it is null lets SQLite assign it on insert.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getContent() != null) {
            stmt.bindString(2, entity.getContent());
        }
        if (entity.getCreatedAt() != null) {
            stmt.bindString(3, entity.getCreatedAt());
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Search entity) {
        // Shares the binding code through greenDAO's statement wrapper.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Search readEntity(Cursor cursor, int offset) {
        Search entity = new Search();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Search entity, int offset) {
        // Each column is null-checked since none of them is NOT NULL; offset is where this
        // entity's columns start in the cursor.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Search entity, long rowId) {
        // Writes the generated row id back into the object and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Search entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(Search entity) {
        // A null id marks an object that has not yet been inserted.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
