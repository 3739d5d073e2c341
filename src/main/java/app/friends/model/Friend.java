/*
 * Holds one row of the friends table as an immutable value. Room maps each field to the column
 * named in its annotation, and FriendDaoImpl builds instances through the seven-argument
 * constructor. The stored time stamp drives isExpired, and toUserModel copies the row into the
 * shared user model. Equality and hashing cover all seven fields.
 */
package app.friends.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ypylibs.data.model.UserModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Objects;

@Entity(tableName = "friends")
public final class Friend {

    /**
     * The primary key allows at most one row per uid, so inserting an existing uid fails.
     */
    @PrimaryKey
    public final long uid;

    @ColumnInfo(name = "name")
    public final String name;

    @ColumnInfo(name = "avatar")
    public final String avatar;

    @ColumnInfo(name = "push_token")
    public final String pushToken;

    @ColumnInfo(name = "time_stamp")
    public final long timeStamp;

    @ColumnInfo(name = "is_block")
    public final int isBlock;

    @ColumnInfo(name = "is_blocked")
    public final int isBlocked;

    public Friend(long uid, String name, String avatar, String pushToken, long timeStamp, int isBlock, int isBlocked) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.pushToken = pushToken;
        this.timeStamp = timeStamp;
        this.isBlock = isBlock;
        this.isBlocked = isBlocked;
    }

    /**
     * Bits in mask choose defaults for the last three arguments: 16 puts the current time in place
     * of timeStamp, 32 sets isBlock to 0, and 64 sets isBlocked to 0. Other bits are ignored, and
     * marker is never read. For example, mask 48 gives a new time stamp and isBlock 0 while
     * keeping the passed isBlocked.
     */
    public Friend(long uid, String name, String avatar, String pushToken, long timeStamp, int isBlock, int isBlocked, int mask, DefaultConstructorMarker marker) {
        this(uid,
                name,
                avatar,
                pushToken,
                (mask & 16) != 0 ? System.currentTimeMillis() : timeStamp,
                (mask & 32) != 0 ? 0 : isBlock,
                (mask & 64) != 0 ? 0 : isBlocked);
    }

    /**
     * Copies uid, name, avatar, push token and both flags into a UserModel, passing null for three
     * other arguments and 0 for the last. The time stamp is not carried over.
     */
    public final @NonNull UserModel toUserModel() {
        return new UserModel(
                this.uid,
                this.name,
                this.avatar,
                null,
                null,
                null,
                this.pushToken,
                this.isBlock,
                this.isBlocked,
                0);
    }

    /**
     * @param time maximum age in ms; returns true when no time stamp is stored, when time is 0,
     *             or when time is positive and more than time ms have passed since the time stamp
     */
    public final boolean isExpired(long time) {
        // A negative time never expires a row that has a time stamp. Example: with stamp 1000, now
        // 5000 and time 3000, the elapsed 4000 exceeds 3000, so the result is true, while time
        // 5000 gives false.
        return this.timeStamp == 0L
                || (time > 0L ? (System.currentTimeMillis() - this.timeStamp) > time : time == 0);
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPushToken() {
        return this.pushToken;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    @Override
    public boolean equals(@Nullable Object paramAnother) {
        // The same instance returns true at once. Any other Friend is equal only when all seven
        // fields match, and two null names, avatars or tokens count as equal.
        if (this != paramAnother) {
            if (paramAnother instanceof Friend) {
                Friend other = (Friend) paramAnother;
                if (this.uid == other.uid) {
                    return Objects.equals(this.name, other.name) && Objects.equals(this.avatar, other.avatar) && Objects.equals(this.pushToken, other.pushToken) && this.timeStamp == other.timeStamp && this.isBlock == other.isBlock && this.isBlocked == other.isBlocked;
                }
            }
            return false;
        }
        return true;
    }

    public final long getUid() {
        return this.uid;
    }

    public final int getIsBlock() {
        return this.isBlock;
    }

    public final int getIsBlocked() {
        return this.isBlocked;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR of its high and low halves and counts null strings as
        // 0. Fields are combined with factor 31 in the order equals checks them, so equal friends
        // get the same hash.
        long bits = this.uid;
        String nameValue = this.name;
        int result = (((int)(bits ^ bits >>> 32) * 31 + (nameValue != null ? nameValue.hashCode() : 0)) * 31 + (this.avatar != null ? this.avatar.hashCode() : 0)) * 31 + (this.pushToken != null ? this.pushToken.hashCode() : 0);
        bits = this.timeStamp;
        return (((result * 31 + (int)(bits ^ bits >>> 32)) * 31 + this.isBlock) * 31 + this.isBlocked);
    }

    @NonNull
    @Override
    public String toString() {
        return "FriendModel(uid=" + this.uid + ", name=" + this.name + ", avatar=" + this.avatar + ", pushToken=" + this.pushToken + ", timeStamp=" + this.timeStamp + ", isBlock=" + this.isBlock + ", isBlocked=" + this.isBlocked + ")";
    }
}
