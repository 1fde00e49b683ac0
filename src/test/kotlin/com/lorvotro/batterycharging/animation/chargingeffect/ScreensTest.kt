/*
 * Drives the onboarding, premium, main, settings, language, tutorial, permission and policy
 * activities under Robolectric, then checks the views they show and the intents they start. Each
 * test builds activities with open or Host.open and presses views through click, which idles the
 * main looper so that work posted by the press runs before the assertions. Started screens are
 * read through startedClass or Host.nextStarted. Shared state lives in static Utils fields, in
 * preferences read through prefs, and in the BillingClient test hooks. Each test sets the Utils
 * fields it relies on, and tearDown resets billing after every test.
 */
package com.lorvotro.batterycharging.animation.chargingeffect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorvotro.batterycharging.animation.chargingeffect.ads.AppOpenAdManager
import com.lorvotro.batterycharging.animation.chargingeffect.ads.BannerAds
import com.lorvotro.batterycharging.animation.chargingeffect.ads.InterstitialAds
import com.lorvotro.batterycharging.animation.chargingeffect.ads.RewardedAds
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.battery.BatteryActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.language.LanguageActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.main.MainActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.onboard.OnboardActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.permission.PermissionActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.policy.PolicyActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.premium.PremiumActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.settings.SettingsActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.splash.SplashActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.tutorial.TutorialActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.HomeFragment
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Jobs 2-4 and 15-19: onboarding, premium, main, settings, language, tutorial, permission and
 * policy screens, with the purchase check and the settings interstitial rule they rest on.
 */
@RunWith(AppTestRunner::class)
class ScreensTest {
    /**
     * The Robolectric application. prefs wraps the same context the activities run in, so tests
     * read keys such as purchase and count_show_inters_settings through it.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPreferencesManager(app)

    /**
     * Purchases and products added through the static BillingClient test hooks would otherwise
     * carry into the next test, so they are cleared after each one.
     */
    @After
    fun tearDown() = BillingClient.resetForTest()

    /**
     * setup drives the activity through create, start and resume, so its views and listeners exist
     * before the test touches them. The default intent simply names the class.
     */
    private fun <A : Activity> open(cls: Class<A>, intent: Intent = Intent(app, cls)): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Idling the main looper runs whatever the click posted, so a started intent, toast or dialog
     * already exists when the next assertion looks for it.
     */
    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Class name of the next started activity, or null when Host.nextStarted returns no intent.
     */
    private fun startedClass(): String? = Host.nextStarted(app)?.component?.className

    /**
     * The drawable resource id recorded by Robolectric's drawable shadow. Tests use it to tell the
     * check, circle and back-arrow icons apart.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Lays the list out on a large screen so every row has a holder. */
    private fun RecyclerView.rows(): List<View> {
        // An exact 1080 by 4000 pixel measure and layout lets these short lists bind a holder for
        // every row. Without a layout pass, findViewHolderForAdapterPosition returns null and the
        // !! below throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** An app on the phone that handles intent. */
    private fun handledBy(intent: Intent, pkg: String) = shadowOf(app.packageManager).addResolveInfoForIntent(
        intent, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })

    /**
     * Asserts that the started intent is ACTION_CHOOSER and returns the intent it wraps in
     * EXTRA_INTENT. It fails on the !! if either one is missing.
     */
    private fun chosen(chooser: Intent?): Intent {
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    /** Runs onboarding until billing has filled the plan list, then skips to the premium screen. */
    private fun premiumFromOnboarding(): PremiumActivity {
        // Both lists are emptied so the size check below waits for billing's fresh result, not for
        // plans left over from an earlier test.
        Utils.prodDetailsListStore = ArrayList()
        Utils.prodDetailsListModel = ArrayList()
        val onboard = open(OnboardActivity::class.java)
        // Three models, one for each plan row the premium screen shows: weekly, monthly and
        // yearly.
        Host.idleUntil("the plan list") { Utils.prodDetailsListModel!!.size == 3 }
        onboard.click(R.id.txtSkip)
        // With no purchase saved, Skip starts premium, and Host.open builds it from that intent.
        return Host.open(Host.nextStarted(app)!!).get() as PremiumActivity
    }

    @Test
    fun onboardingPagesThroughFourPagesThenGetStartedOpensPremiumWhenNotPurchased() {
        val onboard = open(OnboardActivity::class.java)
        val pager = onboard.findViewById<ViewPager>(R.id.viewPager)
        // The pager has four pages, and the first page's text matches the personalize string
        // resource.
        assertEquals(4, pager.adapter!!.count)
        assertEquals(app.getString(R.string.personalize_your_charging_screen_with_a_cool_animation),
            text(pager, R.id.txtContentOnboard))
        // Three Next presses move from page 0 to page 3, and Next is still visible before each
        // press.
        repeat(3) {
            assertEquals(View.VISIBLE, onboard.findViewById<View>(R.id.btnNext).visibility)
            onboard.click(R.id.btnNext)
        }
        assertEquals(3, pager.currentItem)
        // On the last page Next is gone and Get Started takes its place.
        assertEquals(View.GONE, onboard.findViewById<View>(R.id.btnNext).visibility)
        assertEquals(View.VISIBLE, onboard.findViewById<View>(R.id.btnGetStarted).visibility)

        // the indicator draws four dots and the checked one on the fourth
        val circles = ArrayList<Pair<Float, Int>>()
        // This Canvas subclass records each drawCircle centre x and paint colour instead of
        // drawing, so the indicator's dots can be counted.
        onboard.findViewById<View>(R.id.indicatorView).draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                circles.add(cx to paint.color)
            }
        })
        val checked = ContextCompat.getColor(onboard, R.color.primary)
        // Four dots are not in the primary colour. The single primary dot shares its x with the
        // fourth circle drawn, so it marks page 3.
        assertEquals(4, circles.count { it.second != checked })
        assertEquals(circles[3].first, circles.single { it.second == checked }.first)

        // With no purchase saved, Get Started opens premium and finishes onboarding.
        onboard.click(R.id.btnGetStarted)
        assertEquals(PremiumActivity::class.java.name, startedClass())
        assertTrue(onboard.isFinishing)
    }

    @Test
    fun aPurchaserSkipsOnboardingStraightToMain() {
        // A purchased subscription in the billing hook plus a connected network lets splash's
        // purchase check find it and save purchase as true.
        BillingClient.addPurchaseForTest(Purchase("sub_monthly", "token", Purchase.PurchaseState.PURCHASED, true))
        Host.network(app, connected = true)
        // Launched with the package's launch intent, as a launcher would launch it.
        Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Waits until the check has written purchase, then advances the clock 5 seconds so the
        // splash delay ends.
        Host.idleUntil("the purchase check") { prefs.getBoolean("purchase", false) }
        Host.pass(Duration.ofSeconds(5))
        // Splash still hands over to onboarding. Only Skip changes for a purchaser: it opens main
        // instead of premium.
        val onboard = Host.open(Host.nextStarted(app)!!).get()
        assertTrue(onboard is OnboardActivity)
        onboard.click(R.id.txtSkip)
        assertEquals(MainActivity::class.java.name, startedClass())
        assertTrue(onboard.isFinishing)
    }

    @Test
    fun premiumListsThePlansAndAnUnpaidUpgradeFindsNoProduct() {
        val premium = premiumFromOnboarding()
        val rows = premium.findViewById<RecyclerView>(R.id.recyclerPremium).rows()
        // Rows appear in order weekly, monthly, yearly, each with its own price text.
        assertEquals(listOf("Weekly", "Monthly", "Yearly"), rows.map { text(it, R.id.txtNameSubs) })
        assertEquals(listOf("0.99$/week", "1.99$/month", "9.99$/year"), rows.map { text(it, R.id.txtPriceSubs) })
        // Monthly, the middle row, starts checked.
        assertEquals(listOf(R.drawable.ic_circle, R.drawable.ic_checked_yellow, R.drawable.ic_circle),
            rows.map { it.findViewById<ImageView>(R.id.imgCheck).resId() })

        // Clicking the yearly row's root moves the check there. The list is laid out again so the
        // rebound holders are read.
        rows[2].findViewById<View>(R.id.layoutRoot).performClick()
        val picked = premium.findViewById<RecyclerView>(R.id.recyclerPremium).rows()
        assertEquals(listOf(R.drawable.ic_circle, R.drawable.ic_circle, R.drawable.ic_checked_yellow),
            picked.map { it.findViewById<ImageView>(R.id.imgCheck).resId() })

        // the billing stand-in holds no product: nothing to buy
        premium.click(R.id.btnUpgradeNow)
        // With no product in billing, upgrade shows the package-information toast and saves no
        // purchase.
        assertEquals(app.getString(R.string.unable_to_get_package_information), ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean("purchase", false))
    }

    @Test
    fun upgradeWithATestProductLaunchesThePurchaseFlowWhichIsCancelled() {
        // One product under the yearly id, priced 4.99$. Its price replaces the yearly row's text
        // and shows as 4.99$/year.
        BillingClient.addProductForTest(ProductDetails(app.getString(R.string.product_id_yearly), "offer", "4.99$"))
        val premium = premiumFromOnboarding()
        val rows = premium.findViewById<RecyclerView>(R.id.recyclerPremium).rows()
        assertEquals("4.99$/year", text(rows[2], R.id.txtPriceSubs))

        // the selected monthly plan has no product in the store
        premium.click(R.id.btnUpgradeNow)
        // The toast comes from the monthly plan, which is selected by default and has no product.
        assertEquals(app.getString(R.string.no_corresponding_product_package_found), ShadowToast.getTextOfLatestToast())

        // Selects the yearly row, which now has a product.
        rows[2].findViewById<View>(R.id.layoutRoot).performClick()
        // Each pass clears Utils.isResumeAds, so its return to true proves that this press
        // launched the flow. The second launch shows the first flow had ended.
        repeat(2) {
            // launched each time: the cancelled answer ends the previous flow
            Utils.isResumeAds = false
            premium.click(R.id.btnUpgradeNow)
            assertTrue(Utils.isResumeAds)
        }
        // The one toast is from the monthly attempt. The cancelled flows add none and save no
        // purchase.
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(prefs.getBoolean("purchase", false))
    }

    @Test
    fun premiumCloseAndLinks() {
        val premium = open(PremiumActivity::class.java)
        // Term of use opens PolicyActivity and passes the URL in the link_url extra. Privacy does
        // the same with the policy URL.
        premium.click(R.id.txtTermOfUse)
        Host.nextStarted(app)!!.let {
            assertEquals(PolicyActivity::class.java.name, it.component?.className)
            assertEquals(app.getString(R.string.policy_term_of_use), it.getStringExtra("link_url"))
        }
        premium.click(R.id.txtPolicy)
        assertEquals(app.getString(R.string.privacy_policy_url), Host.nextStarted(app)!!.getStringExtra("link_url"))

        // With firstOpen false, close only finishes the screen and starts nothing.
        Utils.firstOpen = false
        premium.click(R.id.imgClose)
        assertNull(Host.nextStarted(app))
        assertTrue(premium.isFinishing)

        // on the first run through the app, closing goes on to the main screen
        Utils.firstOpen = true
        // A new premium screen is needed because the first one is already finishing.
        val first = open(PremiumActivity::class.java)
        first.click(R.id.imgClose)
        assertEquals(MainActivity::class.java.name, startedClass())
        assertTrue(first.isFinishing)
    }

    @Test
    fun mainShowsHomeAsksForNotificationsPlacesTheBannerAndNavigates() {
        // Content API and network are both up, so home loads and a banner can be fetched.
        Host.startContentApi()
        Host.network(app, connected = true)
        val main = open(MainActivity::class.java)
        // After setup, HomeFragment is the fragment in R.id.frame, and main has asked for the
        // notification permission.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frame) is HomeFragment)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        val adFrame = main.findViewById<android.view.ViewGroup>(R.id.ad_frame)
        // Waits until the bottom ad frame has a child, then checks that the child is the shared
        // BannerAds bottom-bar view.
        Host.idleUntil("the banner") { adFrame.childCount > 0 }
        assertSame(BannerAds.adBannerViewBottomBar, adFrame.getChildAt(0))
        // Discards every start so far, so each startedClass below sees only the start made by its
        // own click.
        while (Host.nextStarted(app) != null) Unit

        // Cleared first, so the assertion after the battery click shows that the click set it.
        Utils.isShowIntersBattery = false
        main.click(R.id.backgroundBattery)
        assertEquals(BatteryActivity::class.java.name, startedClass())
        assertTrue(Utils.isShowIntersBattery)
        main.click(R.id.backgroundSetting)
        assertEquals(SettingsActivity::class.java.name, startedClass())
        main.click(R.id.imgTutorial)
        assertEquals(TutorialActivity::class.java.name, startedClass())
        main.click(R.id.imgPremium)
        assertEquals(PremiumActivity::class.java.name, startedClass())
    }

    @Test
    fun settingsOpensLanguageFeedbackPolicyShareTutorialAndPremium() {
        val settings = open(SettingsActivity::class.java)
        // only rows that do something are shown: nothing handles "Rate app"
        assertEquals(View.GONE, settings.findViewById<View>(R.id.featureRateApp).visibility)
        // In a fresh sandbox the language row reads English, and tapping it opens
        // LanguageActivity.
        assertEquals("English", text(settings.window.decorView, R.id.txtLanguage))
        settings.click(R.id.featureLanguage)
        assertEquals(LanguageActivity::class.java.name, startedClass())

        settings.click(R.id.featureFeedback)
        // Feedback starts a chooser around an ACTION_SENDTO mailto: intent whose EXTRA_EMAIL holds
        // only the email_feedback string.
        val mail = chosen(Host.nextStarted(app))
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.parse("mailto:"), mail.data)
        assertEquals(listOf(app.getString(R.string.email_feedback)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // Privacy opens PolicyActivity with the privacy URL as link_url.
        settings.click(R.id.featurePrivacy)
        Host.nextStarted(app)!!.let {
            assertEquals(PolicyActivity::class.java.name, it.component?.className)
            assertEquals(app.getString(R.string.privacy_policy_url), it.getStringExtra("link_url"))
        }

        // sharing needs an app that takes text
        settings.click(R.id.featureShareApp)
        // No app takes text/plain yet, so the first share press starts nothing. Once handledBy
        // registers one, the second press opens a chooser around ACTION_SEND carrying the store
        // link.
        assertNull(Host.nextStarted(app))
        handledBy(Intent(Intent.ACTION_SEND).setType("text/plain"), "com.example.messenger")
        settings.click(R.id.featureShareApp)
        val share = chosen(Host.nextStarted(app))
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(app.getString(R.string.link_app_in_store), share.getStringExtra(Intent.EXTRA_TEXT))

        // Both the premium icon and the premium layout open PremiumActivity.
        for (id in listOf(R.id.imgPremium, R.id.layoutPremium)) {
            settings.click(id)
            assertEquals(PremiumActivity::class.java.name, startedClass())
        }
        settings.click(R.id.imgTutorial)
        assertEquals(TutorialActivity::class.java.name, startedClass())
    }

    @Test
    fun settingsBackShowsAnInterstitialOnlyWhenTheCountIsReachedAndTheGapHasPassed() {
        // The user is non-organic, the settings interstitial shows every 3 backs, and ads are at
        // least 30,000 ms apart. The showing flags of all ad kinds are cleared so none blocks the
        // new ad.
        Utils.is_organic_user = false
        Utils.count_show_inters_settings = 3
        Utils.last_time_show_inters = 30_000L
        InterstitialAds.isIntersAdShowed = false
        RewardedAds.isRewardedAdShowed = false
        AppOpenAdManager.isShowingAd = false
        // The static isLoadingAd is cleared by reflection, and the old ad is dropped, before a
        // fresh interstitial is requested.
        ReflectionHelpers.setStaticField(InterstitialAds::class.java, "isLoadingAd", false)
        InterstitialAds.interstitialAd = null
        InterstitialAds.loadIntersAds(open(SettingsActivity::class.java))
        // The loaded ad is kept, to show later that the no-ad cases leave the same object in
        // place.
        Host.idleUntil("an interstitial") { InterstitialAds.interstitialAd != null }
        val ad = InterstitialAds.interstitialAd
        // Cleared so the only impressions counted are those from the backs below.
        FirebaseAnalytics.loggedEventsForTest.clear()

        // Seeds the saved counter and the last-shown time, opens settings, and presses back, which
        // finishes the screen in every case.
        fun back(counter: Int, lastShown: Long): SettingsActivity {
            prefs.saveInt("count_show_inters_settings", counter)
            Utils.timeShowInters = lastShown
            return open(SettingsActivity::class.java).apply { click(R.id.imgBack); assertTrue(isFinishing) }
        }
        // count not reached: counted, no ad
        back(0, 0L)
        assertEquals(1, prefs.getInt("count_show_inters_settings", -1))
        // count reached but the last ad is less than the gap ago: counted, no ad
        back(2, System.currentTimeMillis() - 10_000L)
        assertEquals(3, prefs.getInt("count_show_inters_settings", -1))
        assertSame(ad, InterstitialAds.interstitialAd)
        assertTrue(FirebaseAnalytics.loggedEventsForTest.none { it.first == "INTERS_AD_IMPRESSION" })

        // count reached and the gap passed: the ad shows and the counter starts again
        val before = System.currentTimeMillis()
        // Counter 2 again, but with the last ad 30,000 ms ago, so the gap is met. The counter
        // resets to 0 and the ad shows.
        back(2, before - 30_000L)
        assertEquals(0, prefs.getInt("count_show_inters_settings", -1))
        // timeShowInters moves to at least before once the ad has been shown and dismissed. The
        // single impression event names SettingsActivity as its item id.
        Host.idleUntil("the interstitial shown and dismissed") { Utils.timeShowInters >= before }
        val shown = FirebaseAnalytics.loggedEventsForTest.single { it.first == "INTERS_AD_IMPRESSION" }
        assertEquals("SettingsActivity", shown.second.getString(FirebaseAnalytics.Param.ITEM_ID))
    }

    @Test
    fun languageChoiceIsSavedAndAppliedWithArabicArrows() {
        Host.startContentApi()
        Host.network(app, connected = true)
        val language = open(LanguageActivity::class.java)
        // Left-pointing back arrow in the default direction.
        assertEquals(R.drawable.ic_back, language.findViewById<ImageView>(R.id.imgBack).resId())
        val rows = language.findViewById<RecyclerView>(R.id.recyclerLanguage).rows()
        // Twelve languages, and the first row carries the check in a fresh sandbox.
        assertEquals(12, rows.size)
        assertEquals(R.drawable.ic_check_circle, rows[0].findViewById<ImageView>(R.id.imgChooseLanguage).resId())
        // The row is found by its native name, and its flag resource is checked as well.
        val arabic = rows.single { text(it, R.id.txtLanguage) == "العربية" }
        assertEquals(R.drawable.flag_saudi_arabia, arabic.findViewById<ImageView>(R.id.imgLanguage).resId())

        // Tapping the row selects it. The check icon then saves ar and the native name, starts
        // main, and finishes the screen.
        arabic.performClick()
        language.click(R.id.imgChecked)
        assertEquals("ar", prefs.getString("language", null))
        assertEquals("العربية", prefs.getString("name_language", null))
        val next = Host.nextStarted(app)!!
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(language.isFinishing)

        // the next screens are built in Arabic, right to left, with the back arrow turned
        val main = Host.open(next).get()
        // Main, built after the choice, has the ar locale and right-to-left layout direction.
        assertEquals("ar", main.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.resources.configuration.layoutDirection)
        val settings = open(SettingsActivity::class.java)
        assertEquals("العربية", text(settings.window.decorView, R.id.txtLanguage))
        // Under RTL, settings shows the saved native name, and both settings and language use the
        // right-pointing back drawable.
        assertEquals(R.drawable.ic_back_right, settings.findViewById<ImageView>(R.id.imgBack).resId())
        assertEquals(R.drawable.ic_back_right, open(LanguageActivity::class.java).findViewById<ImageView>(R.id.imgBack).resId())
    }

    @Test
    fun tutorialPlaysTheEmbeddedVideoOnlineAndShowsTheErrorOffline() {
        Host.network(app, connected = true)
        val online = open(TutorialActivity::class.java)
        // The video id is the last path segment of the tutorial URL. The HTML handed to loadData
        // must carry a src of the embed address with that id.
        val id = app.getString(R.string.video_tutorial).substringAfterLast('/')
        assertTrue(shadowOf(online.findViewById<WebView>(R.id.webViewVideo)).lastLoadData.data
            .contains("src=\"https://www.youtube.com/embed/$id\""))

        // Offline, nothing is loaded into the WebView, and an error dialog with an Understand
        // button shows. The button dismisses it.
        Host.network(app, connected = false)
        val offline = open(TutorialActivity::class.java)
        assertNull(shadowOf(offline.findViewById<WebView>(R.id.webViewVideo)).lastLoadData)
        // Takes the last matching dialog, because dialogs from earlier screens in the sandbox may
        // still be listed.
        val error = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.btnUnderstand) != null }
        assertTrue(error.isShowing)
        error.findViewById<View>(R.id.btnUnderstand).performClick()
        assertFalse(error.isShowing)
    }

    @Test
    fun permissionOpensOverlaySettingsOrTheMiuiGuideAndClosesOnAnyResult() {
        val packageUri = Uri.parse("package:${app.packageName}")
        // The settings package is registered as handling overlay permission for this package, so
        // the button can start it for a result.
        handledBy(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri), "com.android.settings")
        val screen = open(PermissionActivity::class.java)
        screen.click(R.id.btnGoToSettings)
        val overlay = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.action)
        assertEquals(packageUri, overlay.intent.data)
        // Even a cancelled result finishes the screen.
        shadowOf(screen).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null)
        assertTrue(screen.isFinishing)

        // Build.MANUFACTURER is swapped by reflection to take the manufacturer-specific branch.
        // The finally block restores it so later tests see the real value.
        val manufacturer = Build.MANUFACTURER
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Xiaomi")
        try {
            val miui = open(PermissionActivity::class.java)
            miui.click(R.id.btnGoToSettings)
            // On that manufacturer the button first shows a guide dialog. OK dismisses it and
            // starts app details for this package for a result.
            val guide = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.btnOK) != null }
            assertTrue(guide.isShowing)
            guide.findViewById<View>(R.id.btnOK).performClick()
            assertFalse(guide.isShowing)
            val details = shadowOf(miui).nextStartedActivityForResult
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.action)
            assertEquals(packageUri, details.intent.data)
            // An OK result finishes the screen as well.
            shadowOf(miui).receiveResult(details.intent, Activity.RESULT_OK, null)
            assertTrue(miui.isFinishing)
        } finally {
            ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", manufacturer)
        }
    }

    @Test
    fun policyLoadsTheLinkItIsOpenedWith() {
        val url = app.getString(R.string.policy_term_of_use)
        // Policy loads exactly the link_url extra it was started with.
        val policy = open(PolicyActivity::class.java, Intent(app, PolicyActivity::class.java).putExtra("link_url", url))
        assertEquals(url, shadowOf(policy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
