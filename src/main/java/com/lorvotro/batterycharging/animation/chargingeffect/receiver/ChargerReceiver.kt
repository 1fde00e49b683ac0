/*
 * Turns charger plug and unplug broadcasts into app actions: a connect enqueues a one-time
 * ChargingBatteryWorker through WorkManager, and a disconnect sends Constant.ACTION_POWER_OFF
 * locally. Any other action is ignored.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.worker.ChargingBatteryWorker

class ChargerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // onReceive runs on the main thread, so the work is handed to WorkManager rather than done
        // here.
        if (intent.action == Intent.ACTION_POWER_CONNECTED) {
            val workManager = WorkManager.getInstance(context)
            // Built without a unique name, so each connect event queues a separate run.
            val batteryStatusWork =
                OneTimeWorkRequest.Builder(ChargingBatteryWorker::class.java).build()
            workManager.enqueue(batteryStatusWork)
        } else if (intent.action == Intent.ACTION_POWER_DISCONNECTED) {
            // Delivered only in-process, to receivers registered with LocalBroadcastManager for
            // this action.
            val turnOffIntent = Intent(Constant.ACTION_POWER_OFF)
            LocalBroadcastManager.getInstance(context).sendBroadcast(turnOffIntent)
        }
    }
}
