/*
 * Robolectric tests that drive the app's preview, apply, charging, battery, push-message and ad
 * flows through real activities, dialogs and services. They assert on views, saved preferences,
 * started intents, toasts and logged analytics events. Much of the state is process-wide: the
 * static flags in Utils and the ad singletons, plus JVM-wide WorkManager and
 * ProcessLifecycleOwner. setUp resets the flags, and some tests rebuild those singletons to act
 * like a new process. Every click is followed by idling the paused main looper, so posted work has
 * run before anything is checked. Host supplies the battery and network broadcasts, clock advances
 * and started-intent lookup.
 */
package com.lorvotro.batterycharging.animation.chargingeffect

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManagerInitializer
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorvotro.batterycharging.animation.chargingeffect.ads.AppOpenAdManager
import com.lorvotro.batterycharging.animation.chargingeffect.ads.InterstitialAds
import com.lorvotro.batterycharging.animation.chargingeffect.ads.RewardedAds
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.service.LiveWallpaperService
import com.lorvotro.batterycharging.animation.chargingeffect.service.MyFirebaseMassagingService
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.battery.BatteryActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.charging.ChargingActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.permission.PermissionActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.preview.PreviewActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * Jobs 8-11, 14, 20 and 21: preview, apply as charging screen, live wallpaper, the charging screen
 * on power connected, battery info, push messages and the ads around them.
 */
@RunWith(AppTestRunner::class)
class ChargingTest {
    /**
     * The assertions that read -1 as "nothing saved" rely on each test starting with this
     * application's preferences empty.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPreferencesManager(app)
    /**
     * A content uri saved as the theme source: one test writes it into the private file the
     * preview reads for "image_local", and others save it straight into "video".
     */
    private val galleryImage = "content://media/external/images/media/7"

    @Before
    fun setUp() {
        // These statics outlive a test, so without this reset one test's ad flags, counters or
        // picks would leak into the next. timeDuration 10 and closingMethod 1 are what the apply
        // dialog shows by default: "10 seconds" and single tap.
        Utils.is_organic_user = false
        Utils.isResumeAds = false
        Utils.isShowIntersBattery = false
        Utils.timeDuration = 10
        Utils.closingMethod = 1
        InterstitialAds.isIntersAdShowed = false
        RewardedAds.isRewardedAdShowed = false
        AppOpenAdManager.isShowingAd = false
        // Ads and the banner only appear when online, so every test starts connected; the banner
        // test switches this off itself.
        Host.network(app, connected = true)
        // The phone is locked, as when the charger goes in. (Robolectric's unlocked keyguard
        // answers the charging screen's dismiss request on its callback, which the app leaves null.)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    /**
     * Runs everything queued on the paused main looper, so handler posts and ad callbacks have run
     * before an assertion reads their effects.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    /**
     * Reads the text of a TextView in the activity as a plain String.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Checks only this view's own visibility, not its parents'. The selection check further down
     * uses isShown for that.
     */
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The dialog most recently shown anywhere in the app, which may be an older dialog if a click
     * opened none.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * Counts logged events by name over the whole run, so tests take a count before acting and
     * compare against it.
     */
    private fun events(name: String) = FirebaseAnalytics.loggedEventsForTest.count { it.first == name }
    /**
     * getDeclaredField sees only fields declared on that exact class, so the owner must be the
     * class that declares the private field.
     */
    private fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

    /** A downloaded theme, opened as the home screen opens it: the cached file's uri, "video_api". */
    private fun openDownloadedTheme(): ActivityController<PreviewActivity> {
        // The bytes are never decoded as video. The live-wallpaper test gives ShadowMediaPlayer
        // media info for this path instead.
        val video = File(app.cacheDir, "201.mp4").apply { writeBytes(ByteArray(64)) }
        val intent = Intent(app, PreviewActivity::class.java)
            .putExtra("videoUri", Uri.fromFile(video).toString())
            .putExtra("local", "video_api")
        // setup() takes the activity through create, start, resume and visible, as a launch would.
        return Robolectric.buildActivity(PreviewActivity::class.java, intent).setup()
    }

    /** Done, then the choice in the "install for" dialog, then apply; returns the next dialog. */
    private fun installFor(preview: PreviewActivity, choice: Int): Dialog {
        // Done opens the "install for" dialog. The chosen option is selected before Apply, because
        // Apply acts on whichever option is checked.
        click(preview.findViewById(R.id.imgDone))
        val install = latestDialog()
        click(install.findViewById(choice))
        click(install.findViewById(R.id.btnApply))
        // For the wallpaper path no new dialog may appear, in which case this is still the install
        // dialog.
        return latestDialog()
    }

    private fun openCharging() = Robolectric.buildActivity(ChargingActivity::class.java).setup()

    @Test
    fun previewShowsTheThemeWithClockDateBatteryAndSavesTheTextColour() {
        // Sent as a sticky broadcast before the preview opens, so the preview reads 45% when it
        // registers for battery changes.
        Host.battery(app, 45, plugged = true)
        val dateFormat = SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH)
        // The date is taken both before and after opening, so a test that crosses midnight still
        // matches one of them.
        val before = dateFormat.format(Date())
        val preview = openDownloadedTheme().get()
        idle()
        assertTrue(preview.shown(R.id.viewVideo))
        assertFalse(preview.shown(R.id.imagePreview))
        assertTrue(preview.text(R.id.txtTime).matches(Regex("\\d\\d:\\d\\d")))
        assertTrue(preview.text(R.id.txtDate) in setOf(before, dateFormat.format(Date())))
        assertEquals("45%", preview.text(R.id.txtBattery))
        val white = ContextCompat.getColor(app, R.color.white)
        assertEquals(white, preview.findViewById<TextView>(R.id.txtTime).currentTextColor)

        // colour picker: the fifth chip is red; the texts follow and the choice is kept
        click(preview.findViewById(R.id.imgColor))
        assertTrue(preview.shown(R.id.layoutColor))
        assertFalse(preview.shown(R.id.layoutOption))
        val recycler = preview.findViewById<RecyclerView>(R.id.recyclerColor)
        // Adapter position 4 is the fifth chip. The click saves the colour int under
        // "choose_color" and the index 4 under "state_color".
        click(recycler.findViewHolderForAdapterPosition(4)!!.itemView)
        val red = ContextCompat.getColor(app, R.color.red)
        assertEquals(red, prefs.getInt("choose_color", 0))
        assertEquals(4, prefs.getInt("state_color", 0))
        assertEquals(red, preview.findViewById<TextView>(R.id.txtTime).currentTextColor)
        assertEquals(red, preview.findViewById<TextView>(R.id.txtBatteryFullScreen).currentTextColor)
        // The selection indicator is updated by a later rebind, so the looper must run before it
        // is checked.
        idle()
        assertTrue(recycler.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.selectionIndicator).isShown)

        // full screen shows the video with the same texts; a tap leaves it
        click(preview.findViewById(R.id.imgClose))
        // The colour panel is closed first so the options row is back before full screen opens.
        click(preview.findViewById(R.id.imgVisible))
        assertTrue(preview.shown(R.id.layoutFullScreen))
        assertTrue(preview.shown(R.id.viewVideoFullScreen))
        assertEquals(preview.text(R.id.txtTime), preview.text(R.id.txtTimeFullScreen))
        assertEquals("45%", preview.text(R.id.txtBatteryFullScreen))
        // A tap anywhere on the full-screen layout returns to the options row.
        click(preview.findViewById(R.id.layoutView))
        assertFalse(preview.shown(R.id.layoutFullScreen))
        assertTrue(preview.shown(R.id.layoutOption))
    }

    @Test
    fun applyingAsChargingScreenNeedsTheOverlayPermissionThenSavesTheChoices() {
        val preview = openDownloadedTheme().get()
        // Each spinner opens its own dialog, so latestDialog() here is the picker and not the
        // apply dialog. The double-tap pick is later saved as closing_method 2.
        fun pick15sDoubleTap(apply: Dialog) {
            click(apply.findViewById(R.id.spinnerTimeDuration))
            click(latestDialog().findViewById(R.id.txt15s))
            click(apply.findViewById(R.id.spinnerCloseMethod))
            click(latestDialog().findViewById(R.id.txtDouble))
            assertEquals("15 seconds", apply.text(R.id.txtTimeDuration))
            assertEquals(app.getString(R.string.double_tap_to_hide_animation), apply.text(R.id.txtClosingMethod))
        }
        val apply = installFor(preview, R.id.chargingScreen)
        pick15sDoubleTap(apply)

        // without the overlay permission: the permission screen, nothing saved
        ShadowSettings.setCanDrawOverlays(false)
        click(apply.findViewById(R.id.btnApply))
        assertEquals(PermissionActivity::class.java.name, Host.nextStarted(app)?.component?.className)
        assertEquals(-1, prefs.getInt("time_duration", -1))

        // the unsaved pick is gone: the dialog shows, and Apply would save, the defaults
        ShadowSettings.setCanDrawOverlays(true)
        // Reopening shows the defaults, which shows that the earlier picks lived only in the
        // closed dialog.
        val again = installFor(preview, R.id.chargingScreen)
        assertEquals("10 seconds", again.text(R.id.txtTimeDuration))
        assertEquals(app.getString(R.string.single_tap_to_hide_animation), again.text(R.id.txtClosingMethod))
        pick15sDoubleTap(again)
        click(again.findViewById(R.id.btnApply))
        assertEquals(15, prefs.getInt("time_duration", -1))
        assertEquals(2, prefs.getInt("closing_method", -1))
        // The source is saved as the file uri string, and check_video keeps the "local" extra, so
        // the charging screen knows how to show it.
        assertEquals(Uri.fromFile(File(app.cacheDir, "201.mp4")).toString(), prefs.getString("video", ""))
        assertEquals("video_api", prefs.getString("check_video", ""))
        assertEquals(app.getString(R.string.txt_content_apply_successfull), latestDialog().text(R.id.txtContent))

        // a new process: the dialog shows the saved choices and Apply keeps them
        Utils.timeDuration = 10
        Utils.closingMethod = 1
        val saved = installFor(preview, R.id.chargingScreen)
        assertEquals("15 seconds", saved.text(R.id.txtTimeDuration))
        assertEquals(app.getString(R.string.double_tap_to_hide_animation), saved.text(R.id.txtClosingMethod))
        click(saved.findViewById(R.id.btnApply))
        assertEquals(15, prefs.getInt("time_duration", -1))
        assertEquals(2, prefs.getInt("closing_method", -1))
    }

    @Test
    fun aGalleryImageIsPreviewedAsAnImageAndAppliedByItsUri() {
        ShadowSettings.setCanDrawOverlays(true)
        // Mode 0 is MODE_PRIVATE. For "image_local" the preview reads the uri from this file,
        // since the intent carries no "videoUri".
        app.openFileOutput("image_file_path", 0).use { it.write(galleryImage.toByteArray()) }
        val intent = Intent(app, PreviewActivity::class.java).putExtra("local", "image_local")
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        assertTrue(preview.shown(R.id.imagePreview))
        assertFalse(preview.shown(R.id.viewVideo))
        click(preview.findViewById(R.id.imgVisible))
        assertTrue(preview.shown(R.id.imageFullScreen))
        assertFalse(preview.shown(R.id.viewVideoFullScreen))

        click(installFor(preview, R.id.chargingScreen).findViewById(R.id.btnApply))
        assertEquals(galleryImage, prefs.getString("video", ""))
        assertEquals("image_local", prefs.getString("check_video", ""))
    }

    @Test
    fun liveWallpaperOpensThePickerForTheServiceWhichPicksItsEngine() {
        val pm = shadowOf(app.packageManager)
        // Without the live-wallpaper feature, Install shows a toast and starts no picker.
        pm.setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, false)
        val preview = openDownloadedTheme().get()
        installFor(preview, R.id.wallpaperScreen)
        assertEquals(app.getString(R.string.live_wallpaper_feature_is_not_supported_on_this_device),
            ShadowToast.getTextOfLatestToast())
        // nextStartedActivityForResult removes what it returns, so null here means nothing was
        // started.
        assertEquals(null, shadowOf(preview).nextStartedActivityForResult)

        pm.setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true)
        installFor(preview, R.id.wallpaperScreen)
        val picker = shadowOf(preview).nextStartedActivityForResult
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.action)
        assertEquals(ComponentName(app, LiveWallpaperService::class.java),
            picker.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // The preview's result handling is tied to request code 3, so the picker result below is
        // fed back with that request.
        assertEquals(3, picker.requestCode)
        // The service gets the video through this private file, which holds the plain file path,
        // not the uri.
        assertEquals(File(app.cacheDir, "201.mp4").path, File(app.filesDir, "video_live_wallpaper_file_path").readText())

        // RESULT_OK leads to the success toast and finishes the preview.
        shadowOf(preview).receiveResult(picker.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(app.getString(R.string.the_wallpaper_has_been_applied_successfully), ShadowToast.getTextOfLatestToast())
        assertTrue(preview.isFinishing)

        // the preview left "use_wallpaper" at video; a gallery image sets it to image
        val service = Robolectric.setupService(LiveWallpaperService::class.java)
        val engine = service.onCreateEngine() as LiveWallpaperService.VideoEngine
        // its player, made visible while it still prepares (a device's player fails a start then),
        // plays once prepared
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(File(app.cacheDir, "201.mp4").path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val holder = SurfaceView(app).holder
        engine.onCreate(holder)
        engine.onSurfaceCreated(holder)
        val player = field(LiveWallpaperService.VideoEngine::class.java, "mediaPlayer").get(engine) as MediaPlayer
        // EMULATE makes calls in the wrong state fail as on a device instead of passing silently.
        // isPlaying then proves start waited until the player was prepared.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)
        engine.onVisibilityChanged(true)
        idle()
        assertTrue(player.isPlaying)
        prefs.saveString("use_wallpaper", "image")
        assertTrue(service.onCreateEngine() is LiveWallpaperService.ImageEngine)
    }

    /**
     * A new process, as on a phone: WorkManager (made once by androidx.startup, also one per JVM)
     * is still bound to the Application of the sandbox's first test; make it again as the
     * manifest's startup provider does.
     */
    private fun freshWorkManager() {
        // Both static instances are cleared first, so create() builds a new WorkManager for this
        // test's Application instead of keeping the old one.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) field(WorkManagerImpl::class.java, name).set(null, null)
        WorkManagerInitializer().create(app)
    }

    @Test
    fun powerConnectedOpensTheChargingScreenWithTheSavedVideoThatATapCloses() {
        // The power-connected handling goes through WorkManager here, so it must be bound to this
        // test's Application.
        freshWorkManager()
        prefs.saveString("video", Uri.fromFile(File(app.cacheDir, "201.mp4")).toString())
        prefs.saveString("check_video", "video_api")
        Host.battery(app, 80, plugged = true)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        var started: Intent? = null
        // The charging screen is started from background work, so this polls the looper and waits
        // rather than idling once. nextStarted removes the intent it returns, so it is kept in
        // started.
        Host.idleUntil("the charging screen") { started = Host.nextStarted(app); started != null }
        assertEquals(ChargingActivity::class.java.name, started!!.component?.className)

        // Opens the activity from the exact intent the app sent, extras included.
        val charging = Host.open(started!!).get()
        assertTrue(charging.shown(R.id.videoView))
        assertFalse(charging.shown(R.id.imagePreview))
        assertEquals("80%", charging.text(R.id.txtBattery))
        idle()
        assertTrue(charging.text(R.id.txtTime).matches(Regex("\\d\\d:\\d\\d")))
        // No closing method is saved in this test, so the default single tap finishes the screen.
        click(charging.findViewById(R.id.viewCharging))
        assertTrue(charging.isFinishing)
    }

    @Test
    fun chargingScreenClosesOnTheSecondTapAfterItsDurationAndOnUnplug() {
        prefs.saveString("video", galleryImage)
        prefs.saveString("check_video", "image_local")
        // Closing method 2 means double tap, and a 15 s duration means it closes itself after 15
        // seconds.
        prefs.saveInt("closing_method", 2)
        prefs.saveInt("time_duration", 15)

        val tapped = openCharging().get()
        assertTrue(tapped.shown(R.id.imagePreview))
        assertFalse(tapped.shown(R.id.videoView))
        click(tapped.findViewById(R.id.viewCharging))
        assertFalse(tapped.isFinishing)
        click(tapped.findViewById(R.id.viewCharging))
        assertTrue(tapped.isFinishing)

        val timed = openCharging().get()
        // 14 s is still inside the 15 s duration. Another 2 s (16 s in total) passes it, so the
        // screen finishes.
        Host.pass(Duration.ofSeconds(14))
        assertFalse(timed.isFinishing)
        Host.pass(Duration.ofSeconds(2))
        assertTrue(timed.isFinishing)

        val unplugged = openCharging().get()
        // Unplugging finishes the charging screen whatever its closing method.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        idle()
        assertTrue(unplugged.isFinishing)
    }

    @Test
    fun batteryInfoComesFromTheBatteryBroadcast() {
        Host.battery(app, 87, plugged = true)
        val battery = Robolectric.buildActivity(BatteryActivity::class.java).setup().get()
        assertEquals("87", battery.text(R.id.txtBattery))
        // The broadcast's 3870 mV is shown as 3.87 V rounded to one decimal, "3.9 V". 312 tenths
        // of a degree is shown as "31.2°C".
        assertEquals("3.9 V", battery.text(R.id.txtVoltage))
        assertEquals("31.2°C", battery.text(R.id.txtTemperature))
        assertEquals(app.getString(R.string.good), battery.text(R.id.txtHealth))
        assertEquals("Li-ion", battery.text(R.id.txtTechnology))
        assertEquals(app.getString(R.string.charging), battery.text(R.id.txtChargingType))
        val charge = battery.findViewById<ImageView>(R.id.imgCharge)
        assertEquals(R.drawable.ic_charge_on, shadowOf(charge.drawable).createdFromResId)

        // A new sticky broadcast reaches the screen's registered receiver once the looper runs,
        // which swaps the text and the charge icon.
        Host.battery(app, 86, plugged = false)
        idle()
        assertEquals("86", battery.text(R.id.txtBattery))
        assertEquals(app.getString(R.string.unplugged), battery.text(R.id.txtChargingType))
        assertEquals(R.drawable.ic_charge_off, shadowOf(charge.drawable).createdFromResId)
    }

    @Test
    fun aPushMessageBecomesANotificationOnlyWithThePermission() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val push = Intent("com.google.firebase.MESSAGING_EVENT")
            .setClass(app, MyFirebaseMassagingService::class.java)
            .putExtra("gcm.notification.title", "New themes")
            .putExtra("gcm.notification.body", "Ten neon animations")
        // The start ids 1 and 2 set the two deliveries apart. Without POST_NOTIFICATIONS the
        // message posts nothing.
        Robolectric.buildService(MyFirebaseMassagingService::class.java, push).create().startCommand(0, 1)
        assertTrue(notifications.allNotifications.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(MyFirebaseMassagingService::class.java, push).create().startCommand(0, 2)
        val notification = notifications.allNotifications.single()
        assertEquals("notification", notification.channelId)
        // "android.title" and "android.text" are the notification extras that Notification.Builder
        // fills from the title and text.
        assertEquals("New themes", notification.extras.getString("android.title"))
        assertEquals("Ten neon animations", notification.extras.getString("android.text"))
    }

    /**
     * A new process, as on a phone: ProcessLifecycleOwner is one object for the whole JVM; it still
     * counts the activities that earlier tests left started (so it would send no ON_START) and
     * still tells the ad managers of their Applications.
     */
    private fun freshProcessLifecycle() {
        // Observers are removed, and counters reset, on the one shared owner, since every test's
        // Application registers with it.
        val owner = ProcessLifecycleOwner.get()
        val registry = owner.lifecycle as LifecycleRegistry
        @Suppress("UNCHECKED_CAST")
        val observers = field(LifecycleRegistry::class.java, "mObserverMap").get(registry) as Iterable<Map.Entry<LifecycleObserver, Any>>
        observers.map { it.key }
            .filter { it is AppOpenAdManager && field(AppOpenAdManager::class.java, "myApplication").get(it) !== app }
            .forEach(registry::removeObserver)
        // Zero counters and "already sent" flags make the owner treat the next started activity as
        // the app coming to the foreground, so ON_START is dispatched.
        for ((name, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true)) {
            field(ProcessLifecycleOwner::class.java, name).set(owner, value)
        }
        // Moves the registry down to CREATED, so the next ON_START is a real change and reaches
        // the observers.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /** Home button, then back to the app a second later. */
    private fun leaveAndReturn(screen: ActivityController<*>) {
        screen.pause().stop()
        // Longer than ProcessLifecycleOwner waits before it reports the app stopped, so the return
        // counts as coming back to the app.
        Host.pass(Duration.ofSeconds(1))
        screen.restart().resume()
        idle()
    }

    @Test
    fun appOpenAdShowsOnTheCountthReturnAfterTheGapButNotOverAnotherAdOrTheChargingScreen() {
        freshProcessLifecycle()
        // An open ad needs the saved counter to reach count_show_open_ads (2) and 30_000 ms since
        // timeShowOpenAds. Starting at 0 means the gap has already passed.
        prefs.saveInt("count_show_open_ads", 0)
        Utils.count_show_open_ads = 2
        Utils.last_time_show_open_ads = 30_000
        Utils.timeShowOpenAds = 0
        AppOpenAdManager.isLoadingAd = false
        val screen = Robolectric.buildActivity(BatteryActivity::class.java).setup()
        (app as MyApplication).loadOpenAd(screen.get())
        idle()
        val shown = events("OPEN_AD_IMPRESSION")
        // The first load counts once (1). The first return makes it 2 and shows the ad, which
        // resets it. The next two returns make it 2 again but fall inside the gap.
        assertEquals(1, prefs.getInt("count_show_open_ads", -1))

        leaveAndReturn(screen)
        assertEquals(shown + 1, events("OPEN_AD_IMPRESSION"))
        assertFalse(AppOpenAdManager.isShowingAd)
        leaveAndReturn(screen)
        leaveAndReturn(screen) // second return, but within the gap
        assertEquals(shown + 1, events("OPEN_AD_IMPRESSION"))
        assertEquals(2, prefs.getInt("count_show_open_ads", -1))

        // Moves the last show 31 s back, past the 30 s gap. The return is still refused because an
        // interstitial is showing, and it takes the counter to 3.
        Utils.timeShowOpenAds -= 31_000
        InterstitialAds.isIntersAdShowed = true
        leaveAndReturn(screen)
        InterstitialAds.isIntersAdShowed = false
        assertEquals(shown + 1, events("OPEN_AD_IMPRESSION"))

        // the charging screen coming up never gets one, nor counts
        screen.pause().stop()
        Host.pass(Duration.ofSeconds(1))
        val charging = openCharging()
        // Still 3: opening the charging screen neither counts nor shows. The next return to the
        // battery screen shows the ad and resets the counter to 0.
        assertEquals(3, prefs.getInt("count_show_open_ads", -1))
        charging.pause().stop()
        Host.pass(Duration.ofSeconds(1))
        screen.restart().resume()
        idle()
        assertEquals(shown + 2, events("OPEN_AD_IMPRESSION"))
        assertEquals(0, prefs.getInt("count_show_open_ads", -1))

        // a due ad is not shown over a finishing screen, and the next return still gets one
        Utils.timeShowOpenAds -= 31_000
        // With the counter at 1, the next counted return reaches 2, so an ad is due on the
        // finishing screen's return and is held back there.
        prefs.saveInt("count_show_open_ads", 1)
        screen.pause().stop()
        Host.pass(Duration.ofSeconds(1))
        screen.get().finish()
        screen.restart().resume()
        idle()
        assertFalse(AppOpenAdManager.isShowingAd)
        screen.pause().stop().destroy()
        Host.pass(Duration.ofSeconds(1))
        // The counter is set to 1 again before a new battery screen opens, so that screen gets the
        // held-back ad.
        prefs.saveInt("count_show_open_ads", 1)
        Robolectric.buildActivity(BatteryActivity::class.java).setup()
        idle()
        assertEquals(shown + 3, events("OPEN_AD_IMPRESSION"))
    }

    @Test
    fun batteryScreenInterstitialFollowsItsCounterAndGapAndRewardedGrantsThenCloses() {
        // The battery interstitial needs the saved counter to reach 2 and 30_000 ms since
        // timeShowInters. It counts only openings flagged by isShowIntersBattery.
        Utils.count_show_inters_battery = 2
        Utils.last_time_show_inters = 30_000
        Utils.timeShowInters = 0
        val shown = events("INTERS_AD_IMPRESSION")
        fun openFromBottomBar(): BatteryActivity {
            // The flag is set before every opening, as the bottom bar does, because an opening
            // without it is neither counted nor tried.
            Utils.isShowIntersBattery = true
            return Robolectric.buildActivity(BatteryActivity::class.java).setup().get().also { idle() }
        }
        val first = openFromBottomBar()
        assertEquals(1, prefs.getInt("count_show_inters_battery", -1))
        Robolectric.buildActivity(BatteryActivity::class.java).setup() // not from the bottom bar: no try
        assertEquals(1, prefs.getInt("count_show_inters_battery", -1))
        // The ad is loaded after the first opening, so the counter has reached 2 by the time an ad
        // is ready on the next one.
        InterstitialAds.loadIntersAds(first)
        idle()

        openFromBottomBar()
        assertEquals(shown + 1, events("INTERS_AD_IMPRESSION"))
        assertFalse(InterstitialAds.isIntersAdShowed)
        assertEquals(0, prefs.getInt("count_show_inters_battery", -1))
        openFromBottomBar()
        openFromBottomBar() // second try within the gap
        assertEquals(shown + 1, events("INTERS_AD_IMPRESSION"))
        // Moves the last interstitial 31 s back, past the gap. A showing rewarded ad still blocks
        // the next try, and the one after that shows.
        Utils.timeShowInters -= 31_000
        RewardedAds.isRewardedAdShowed = true
        openFromBottomBar()
        RewardedAds.isRewardedAdShowed = false
        assertEquals(shown + 1, events("INTERS_AD_IMPRESSION"))
        openFromBottomBar()
        assertEquals(shown + 2, events("INTERS_AD_IMPRESSION"))

        val steps = mutableListOf<String>()
        // The reward callback must run before the close callback, and the rewarded flag is cleared
        // afterwards.
        RewardedAds.showRewardedVideo(first, { steps += "reward" }, { steps += "closed" })
        idle()
        assertEquals(listOf("reward", "closed"), steps)
        assertFalse(RewardedAds.isRewardedAdShowed)
    }

    @Test
    fun closingTheApplySuccessDialogFollowsTheApplyThemesInterstitialCounterButNotForAPurchaser() {
        ShadowSettings.setCanDrawOverlays(true)
        // Closing the success dialog counts toward the apply-themes interstitial. At 2 it shows
        // and the counter goes back to 0.
        Utils.count_show_inters_apply_themes = 2 // the remote-config default
        Utils.last_time_show_inters = 30_000
        Utils.timeShowInters = 0
        val shown = events("INTERS_AD_IMPRESSION")
        val preview = openDownloadedTheme().get()
        InterstitialAds.loadIntersAds(preview)
        idle()
        fun applyAndClose() {
            click(installFor(preview, R.id.chargingScreen).findViewById(R.id.btnApply))
            click(latestDialog().findViewById(R.id.btnOkay))
        }
        applyAndClose()
        assertEquals(1, prefs.getInt(Constant.KEY_COUNT_SHOW_INTERS_APPLY_THEME, -1))
        assertEquals(shown, events("INTERS_AD_IMPRESSION"))
        applyAndClose()
        assertEquals(shown + 1, events("INTERS_AD_IMPRESSION"))
        assertEquals(0, prefs.getInt(Constant.KEY_COUNT_SHOW_INTERS_APPLY_THEME, -1))

        // A purchaser's closings are neither counted nor shown, so the counter stays at 0.
        prefs.saveBoolean("purchase", true)
        applyAndClose()
        assertEquals(0, prefs.getInt(Constant.KEY_COUNT_SHOW_INTERS_APPLY_THEME, -1))
    }

    @Test
    fun bannerLandsInItsFrameButNotForAPurchaserOrOffline() {
        val online = Robolectric.buildActivity(BatteryActivity::class.java).setup().get()
        idle()
        assertTrue(online.findViewById<ViewGroup>(R.id.ad_frame).getChildAt(0) is AdView)
        assertFalse(online.shown(R.id.progressLoading))
        assertTrue(online.shown(R.id.bannerAds))
        // a newer screen's banner stays in its frame when the older banner refreshes
        val olderBanner = online.findViewById<ViewGroup>(R.id.ad_frame).getChildAt(0) as AdView
        val newer = Robolectric.buildActivity(BatteryActivity::class.java).setup().get()
        idle()
        // Reloading the older banner must not move it out of its own frame or into the newer
        // screen's frame.
        olderBanner.loadAd(AdRequest.Builder().build())
        idle()
        assertTrue(newer.findViewById<ViewGroup>(R.id.ad_frame).getChildAt(0) is AdView)
        assertSame(olderBanner, online.findViewById<ViewGroup>(R.id.ad_frame).getChildAt(0))

        Host.network(app, connected = false)
        val offline = Robolectric.buildActivity(BatteryActivity::class.java).setup().get()
        // Offline, the banner container stays hidden.
        assertFalse(offline.shown(R.id.bannerAds))

        // what a purchaser sees
        Host.network(app, connected = true)
        prefs.saveBoolean("purchase", true)
        val purchaser = Robolectric.buildActivity(BatteryActivity::class.java).setup().get()
        assertFalse(purchaser.shown(R.id.bannerAds))
    }
}
