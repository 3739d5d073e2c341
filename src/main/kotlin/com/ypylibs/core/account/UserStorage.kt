/*
 * Maps names to files in the app's private files directory; SessionManager reads and writes
 * through file, and saveImage and delete work on the same names.
 */
package com.ypylibs.core.account

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/** The app's own files: the picked avatar before its upload, and SessionManager's saved state. */
class UserStorage(context: Context) {
    private val dir: File = context.filesDir

    fun file(name: String) = File(dir, name)

    /** Stores the image at uri as a JPEG of the given quality under name; its path, or null when it can't be read. */
    fun saveImage(context: Context, uri: Uri?, name: String, quality: Int): String? {
        uri ?: return null
        // The input stream is closed once decoding ends; the bitmap stays in memory for the write
        // below.
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        val file = file(name)
        // An existing file of that name is overwritten; quality follows Bitmap.compress, 0 to 100.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return file.absolutePath
    }

    fun delete(name: String) {
        file(name).delete()
    }
}
