/*
 * A user record that also travels between screens as a Parcelable. writeToParcel and CREATOR
 * handle the same eleven values in the same order; chatUserAction, not a constructor parameter, is
 * written last and read last, in apply after construction.
 */
package com.ypylibs.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A user as the back end sends it (sign-in, user info). isBlock: the current user blocked this
 * user; isBlocked: this user blocked the current user. An empty pushToken means the user is
 * offline, a null one that it is not known yet. userStatus indexes array_status_users.
 */
class UserModel(
    var id: Long = 0,
    var name: String? = null,
    var img: String? = null,
    var email: String? = null,
    var token: String? = null,
    var userStatus: Int? = null,
    var pushToken: String? = null,
    var isBlock: Int = 0,
    var isBlocked: Int = 0,
    var action: Int = 0
) : Parcelable {
    /**
     * Not in the constructor, so every new user starts with 0.
     */
    var chatUserAction: Int = 0

    /** The avatar to show; the back end sends it as a full URL. */
    val artWork: String?
        get() = img

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(img)
        dest.writeString(email)
        dest.writeString(token)
        // writeValue keeps a null userStatus apart from 0; readValue brings it back and the cast
        // gives Int?.
        dest.writeValue(userStatus)
        dest.writeString(pushToken)
        dest.writeInt(isBlock)
        dest.writeInt(isBlocked)
        dest.writeInt(action)
        dest.writeInt(chatUserAction)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<UserModel> {
            // Kotlin evaluates the arguments left to right, so the reads follow the written order.
            override fun createFromParcel(source: Parcel) = UserModel(
                source.readLong(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readValue(Int::class.java.classLoader) as Int?,
                source.readString(), source.readInt(), source.readInt(), source.readInt()
            ).apply { chatUserAction = source.readInt() }

            override fun newArray(size: Int): Array<UserModel?> = arrayOfNulls(size)
        }
    }
}
