/*
 * A movie with its language links, share text and favourite flag, parcelled after BaseEntity's
 * fields: readFromParcel reads in the order writeToParcel writes, super first.
 */
package com.ypylibs.data.model

import android.os.Parcel
import com.ypylibs.domain.entity.entityCreator

open class MovieModel : BaseNativeModel() {
    var movieLinks: ArrayList<MovieLinkModel>? = null
    var shareStr: String? = null
    var isFavorite: Boolean = false

    /**
     * EpisodeModel overrides this to return true.
     */
    open fun isEpisode(): Boolean = false

    /** The first link in the given language, or null. */
    fun getLinkModel(lan: String): MovieLinkModel? = movieLinks?.firstOrNull { it.lan == lan }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // A null list goes as a marker and comes back null from createTypedArrayList.
        dest.writeTypedList(movieLinks)
        dest.writeString(shareStr)
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    override fun readFromParcel(source: Parcel) {
        super.readFromParcel(source)
        movieLinks = source.createTypedArrayList(MovieLinkModel.CREATOR)
        shareStr = source.readString()
        isFavorite = source.readInt() == 1
    }

    companion object {
        @JvmField val CREATOR = entityCreator { MovieModel() }
    }
}
