/*
 * Wraps the friends DAO in a single injected instance that opens a Room database named db_repos
 * when it is constructed. Each method fetches the DAO from that database and forwards the call. It
 * returns null instead of a result when the database or the DAO is null. The two update methods
 * stamp the row with the current time.
 */
package app.friends.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Room;

import com.ypylibs.data.repository.local.AppDatabase;

import app.friends.dao.FriendDao;
import app.friends.model.Friend;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FriendRepository {

    public AppDatabase database;

    @Inject
    public FriendRepository(@NonNull Context context) {
        // No allowMainThreadQueries is set, so Room's query and transaction calls, as used by
        // FriendDaoImpl, throw when made on the main thread.
        database = Room.databaseBuilder(context, AppDatabase.class, "db_repos").build();
    }

    public final @Nullable Friend getFriend(long uid) {
        if (database != null) {
            FriendDao friendDao = database.friendDao();
            if (friendDao != null) {
                return friendDao.getFriend(uid);
            }
        }
        return null;
    }

    public final @Nullable Integer updateBlock(long uid, int isBlock) {
        if (database != null) {
            FriendDao friendDao = database.friendDao();
            if (friendDao != null) {
                return friendDao.updateBlock(uid, isBlock, System.currentTimeMillis());
            }
        }
        return null;
    }

    public final @Nullable Integer updateInfo(long uid,
                                              @NonNull String name,
                                              int isBlock,
                                              int isBlocked,
                                              @NonNull String avatar,
                                              @NonNull String pushToken) {
        if (database != null) {
            FriendDao friendDao = database.friendDao();
            if (friendDao != null) {
                // Arguments are reordered here: the DAO takes avatar and push token before the two
                // flags, unlike this method's own parameter order.
                return friendDao.updateInfo(uid, name, avatar, pushToken, isBlock, isBlocked, System.currentTimeMillis());
            }
        }
        return null;
    }

    public final @Nullable Long insertFriend(@NonNull Friend friend) {
        if (database != null) {
            FriendDao friendDao = database.friendDao();
            if (friendDao != null) {
                return friendDao.insertFriend(friend);
            }
        }
        return null;
    }
}
