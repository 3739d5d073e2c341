/*
 * Builds implicit intents for other apps to handle and starts each one from the given context.
 */
package app.iptv.client.main.utils.helper

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Intents that leave the app: a web page, an e-mail and a share.
 */
object IntentHelper {

    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    @JvmStatic
    fun sendEmail(context: Context, email: String, subject: String, body: String?) {
        // The address goes both into the mailto URI, which limits handlers to e-mail apps, and
        // into EXTRA_EMAIL.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        context.startActivity(intent)
    }

    @JvmStatic
    fun shareText(context: Context, text: String) {
        // The send intent is started directly, with no chooser.
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(intent)
    }
}
