/*
 * The parcel base for catalogue items: subclasses extend writeToParcel and readFromParcel, calling
 * super first so id and name lead the parcel. entityCreator makes a Parcelable.Creator that builds
 * an empty instance and fills it through readFromParcel.
 */
package com.ypylibs.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A named catalogue item (movie, episode, series, season, genre) as the back end sends it. It is
 * parcelled field by field; each concrete class has its CREATOR from [entityCreator].
 */
abstract class BaseEntity(var id: Long = 0, var name: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    open fun readFromParcel(source: Parcel) {
        id = source.readLong()
        name = source.readString()
    }
}

/**
 * The reified T lets arrayOfNulls build a real T array.
 */
inline fun <reified T : BaseEntity> entityCreator(crossinline create: () -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = create().apply { readFromParcel(source) }
    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
