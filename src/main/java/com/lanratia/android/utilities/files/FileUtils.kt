/*
 * Turns a Uri into a readable File, copying content Uris into the app's cache, and guesses a
 * file's MIME type from its name.
 */
package com.lanratia.android.utilities.files

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import java.io.File
import java.io.IOException
import java.net.URLConnection

/**
 * Files for the multipart uploads.
 */
object FileUtils {
    /**
     * A file Uri gives its own file; a content Uri is copied into the cache under its display name.
     * Null when there is no such file or the content cannot be read.
     */
    fun getFile(context: Context?, uri: Uri): File? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path?.let { File(it) }
        }
        // Only content Uris need a context; a null one gives null here.
        val resolver = context?.contentResolver ?: return null
        // If the query returns no cursor, no row or no name, the Uri's last path segment is used
        // instead.
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: return null
        // File(name).name keeps only the last part of the name, so the copy lands directly in
        // cacheDir; a later copy with the same name overwrites it.
        val file = File(context.cacheDir, File(name).name)
        try {
            val input = resolver.openInputStream(uri) ?: return null
            input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file
    }

    /**
     * The MIME type for the file's extension, e.g. "image/jpeg" for "a.jpg"; null when unknown.
     */
    fun getMimeType(file: File): String? {
        return URLConnection.guessContentTypeFromName(file.name)
    }
}
