/*
 * Parcels id and name only; CREATOR rebuilds a SeasonModel from them.
 */
package com.ypylibs.data.model

import com.ypylibs.domain.entity.entityCreator

class SeasonModel : BaseNativeModel() {
    companion object {
        @JvmField val CREATOR = entityCreator { SeasonModel() }
    }
}
