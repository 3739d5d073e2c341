/*
 * Implements the friends queries against a RoomDatabase, binding arguments by position into
 * prepared SQLite statements. The constructor builds the insert adapter and the reusable update
 * statements once. Each write method asserts it is not inside a suspending transaction, acquires
 * its statement, binds the arguments and runs it inside a database transaction. It releases the
 * statement in a finally block. Reads go through a pooled RoomSQLiteQuery and a cursor whose row
 * is mapped to a Friend by column name.
 */
package app.friends.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.friends.model.Friend;

@SuppressWarnings("unused")
public final class FriendDaoImpl implements FriendDao {
    public final RoomDatabase db;

    /**
     * Compiles and binds the INSERT for a Friend, and reuses the compiled statement across
     * inserts.
     */
    public final EntityInsertionAdapter<Friend> insertAdapter;

    /**
     * Shared statements are compiled once and handed out by acquire. A caller that never releases
     * one makes later calls compile a fresh copy instead of reusing the cached one.
     */
    public final SharedSQLiteStatement updateInfoStatement;

    public final SharedSQLiteStatement updateBlockStatement;

    public FriendDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertAdapter = new EntityInsertionAdapter<Friend>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a row with an existing uid fail and roll back the statement
                // rather than replace or skip it, so insertFriend throws on a duplicate.
                return "INSERT OR ABORT INTO `friends` (`uid`,`name`,`avatar`,`push_token`,`time_stamp`,`is_block`,`is_blocked`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Friend value) {
                // Placeholders are 1-based and follow the column list above. The uid, the time
                // stamp and both flags are primitives and are always bound as integers.
                stmt.bindLong(1, value.getUid());
                // bindString does not take null, so a null name, avatar or push token is stored as
                // SQL NULL instead.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAvatar());
                }
                if (value.getPushToken() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPushToken());
                }
                stmt.bindLong(5, value.getTimeStamp());
                stmt.bindLong(6, value.getIsBlock());
                stmt.bindLong(7, value.getIsBlocked());
            }
        };
        new EntityDeletionOrUpdateAdapter<Friend>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `friends` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Friend value) {
                stmt.bindLong(1, value.getUid());
            }
        };
        this.updateInfoStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is name, avatar, push token, is_block, is_blocked, time_stamp,
                // then uid in the WHERE clause, and updateInfo binds indices 1 to 7 in exactly
                // that order.
                String _query = "UPDATE friends SET name = ?,avatar = ?, push_token = ?, is_block = ?, is_blocked = ? , time_stamp = ? WHERE uid= ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE friends SET push_token = ?,time_stamp = ? WHERE uid= ?";
                return _query;
            }
        };
        this.updateBlockStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE friends SET is_block = ?,time_stamp = ? WHERE uid= ?";
                return _query;
            }
        };
    }

    @Override
    public int updateBlock(long uid, int isBlock, long timeStamp) {
        // Throws if the caller is inside a suspending coroutine transaction, where this blocking
        // path must not be used.
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = updateBlockStatement.acquire();
        int _argIndex = 1;
        // Binds in placeholder order: is_block at 1, time_stamp at 2, and uid at 3 for the WHERE
        // clause.
        _stmt.bindLong(_argIndex, isBlock);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timeStamp);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, uid);
        db.beginTransaction();
        try {
            // Since uid is the primary key, the count is 1 when the friend exists and 0 when it
            // does not. For example, updateBlock(42, 1, t) on a table without uid 42 returns 0.
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            // When executeUpdateDelete throws, the transaction was never marked successful, so
            // endTransaction rolls the update back. Releasing afterwards hands the statement back
            // for the next call.
            db.endTransaction();
            updateBlockStatement.release(_stmt);
        }
    }

    @Override
    public int updateInfo(long uid, String name, String avatar, String pushToken, int isBlock,
                          int isBlocked, long timeStamp) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = updateInfoStatement.acquire();
        int _argIndex = 1;
        // Each string is bound as SQL NULL when it is null, which clears that column in the row.
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (avatar == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, avatar);
        }
        _argIndex = 3;
        if (pushToken == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pushToken);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, isBlock);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, isBlocked);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, timeStamp);
        _argIndex = 7;
        // uid goes last, at index 7, to match the WHERE clause.
        _stmt.bindLong(_argIndex, uid);
        db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
            updateInfoStatement.release(_stmt);
        }
    }

    @Override
    public long insertFriend(Friend friend) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // insertAndReturnId binds the friend through the adapter and returns the new row's
            // rowid. A duplicate uid throws, and the transaction is then rolled back.
            long _result = insertAdapter.insertAndReturnId(friend);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Friend getFriend(long uid) {
        final String _sql = "SELECT * FROM friends WHERE uid =? limit 1";
        // Borrows a pooled query sized for one argument. It must be released in the finally block
        // to go back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, and null means no cancellation signal.
        // The cursor stays open until the finally block.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Columns are found by name, so SELECT * still maps correctly if the table's column
            // order differs. A missing column throws before any row is read.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfPushToken = CursorUtil.getColumnIndexOrThrow(_cursor, "push_token");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_block");
            final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blocked");
            final Friend _result;
            // LIMIT 1 allows at most one row, so an unknown uid leaves the cursor empty and the
            // method returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpAvatar;
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                final String _tmpPushToken;
                _tmpPushToken = _cursor.getString(_cursorIndexOfPushToken);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpIsBlock;
                _tmpIsBlock = _cursor.getInt(_cursorIndexOfIsBlock);
                final int _tmpIsBlocked;
                _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
                _result = new Friend(_tmpUid, _tmpName, _tmpAvatar,_tmpPushToken,_tmpTimeStamp,_tmpIsBlock,_tmpIsBlocked);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
