/*
 * Only id and name travel in a parcel; CREATOR rebuilds a GenreModel from them.
 */
package com.ypylibs.data.model

import com.ypylibs.domain.entity.entityCreator

class GenreModel : BaseNativeModel() {
    companion object {
        @JvmField val CREATOR = entityCreator { GenreModel() }
    }
}
