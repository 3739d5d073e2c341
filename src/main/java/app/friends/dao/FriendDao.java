/*
 * Declares the Room queries for the friends table: insert one row, read one row by uid, and two
 * updates that rewrite the block flag or the profile fields along with a new time stamp.
 */
package app.friends.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.friends.model.Friend;

@Dao
public interface FriendDao {

    @Insert
    long insertFriend(Friend friend);

    @Query("SELECT * FROM friends WHERE uid =:uid limit 1")
    Friend getFriend(long uid);

    /**
     * Returns the number of rows changed, which is 0 when no row has this uid.
     */
    @Query("UPDATE friends SET is_block = :isBlock,time_stamp = :timeStamp WHERE uid= :uid")
    int updateBlock(long uid, int isBlock, long timeStamp);

    @Query("UPDATE friends SET name = :name,avatar = :avatar, push_token = :pushToken, is_block = :isBlock, is_blocked = :isBlocked , time_stamp = :timeStamp WHERE uid= :uid")
    int updateInfo(long uid, String name, String avatar, String pushToken, int isBlock, int isBlocked, long timeStamp);

}
