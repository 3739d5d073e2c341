// The views of layout activity_profile that the code reaches through this import (once made by
// the kotlin-android-extensions plugin).
package kotlinx.android.synthetic.main.activity_profile

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sollano.iptv.pro.R

/**
 * Looked up afresh on every access; valid only after activity_profile is set as the content view.
 */
val Activity.mTvUserName: TextView get() = findViewById(R.id.mTvUserName)
val Activity.mImgAvatar: ImageView get() = findViewById(R.id.mImgAvatar)
/**
 * The view with this id must be a LinearLayout for the cast to hold.
 */
val Activity.mLayoutSettings: LinearLayout get() = findViewById(R.id.mLayoutSettings)
