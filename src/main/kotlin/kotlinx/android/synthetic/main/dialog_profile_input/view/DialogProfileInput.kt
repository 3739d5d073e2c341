// Stands in for the kotlin-android-extensions synthetics of layout dialog_profile_input (view form).
package kotlinx.android.synthetic.main.dialog_profile_input.view

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.sollano.iptv.pro.R

val View.mInputProfile: AppCompatEditText get() = findViewById(R.id.mInputProfile)
