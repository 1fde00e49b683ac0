/*
 * Stateless helpers over ContentResolver. getPath chooses by uri scheme and falls back to the uri
 * string for content uris, while getVideoFileDescriptor opens the uri read-only. Both turn every
 * failure into null rather than throwing, so callers only need to test for null.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.provider.MediaStore

/**
 * Turns a picked uri (a file:// uri, or a content:// uri from a picker or a provider) into what
 * the screens need: a path string to store, and an open descriptor that proves it can be read.
 */
object DocumentUtils {

    /**
     * A file uri gives its file path. A content uri gives the provider's _data column when it has
     * one, else the uri string itself, which Glide and VideoView can still open. Null for a null
     * uri or an unknown scheme.
     */
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> getDataColumn(context, uri) ?: uri.toString()
            else -> null
        }
    }

    /**
     * The caller owns the returned descriptor. Null when the uri cannot be opened for reading
     * (missing file, no provider, no permission).
     */
    fun getVideoFileDescriptor(context: Context, uri: Uri): AssetFileDescriptor? {
        return try {
            // Mode "r" opens the uri read-only. The catch covers FileNotFoundException and
            // SecurityException alike.
            context.contentResolver.openAssetFileDescriptor(uri, "r")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Most providers, MediaStore among them, have no _data column any more or refuse it; any
     * failure counts as no path.
     */
    @Suppress("DEPRECATION")
    private fun getDataColumn(context: Context, uri: Uri): String? {
        return try {
            // query may return a null cursor, which ?.use turns into null, and use closes the
            // cursor on every path. An empty cursor fails moveToFirst and also gives null.
            context.contentResolver.query(
                uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null
            )?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
