/*
 * Sets up process-wide services when the app starts: Firebase and the mobile ads SDK are
 * initialized, the battery repository is built from the database DAO and exposed for view model
 * factories, and an app-open ad manager is created. The manager hooks itself into activity and
 * process lifecycle callbacks from its constructor. A notification channel and a receiver for
 * charger plug and unplug broadcasts are registered last, and activities call loadOpenAd to start
 * fetching an app-open ad.
 */
package com.lorvotro.batterycharging.animation.chargingeffect

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.lorvotro.batterycharging.animation.chargingeffect.ads.AppOpenAdManager
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.AppDatabase
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.repository.BatteryRepository
import com.lorvotro.batterycharging.animation.chargingeffect.receiver.ChargerReceiver
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp

class MyApplication : Application() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: BatteryRepository
    private var appOpenManager: AppOpenAdManager? = null


    private var chargerReceiver: ChargerReceiver? = null
    private var isReceiver = false

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        MobileAds.initialize(this)
        val batteryDao = AppDatabase.getDatabase(this).batteryDao()
        repository = BatteryRepository(batteryDao)

        // Creating the manager is enough to start its foreground and activity tracking, because
        // its init block registers the callbacks.
        appOpenManager = AppOpenAdManager(this)
        initNotificationChannel()
        initChargerReceiver()
    }

    private fun initChargerReceiver() {
        // The flag prevents a second registration of the power receiver if this runs again.
        if (!isReceiver) {
            chargerReceiver = ChargerReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
            intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
            // From API 33 a context-registered receiver must be given an export flag; older
            // versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(
                chargerReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
            else registerReceiver(chargerReceiver, intentFilter)
            isReceiver = true
        }
    }

    private fun unRegisterReceiver() {
        // Guarded because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (isReceiver) unregisterReceiver(chargerReceiver)
    }

    override fun onTerminate() {
        super.onTerminate()
        unRegisterReceiver()
    }

    /**
     * Does nothing while appOpenManager is still null.
     */
    fun loadOpenAd(activity: Activity) {
        appOpenManager?.loadAd(activity)
    }

    private fun initNotificationChannel() {
        // The channel id comes from Constant.SERVICE_CHANNEL_ID, so notifications posted with that
        // id use IMPORTANCE_HIGH; creating an existing channel again does not change its
        // importance.
        val channel = NotificationChannel(
            Constant.SERVICE_CHANNEL_ID,
            "Battery Charging Animation Channel",
            NotificationManager.IMPORTANCE_HIGH
        )
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }
}
