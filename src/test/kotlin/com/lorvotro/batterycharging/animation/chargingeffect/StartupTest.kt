/*
 * Checks app start: the Application's notification channel and charger receiver, then
 * SplashActivity's online, offline and purchased paths. Each test launches splash with the
 * package's launch intent and waits with Host.idleUntil for billing or remote config where they
 * apply. It then passes 5 seconds of clock so the splash delay ends and onboarding is started.
 * tearDown clears billing test purchases between tests.
 */
package com.lorvotro.batterycharging.animation.chargingeffect

import android.app.NotificationManager
import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.receiver.ChargerReceiver
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.onboard.OnboardActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.splash.SplashActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 1: Application setup, splash, remote-config defaults, billing check, consent, onboarding. */
@RunWith(AppTestRunner::class)
class StartupTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPreferencesManager(app)

    @After
    fun tearDown() = BillingClient.resetForTest()

    /**
     * Uses the launcher intent so splash runs as it does on a real start.
     */
    private fun launch() = Robolectric.buildActivity(
        SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
    ).setup()

    @Test
    fun onlineStartChecksBillingThenOpensOnboardingAfterTheDelay() {
        // the Application set up the notification channel and the charger receiver
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("notification"))
        // The charger receiver is registered on the application itself, before any activity runs.
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is ChargerReceiver })

        Host.network(app, connected = true)
        launch()
        // The wait ends once the billing client is ready and count_show_inters_settings has its
        // remote-config value of 3. With no purchase in billing, purchase stays false.
        Host.idleUntil("the purchase check") { Utils.billingClient?.isReady == true && Utils.count_show_inters_settings == 3 }
        assertFalse(prefs.getBoolean("purchase", true))
        // remote config served R.xml.remote_config_defaults
        assertEquals(3, Utils.count_show_inters_downloaded)
        assertEquals(30000L, Utils.last_time_show_inters)
        // Nothing starts until the 5 second delay has passed.
        assertNull(Host.nextStarted(app))
        Host.pass(Duration.ofSeconds(5))
        assertEquals(OnboardActivity::class.java.name, Host.nextStarted(app)?.component?.className)
    }

    @Test
    fun offlineStartGoesStraightOnWithoutBilling() {
        // Cleared so the null after launch shows that an offline start never creates a billing
        // client.
        Utils.billingClient = null
        Host.network(app, connected = false)
        launch()
        Host.pass(Duration.ofSeconds(5))
        assertNull(Utils.billingClient)
        assertEquals(OnboardActivity::class.java.name, Host.nextStarted(app)?.component?.className)
    }

    @Test
    fun aPurchaseFoundByBillingIsSavedAndSkipsConsent() {
        // With a purchase found, purchase is saved as true and the txtAds view is made invisible
        // rather than removed. Onboarding still follows the delay.
        BillingClient.addPurchaseForTest(Purchase("sub_monthly", "token", Purchase.PurchaseState.PURCHASED, true))
        Host.network(app, connected = true)
        val splash = launch().get()
        Host.idleUntil("the purchase check") { prefs.getBoolean("purchase", false) }
        assertEquals(android.view.View.INVISIBLE, splash.findViewById<android.view.View>(R.id.txtAds).visibility)
        Host.pass(Duration.ofSeconds(5))
        assertEquals(OnboardActivity::class.java.name, Host.nextStarted(app)?.component?.className)
    }
}
