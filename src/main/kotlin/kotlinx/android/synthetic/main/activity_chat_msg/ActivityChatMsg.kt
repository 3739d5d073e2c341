// The views of layout activity_chat_msg that the code reaches through this import (once made by
// the kotlin-android-extensions plugin).
package kotlinx.android.synthetic.main.activity_chat_msg

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.ypylibs.view.YPYRecyclerView

/**
 * Each access runs findViewById on the activity again, with no caching, so the views exist only
 * once this layout is the content view.
 */
val Activity.mListMessage: YPYRecyclerView get() = findViewById(R.id.mListMessage)
val Activity.mFooterView: View get() = findViewById(R.id.mFooterView)
val Activity.mLayoutEmptyStates: View get() = findViewById(R.id.mLayoutEmptyStates)
val Activity.mProgressBar: View get() = findViewById(R.id.mProgressBar)
/**
 * Looked up fresh on every use; keep the result in a local for repeated access.
 */
val Activity.mTvTitleEmpty: TextView get() = findViewById(R.id.mTvTitleEmpty)
val Activity.mImgViewEmpty: ImageView get() = findViewById(R.id.mImgViewEmpty)
val Activity.mEdInputMsg: EditText get() = findViewById(R.id.mEdInputMsg)
/**
 * The result is cast unchecked to the declared type, so a view of another class under this id
 * fails where it is used.
 */
val Activity.mFloatBtMoveBottom: FloatingActionButton get() = findViewById(R.id.mFloatBtMoveBottom)
val Activity.mLayoutAds: RelativeLayout get() = findViewById(R.id.mLayoutAds)
