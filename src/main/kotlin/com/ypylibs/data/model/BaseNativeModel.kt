/*
 * Adds an ad-slot flag to catalogue items; the flag is transient and is not parcelled, so an
 * unparcelled copy always has it false.
 */
package com.ypylibs.data.model

import com.ypylibs.domain.entity.BaseEntity

/**
 * A list item that may stand for a native-ad slot instead of a catalogue item.
 */
abstract class BaseNativeModel : BaseEntity() {
    @Transient
    var isNativeAds: Boolean = false

    // The ad stand-in holds no ad object, so there is nothing to release.
    fun onDestroyAds() {
    }
}
