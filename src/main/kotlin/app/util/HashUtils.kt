/*
 * Returns null instead of throwing when the digest cannot be computed, so callers must handle a
 * missing hash.
 */
package app.util

import java.security.MessageDigest

object HashUtils {
    /** MD5 of the UTF-8 text as 32 lowercase hex digits; null when MD5 is not available. */
    fun hash(input: String): String? = try {
        MessageDigest.getInstance("MD5").digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
