/*
 * Runs the app from its launch intent as a phone would, printing the class of each screen reached
 * and saving the last one as a PNG. Content API, network and battery state are set up first. Each
 * started intent is opened in turn, but only a SplashActivity hands over to the next screen, so
 * the loop stops at the first screen after splash.
 */
package com.lorvotro.batterycharging.animation.chargingeffect

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as a phone would (README): the content-API replacement runs, the launcher activity
 * opens with connectivity and battery level sent, the splash delay passes, and each screen reached
 * is printed; the last one is saved to target/start-screen.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Host.startContentApi()
        Host.network(app, connected = true)
        Host.battery(app, level = 80, plugged = false)

        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: android.app.Activity? = null
        // Each pass opens the started intent, idles, and lets 6 seconds pass so the splash delay
        // ends. It then reads the next start, and a screen other than splash ends the loop.
        while (intent != null) {
            screen = Host.open(intent).get()
            println("screen: ${screen.javaClass.simpleName}")
            Host.idleUntil("the app to settle", 3_000) { true }
            Host.pass(Duration.ofSeconds(6))
            intent = Host.nextStarted(app)
            if (screen !is com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.splash.SplashActivity) break
        }
        val root = screen!!.window.decorView
        // coerceAtLeast(1) stops createBitmap from receiving a zero width or height, which it
        // rejects, when the decor view has no size.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/start-screen.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
