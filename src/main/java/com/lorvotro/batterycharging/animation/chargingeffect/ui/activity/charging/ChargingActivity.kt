/*
 * Shows a full-screen charging screen over the lock screen, with a stored video or image as
 * background and the current date, time and battery percentage drawn in a stored text color.
 * initControls creates the preferences manager and main-thread handler before calling the helpers,
 * because every helper reads them through safe calls and would silently do nothing if they were
 * still null. The screen closes after a stored delay, on one or two taps depending on the stored
 * closing method, or when a local ACTION_POWER_OFF broadcast arrives. Media starts in onResume and
 * pauses in onPause, while onDestroy stops playback, unregisters both receivers and drops the
 * pending close callback.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.charging

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivityChargingBinding
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.preview.DateTimeLiveData
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils

class ChargingActivity : BaseActivity<ActivityChargingBinding>() {
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    /**
     * Main-thread handler that holds the delayed auto-close; onDestroy clears all of its messages
     * so the close cannot run after the activity is gone.
     */
    private var handler: Handler? = null
    /**
     * Never reset, so under the two-tap method it is the second tap overall that closes the
     * screen.
     */
    private var clickCount = 0
    /**
     * True while powerOffReceiver is registered, so onDestroy unregisters it only in that case.
     */
    private var isReceiverCharging = false
    /**
     * True while batteryStatusReceiver is registered with the activity context.
     */
    private var isReceiver = false
    private var batteryStatusReceiver: BroadcastReceiver? = null

    override fun getViewBinding(): ActivityChargingBinding {
        return ActivityChargingBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The top inset is left at 0 so the background draws under the status bar, while the left,
        // right and bottom edges are padded clear of the system bars; the insets are returned
        // unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, systemBarsInsets.bottom)
            insets
        }
        sharedPreferencesManager = SharedPreferencesManager(this)
        handler = Handler(Looper.getMainLooper())
        showOnLockScreen()
        setDataDateTimeBattery()
        onClickCloseChargingView()
        onSetTimeDurationCloseChargingView()
        onSetTextColor()
    }


    private fun onSetTextColor() {
        // Falls back to white when no color has been chosen.
        val color: Int? = sharedPreferencesManager?.getInt(
            Constant.KEY_CHOOSE_COLOR,
            ContextCompat.getColor(this, R.color.white)
        )

        color?.let {
            binding.txtBattery.setTextColor(it)
            binding.txtTime.setTextColor(it)
            binding.txtDate.setTextColor(it)
        }
    }

    // The stored duration is in seconds
    private fun onSetTimeDurationCloseChargingView() {
        // A stored 5 gives 5000 ms, and a missing value or a null manager gives 10 × 1000 = 10000
        // ms.
        val timeDuration =
            (sharedPreferencesManager?.getInt(Constant.KEY_TIME_DURATION, 10) ?: 10) * 1000L
        // Posted once at creation and not again on resume, so the countdown runs from when the
        // screen first opened.
        handler?.postDelayed({ closeViewCharging() }, timeDuration)
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app process
     * reach it.
     */
    private val powerOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            closeViewCharging()
        }
    }

    private fun onClickCloseChargingView() {
        // Another component can close this screen by sending ACTION_POWER_OFF locally; the flag
        // below makes onDestroy unregister it exactly once.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            powerOffReceiver, IntentFilter(Constant.ACTION_POWER_OFF)
        )
        isReceiverCharging = true
        binding.viewCharging.setOnClickListener {
            // Method 1 closes on a single tap, any other method on the second tap
            val method: Int? =
                sharedPreferencesManager?.getInt(Constant.KEY_CLOSING_METHOD, 1)
            if (method == 1) {
                closeViewCharging()
            } else {
                clickCount++
                if (clickCount == 2) {
                    closeViewCharging()
                }
            }
        }
    }

    private fun closeViewCharging() {
        // When the flag is false, finishAffinity also finishes the activities below this one in
        // the same task, not just this screen.
        if (Utils.isAppInForeground) {
            finish()
        } else {
            finishAffinity()
        }
    }

    override fun onResume() {
        super.onResume()
        showVideoView()
    }

    override fun onPause() {
        super.onPause()
        // The video is paused but keeps its URI, and showVideoView sets and starts it again on the
        // next resume.
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (binding.videoView.isPlaying) {
            binding.videoView.stopPlayback()
        }
        // Each receiver is unregistered only if its flag shows it was registered, and the flag is
        // cleared so a second call skips it.
        if (isReceiverCharging) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(powerOffReceiver)
            isReceiverCharging = false
        }


        if (isReceiver) {
            unregisterReceiver(batteryStatusReceiver)
            isReceiver = false
        }
        handler?.removeCallbacksAndMessages(null)
    }

    private fun showOnLockScreen() {
        // From API 27 the activity's own lock-screen methods are used, and requestDismissKeyguard
        // asks the system to drop the keyguard, which a secure lock still makes the user unlock;
        // only the older flag path adds FLAG_KEEP_SCREEN_ON.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    private fun showVideoView() {
        // With the empty default, nothing is loaded and both views keep the visibility set in the
        // layout.
        val pathVideo: String? =
            sharedPreferencesManager?.getString(Constant.KEY_VIDEO_PREVIEW, "")
        val checkVideo: String? =
            sharedPreferencesManager?.getString(Constant.KEY_CHECK_VIDEO, "")
        if (!pathVideo.isNullOrEmpty()) {
            // Only the exact value "image_local" loads the path into the image view through Glide;
            // any other value, including empty, treats the path as a video URI.
            if (checkVideo == "image_local") {
                binding.videoView.visibility = View.GONE
                binding.imagePreview.visibility = View.VISIBLE
                Glide.with(this).load(pathVideo).into(binding.imagePreview)
            } else {
                binding.videoView.visibility = View.VISIBLE
                binding.imagePreview.visibility = View.GONE
                binding.videoView.apply {
                    setVideoURI(Uri.parse(pathVideo))
                    requestFocus()
                    start()
                    // Restarting on completion makes the video loop for as long as the screen is
                    // open.
                    setOnCompletionListener {
                        binding.videoView.start()
                    }
                }
            }
        }
    }

    private fun setDataDateTimeBattery() {
        // Observing with this activity as owner ties the updates to its lifecycle, so the observer
        // needs no manual removal in onDestroy.
        DateTimeLiveData().observe(this) { (date, time) ->
            binding.txtDate.text = date
            binding.txtTime.text = time
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once and the percentage appears without waiting for a change.
        batteryStatusReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
                val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
                // Level 45 with scale 100 gives 45.0 and "45%", and level 1 with scale 3 gives
                // 33.33, which toInt truncates to "33%".
                val batteryPct = level / scale.toFloat() * 100
                val intBatteryLevel = batteryPct.toInt()
                binding.txtBattery.text = intBatteryLevel.toString() + "%"
            }
        }
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryStatusReceiver, filter)
        isReceiver = true
    }
}
