/*
 * Shows the user's chosen image or video as the live wallpaper, and opens the system picker to set
 * it. onCreateEngine reads the stored wallpaper type and returns one of two engines. ImageEngine
 * decodes one bitmap at creation and draws it when the surface changes. VideoEngine reads a video
 * path at creation, builds a looping MediaPlayer for each new surface, and pauses or resumes it
 * with visibility. Both engines find their source through a small file in app-private storage that
 * holds a path, not the media itself.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.service

import android.app.Activity
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.media.MediaPlayer
import android.os.Bundle
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import android.widget.Toast

import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.crashlytics

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine {
        // Check if it's an image or video
        val isImageWallpaper = SharedPreferencesManager(applicationContext).getString(Constant.KEY_USE_WALLPAPER, "") == "image"

        // The preference is read each time an engine is created; a missing key gives the default
        // empty string, so any value but "image" yields a VideoEngine.
        return if (isImageWallpaper) ImageEngine() else VideoEngine()
    }

    /**
     * Draws a single static frame; if the path file or the image is missing, bitmap stays null and
     * drawFrame leaves the surface untouched.
     */
    inner class ImageEngine : Engine() {

        private var bitmap: Bitmap? = null

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            loadBitmap()
        }

        /**
         * openFileInput throws FileNotFoundException when the path file is absent, and every
         * failure is recorded to Crashlytics rather than rethrown. BitmapFactory.decodeFile
         * returns null for an unreadable image, so bitmap can stay null even when the file exists.
         */
        private fun loadBitmap() {
            try {
                // The stored file holds the path of the chosen image
                val fileInputStream = openFileInput("image_live_wallpaper_file_path")
                val filePath = fileInputStream.bufferedReader().use { it.readText() }

                val file = File(filePath)
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(filePath)
                }
            } catch (e: Exception) {
                Firebase.crashlytics.recordException(e)
            }
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder?,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            // The image is drawn only here, so it is rendered on every size or format change,
            // including the first one after creation.
            drawFrame()
        }

        private fun drawFrame() {
            val holder = surfaceHolder
            var canvas: Canvas? = null
            try {
                // lockCanvas can return null when the surface is not ready; then nothing is drawn,
                // and the finally block posts only a canvas that was actually locked.
                canvas = holder.lockCanvas()

                if (canvas != null && bitmap != null) {
                    val screenWidth = canvas.width
                    val screenHeight = canvas.height

                    val bitmapHeight = bitmap!!.height

                    // Scale to the screen height and center horizontally
                    val scaleHeight = screenHeight.toFloat() / bitmapHeight
                    val scaleWidth = screenHeight.toFloat() / bitmapHeight

                    // Both factors are screen height over bitmap height, so the aspect ratio is
                    // kept and the image fills the full height. Take a 1080x2400 canvas and a
                    // 1000x2000 bitmap: the factor is 1.2, giving 1200x2400, so left is (1080 -
                    // 1200) / 2 = -60 and 60 pixels are cut from each side; a narrower bitmap
                    // leaves bars at the sides instead.
                    val scaledWidth = bitmap!!.width * scaleWidth
                    val scaledHeight = bitmapHeight * scaleHeight

                    if (scaledWidth <= 0 || scaledHeight <= 0) {
                        // Returning from inside try still runs finally, so the locked canvas is
                        // posted.
                        return
                    }

                    val left = (screenWidth - scaledWidth) / 2
                    val top = 0f

                    val destRect = RectF(left, top, left + scaledWidth, top + scaledHeight)

                    canvas.drawBitmap(bitmap!!, null, destRect, null)
                }
            } catch (e: IllegalStateException) {
                Firebase.crashlytics.recordException(e)
            } catch (e: IllegalArgumentException) {
                Firebase.crashlytics.recordException(e)
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas)
                }
            }
        }

    }


    inner class VideoEngine : Engine() {
        private var mediaPlayer: MediaPlayer? = null
        private var videoFilePath: String? = null
        // Whether the current player has finished preparing; before that, start is not allowed.
        private var isPrepared = false

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            try {
                // videoFilePath stays null when the path file does not exist; only
                // FileNotFoundException is caught here.
                val file = File(this@LiveWallpaperService.filesDir, "video_live_wallpaper_file_path")
                if (file.exists()) {
                    videoFilePath = file.readText()
                    Log.d("VideoEngine", "Video file path: $videoFilePath")
                }
            } catch (e: FileNotFoundException) {
                Firebase.crashlytics.recordException(e)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)

            if (holder == null) {
                Log.e("VideoEngine", "SurfaceHolder is null")
                return
            }

            // Each surface gets a fresh player, so the flag left from the previous player is
            // cleared before preparation begins.
            isPrepared = false
            mediaPlayer = MediaPlayer().apply {
                setSurface(holder.surface)
                try {
                    // With no path, setDataSource is skipped and prepareAsync, called on an idle
                    // player, throws IllegalStateException, which the catch records; the player is
                    // kept, but isPrepared stays false, so onVisibilityChanged never starts it.
                    videoFilePath?.let {
                        setDataSource(it)
                    }
                    isLooping = true
                    setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                    // Playback starts as soon as asynchronous preparation finishes, whether or not
                    // the wallpaper is visible at that moment.
                    setOnPreparedListener {
                        isPrepared = true
                        start()
                    }
                    prepareAsync()
                } catch (e: Exception) {
                    Firebase.crashlytics.recordException(e)
                }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            mediaPlayer?.apply {
                try {
                    // Playback resumes when the wallpaper becomes visible and pauses when it is
                    // hidden, so the video does not play off-screen. A player still preparing
                    // starts from its prepared listener instead.
                    if (visible) {
                        if (!isPlaying) {
                            if (isPrepared && currentPosition >= 0) {
                                start()
                            }
                        }
                    } else {
                        if (isPlaying) pause()
                    }
                } catch (e: IllegalStateException) {
                    Firebase.crashlytics.recordException(e)
                }
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            mediaPlayer?.apply {
                // The player is stopped and released together with the surface it draws to;
                // onSurfaceCreated builds a new one when a surface returns.
                if (isPlaying) stop()
                release()
            }
            mediaPlayer = null
        }

        override fun onDestroy() {
            super.onDestroy()
            // This releases only a player that onSurfaceDestroyed has not already released and set
            // to null.
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    companion object {
        private fun logEventPreview(activity: Activity, name: String) {
            // Every outcome is logged under the one event event_preview_wallpaper, told apart by
            // the item ID, such as show_preview, wallpaper_not_support or clear_wallpaper_false.
            val eventPreview = Bundle()
            eventPreview.putString(FirebaseAnalytics.Param.ITEM_ID, name)
            FirebaseAnalytics.getInstance(activity).logEvent("event_preview_wallpaper", eventPreview)
        }

        fun setToWallPaper(activity: Activity) {
            // Runs on the main thread, so the Toast and the activity launch happen there; only the
            // wallpaper clear switches to IO.
            CoroutineScope(Dispatchers.Main).launch {
                logEventPreview(activity, "show_preview")
                val packageManager = activity.packageManager
                val isFeatureSupported =
                    packageManager.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER)

                if (isFeatureSupported) {
                    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    val wallpaperComponent = ComponentName(activity, LiveWallpaperService::class.java)
                    // The extra names this service, so the picker opens on its preview rather than
                    // on the general list.
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaperComponent)

                    try {
                        Utils.isResumeAds = true
                        // REQUEST_CODE_WALLPAPER identifies this result in the activity's
                        // onActivityResult.
                        activity.startActivityForResult(intent, Constant.REQUEST_CODE_WALLPAPER)
                    } catch (e: ActivityNotFoundException) {
                        logEventPreview(activity, "show_preview_false")
                        Firebase.crashlytics.recordException(e)
                        return@launch
                    }
                } else {
                    logEventPreview(activity, "wallpaper_not_support")
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.live_wallpaper_feature_is_not_supported_on_this_device),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@launch
                }

                // Clear the current wallpaper off the main thread
                try {
                    // This runs only once the picker is launched, so a device without live-wallpaper
                    // support, or whose picker cannot be opened, keeps its wallpaper.
                    withContext(Dispatchers.IO) {
                        // WallpaperManager.clear can throw IOException; the failure is logged and
                        // recorded, and the picker that was already opened is left as it is.
                        WallpaperManager.getInstance(activity).clear()
                    }
                } catch (e: IOException) {
                    logEventPreview(activity, "clear_wallpaper_false")
                    Firebase.crashlytics.recordException(e)
                }
            }
        }
    }
}
