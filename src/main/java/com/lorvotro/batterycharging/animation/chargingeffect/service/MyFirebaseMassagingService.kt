/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification on the app's
 * service channel, using the title and body from the message's notification payload. Both can be
 * null, for example for a data-only message, and the notification is still posted without that
 * text.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.service

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMassagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        showNotification(message.notification?.title, message.notification?.body)
    }

    private fun showNotification(title: String?, message: String?) {
        val builder = NotificationCompat.Builder(this, Constant.SERVICE_CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_app)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        // Without POST_NOTIFICATIONS granted, the message is dropped silently; the permission is
        // not requested here.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // The fixed ID 102 makes each new message replace the previous notification rather than
        // add another.
        notificationManagerCompat.notify(102, builder.build())
    }
}
