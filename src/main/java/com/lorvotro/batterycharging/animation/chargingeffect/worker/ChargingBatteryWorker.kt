/*
 * A WorkManager worker that, when run, opens the charging screen activity from the application
 * context and then reports success.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.worker

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.charging.ChargingActivity

class ChargingBatteryWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // Show the charging screen
        show3DChargingScreen()
        // Success is reported once startActivity returns; it does not wait for the activity to
        // appear.
        return Result.success()
    }

    private fun show3DChargingScreen() {
        // Launch the ChargingActivity
        val intent = Intent(applicationContext, ChargingActivity::class.java).apply {
            // Required because the activity is started from a non-activity context, where
            // startActivity otherwise throws.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        applicationContext.startActivity(intent)
    }
}
