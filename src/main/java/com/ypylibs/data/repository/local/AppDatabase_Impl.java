/*
 * Supplies what Room needs to open AppDatabase. That is an open helper whose delegate creates the
 * friends table, records the identity hash and runs the registered callbacks; an invalidation
 * tracker watching friends; and a lazily built FriendDaoImpl. Room calls createOpenHelper and
 * createInvalidationTracker itself while the database is built, and the helper's callbacks fire
 * when SQLite first creates or opens the file.
 */
package com.ypylibs.data.repository.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.friends.dao.FriendDao;
import app.friends.dao.FriendDaoImpl;

/**
 * Written in the shape of Room's generated code, like FriendDaoImpl: Room.databaseBuilder finds this
 * class by the name of AppDatabase plus "_Impl".
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    private volatile FriendDao _friendDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) is the schema version; it and the two identity hashes passed below must
        // match what createAllTables writes, or RoomOpenHelper rejects the database when it opens
        // it.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and nullability must match the Friend entity: uid is the primary
                // key, the three text columns may be null, and the three integer columns may not.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `friends` (`uid` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, `push_token` TEXT, `time_stamp` INTEGER NOT NULL, `is_block` INTEGER NOT NULL, `is_blocked` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // RoomOpenHelper later reads this hash back and compares it with friends_v1.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'friends_v1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room calls this when it recreates the schema instead of migrating; the master
                // table stays, and createAllTables then overwrites its hash row through INSERT OR
                // REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `friends`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the invalidation tracker starts on the same
                // connection, and both before the user's onOpen callbacks, so those callbacks can
                // already query.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }
        }, "friends_v1", "friends_v1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only the friends table, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "friends");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries; the delete
        // runs in a transaction, so it either completes or leaves the table unchanged.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `friends`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public FriendDao friendDao() {
        if (_friendDao != null) {
            return _friendDao;
        }
        // The volatile field and the second null check inside the lock make all threads share one
        // FriendDaoImpl.
        synchronized (this) {
            if (_friendDao == null) {
                _friendDao = new FriendDaoImpl(this);
            }
            return _friendDao;
        }
    }
}
