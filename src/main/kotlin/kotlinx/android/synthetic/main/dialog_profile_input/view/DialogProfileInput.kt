// The views of layout dialog_profile_input that the code reaches through this import (once made by
// the kotlin-android-extensions plugin), looked up in the inflated view.
package kotlinx.android.synthetic.main.dialog_profile_input.view

import android.view.View
import android.widget.EditText
import com.sollano.iptv.pro.R

/**
 * Searches the receiver's subtree, so call it on the dialog's inflated root, not on the activity.
 */
val View.mInputProfile: EditText get() = findViewById(R.id.mInputProfile)
