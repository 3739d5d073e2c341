/*
 * An ad-slot instance keeps its id through a parcel, since CREATOR's readFromParcel restores it
 * after the no-argument constructor.
 */
package com.ypylibs.data.model

import com.ypylibs.domain.entity.entityCreator

class SeriesModel() : BaseNativeModel() {

    /** A native-ad slot: the list index stands in for the id. */
    constructor(adId: Int) : this() {
        id = adId.toLong()
    }

    companion object {
        @JvmField val CREATOR = entityCreator { SeriesModel() }
    }
}
