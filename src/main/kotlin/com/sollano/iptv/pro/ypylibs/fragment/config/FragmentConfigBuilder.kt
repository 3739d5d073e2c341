/*
 * Carries the set-up of one list screen as a Parcelable. A factory picks the type, the setter
 * methods fill the options, and build hands back the same object to put in the fragment's
 * arguments. The receiving side gets a fresh copy through CREATOR, which reads the fields in the
 * order writeToParcel wrote them, so a new field must be added at the same place in both.
 */
package com.sollano.iptv.pro.ypylibs.fragment.config

import android.os.Parcel
import android.os.Parcelable

/**
 * How a list fragment of the main screen is set up; passed in its arguments under
 * "configure_model". [type] says what it lists (the activity's numbering, e.g. 7 the favourites).
 */
class FragmentConfigBuilder private constructor(val type: Int) : Parcelable {

    var showViewType = false
        private set
    var allowRefresh = false
        private set
    var defaultViewType = 0
        private set
    /** The title the main screen shows again when Back brings this screen back. */
    var title: String? = null
        private set

    fun showViewType(show: Boolean) {
        showViewType = show
    }

    fun allowRefresh(allow: Boolean) {
        allowRefresh = allow
    }

    fun defaultViewType(viewType: Int) {
        defaultViewType = viewType
    }

    fun title(title: String) {
        this.title = title
    }

    /** The tag of the screen below: the navigator keeps its own stack and needs it not. */
    fun parentTag(@Suppress("UNUSED_PARAMETER") tag: String?) {
    }

    /**
     * Returns this object, not a copy, so a later setter call still changes what was built.
     */
    fun build(): Parcelable = this

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        // Booleans go as 1 or 0; the reader takes only 1 as true.
        dest.writeInt(if (showViewType) 1 else 0)
        dest.writeInt(if (allowRefresh) 1 else 0)
        dest.writeInt(defaultViewType)
        dest.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmStatic
        fun forTab(type: Int) = FragmentConfigBuilder(type)

        @JvmStatic
        fun forFavorite(type: Int) = FragmentConfigBuilder(type)

        @JvmStatic
        fun forDetail(type: Int) = FragmentConfigBuilder(type)

        /**
         * Looked up by name when the arguments are unparcelled; its reads mirror writeToParcel
         * step by step.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<FragmentConfigBuilder> {
            override fun createFromParcel(source: Parcel) =
                FragmentConfigBuilder(source.readInt()).apply {
                    showViewType = source.readInt() == 1
                    allowRefresh = source.readInt() == 1
                    defaultViewType = source.readInt()
                    title = source.readString()
                }

            override fun newArray(size: Int) = arrayOfNulls<FragmentConfigBuilder>(size)
        }
    }
}
