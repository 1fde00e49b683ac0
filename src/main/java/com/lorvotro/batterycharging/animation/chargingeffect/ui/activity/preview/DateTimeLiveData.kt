/*
 * Emits a pair of formatted date and time strings for the current moment, repeating about once a
 * second while the LiveData has active observers. onActive posts a runnable to a main-looper
 * Handler, and the runnable reposts itself after each emission. onInactive removes the runnable
 * and drops the handler, which ends the loop. isHandlerRunning stops a second loop from starting.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.preview

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import java.text.SimpleDateFormat
import java.util.Locale

class DateTimeLiveData : LiveData<Pair<String, String>>() {
    private val dateFormat = SimpleDateFormat("EEE, dd MMM", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private var handler: Handler? = null
    private var isHandlerRunning = false

    private val runnable = object : Runnable {
        override fun run() {
            val currentDate = dateFormat.format(System.currentTimeMillis())
            val currentTime = timeFormat.format(System.currentTimeMillis())
            postValue(Pair(currentDate, currentTime))
            // Rescheduling goes through the nullable handler field, so once onInactive has set it
            // to null, a run already in progress does not queue another.
            handler?.postDelayed(this, 1000)
        }
    }

    override fun onActive() {
        try {
            if (!isHandlerRunning) {
                handler = Handler(Looper.getMainLooper()).apply {
                    post(runnable)
                }
                isHandlerRunning = true
            }
        } catch (e: IllegalStateException) {
            // The exception is logged to Crashlytics instead of being thrown; isHandlerRunning
            // stays false in that case, so the next onActive tries again.
            Firebase.crashlytics.recordException(e)
        }
    }

    override fun onInactive() {
        handler?.removeCallbacks(runnable)
        handler = null
        isHandlerRunning = false
    }

}
