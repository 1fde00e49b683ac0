/*
 * Acts as the phone's environment for the Robolectric tests. It starts a local content-API server
 * once, sends network and battery broadcasts as sticky intents, and runs or advances the main
 * looper. It also hands back, or opens, the activities the app started. Stickiness matters because
 * screens opened after a broadcast must still read its values when they register. Tests call
 * network and battery before or after opening screens; after the screen is open, the looper must
 * be idled for the new value to arrive.
 */
package com.lorvotro.batterycharging.animation.chargingeffect

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Looper
import contentapi.ContentApiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import java.nio.file.Paths
import java.time.Duration

/**
 * Does what the phone does for the app under Robolectric: the content-API replacement on this
 * machine, connectivity and battery broadcasts (sticky, as the system sends them), the main looper,
 * and the activities the app starts.
 */
object Host {
    /** Starts the content-API replacement once per JVM and points the app at it. */
    fun startContentApi() {
        // The system property is the once-per-JVM guard. Port 0 lets the server take any free
        // port, and baseUrl() reports the one chosen.
        if (System.getProperty("content.api.url") == null) {
            val server = ContentApiServer.start(0, Paths.get("stubs/contentapi/data"))
            System.setProperty("content.api.url", server.baseUrl())
        }
    }

    fun network(app: Application, connected: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // A connected Wi-Fi NetworkInfo, or null, which reports no active network at all.
        val info = if (connected) ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        ) else null
        shadowOf(cm).setActiveNetworkInfo(info)
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun battery(app: Application, level: Int, plugged: Boolean) {
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).apply {
            putExtra(BatteryManager.EXTRA_LEVEL, level)
            putExtra(BatteryManager.EXTRA_SCALE, 100)
            // Voltage in millivolts and temperature in tenths of a degree, shown by the app as
            // "3.9 V" and "31.2°C".
            putExtra(BatteryManager.EXTRA_VOLTAGE, 3870)
            putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
            putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
            putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
            putExtra(BatteryManager.EXTRA_STATUS,
                if (plugged) BatteryManager.BATTERY_STATUS_CHARGING else BatteryManager.BATTERY_STATUS_DISCHARGING)
            // The plugged extra is AC when charging and 0 when unplugged, so it agrees with the
            // status extra above.
            putExtra(BatteryManager.EXTRA_PLUGGED, if (plugged) BatteryManager.BATTERY_PLUGGED_AC else 0)
        })
    }

    /** Runs the main looper, and waits for background threads, until cond holds. */
    fun idleUntil(what: String, timeoutMs: Long = 15_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // Work running on background threads does not follow the looper's clock, so this sleeps 10
        // ms between passes and throws once timeoutMs (15 s by default) of real time has passed.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** Lets the main looper's clock run on, as time passes on a phone. */
    fun pass(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** The next activity the app started, or null. */
    fun nextStarted(app: Application): Intent? = shadowOf(app).nextStartedActivity

    /** Opens the activity an intent names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
}
