// The views of layout item_profile that the code reaches through this import (once made by the
// kotlin-android-extensions plugin), looked up in the inflated view.
package kotlinx.android.synthetic.main.item_profile.view

import android.view.View
import android.widget.TextView
import com.sollano.iptv.pro.R

/**
 * Each getter searches the receiver view's subtree on every call; call it on an inflated
 * item_profile row.
 */
val View.mTvLabel: TextView get() = findViewById(R.id.mTvLabel)
val View.mTvContent: TextView get() = findViewById(R.id.mTvContent)
/**
 * Declared as View, so any view type with this id fits.
 */
val View.mLayoutRoot: View get() = findViewById(R.id.mLayoutRoot)
val View.mImgChevron: View get() = findViewById(R.id.mImgChevron)
val View.mLayoutRippleBt: View get() = findViewById(R.id.mLayoutRippleBt)
