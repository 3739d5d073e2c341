/*
 * A language's play and download links, parcelled in constructor order so CREATOR can hand its
 * three reads straight to the constructor.
 */
package com.ypylibs.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One language version of a movie. A link that does not start with "http" is stored in the back
 * end's own form and must be resolved there (resolveUrl) before it can be played.
 */
class MovieLinkModel(
    var lan: String? = null,
    var linkPlay: String? = null,
    var linkDownload: String? = null
) : Parcelable {

    fun isLinkPlayOk(): Boolean = !linkPlay.isNullOrEmpty()

    fun isLinkDownloadOk(): Boolean = !linkDownload.isNullOrEmpty()

    /**
     * True if either present link lacks the http prefix, which https links also carry: a play link
     * starting with https and no download link gives false, a play link abc gives true. The
     * non-null assertions are reached only after the emptiness checks.
     */
    fun isNeedDecrypt(): Boolean = isLinkPlayOk() && !linkPlay!!.startsWith("http")
            || isLinkDownloadOk() && !linkDownload!!.startsWith("http")

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lan)
        dest.writeString(linkPlay)
        dest.writeString(linkDownload)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MovieLinkModel> {
            override fun createFromParcel(source: Parcel) =
                MovieLinkModel(source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int): Array<MovieLinkModel?> = arrayOfNulls(size)
        }
    }
}
