/*
 * Exercises home, theme opening, gallery picks, see all and downloaded against the content API the
 * tests start. It also covers the native-ad slot, an interrupted download, and the Room 1 to 2
 * migration. setUp resets static Utils state and the AppDatabase singleton, because both outlive a
 * single test, then binds the repository to a fresh database. openHome, openSeeAllOf, layOut,
 * awaitStarted and drainStarted carry the repeated steps. Category 2 holds themes 201, 202 and
 * 203, which are free, rewarded and premium.
 */
package com.lorvotro.batterycharging.animation.chargingeffect

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdLoader
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.AppDatabase
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.repository.BatteryRepository
import com.lorvotro.batterycharging.animation.chargingeffect.data.remote.api.ApiService
import com.lorvotro.batterycharging.animation.chargingeffect.data.remote.repository.ApiRepository
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.downloaded.DownloadedActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.main.MainActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.permission.PermissionActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.premium.PremiumActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.preview.PreviewActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.see_all.SeeAllActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.see_all.SeeAllAdapter
import com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.HomeViewModel
import com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.popular.BaseThemesAdapter
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.net.ServerSocket
import kotlin.concurrent.thread

/**
 * Jobs 5, 6, 7, 12 and 13: home, opening a theme, a gallery image as animation, see all and
 * downloaded; with the theme types, the offline paths, the native-ad slot and the Room 1->2
 * migration they rest on.
 */
@RunWith(AppTestRunner::class)
class ThemesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Host.startContentApi()
        // Static app state lives for the whole sandbox: start as a new process would.
        Utils.categoryId = 2
        Utils.selectedItemPosition = 0
        Utils.listThemes = null
        Utils.isShowIntersDownload = false
        Utils.is_organic_user = false
        Utils.isReloadAds = true
        // Overlay permission is off by default, so the free-theme test meets the permission dialog
        // first.
        ShadowSettings.setCanDrawOverlays(false)
        // The AppDatabase singleton too outlives the test's app: drop it and bind the repository
        // to this app's battery.db, as MyApplication.onCreate does.
        resetDatabase()
        (app as MyApplication).repository = BatteryRepository(AppDatabase.getDatabase(app).batteryDao())
    }

    @Test
    fun homeShowsTheCategoriesAndTheChosenCategorysThemes() {
        val main = openHome()
        val categories = main.findViewById<RecyclerView>(R.id.recyclerCategory)
        // Category 2's three themes. The count label joins 3 and the videos string with a tab.
        assertEquals(listOf("201", "202", "203"), Utils.listThemes?.map { it.id })
        assertEquals("3\t${app.getString(R.string.videos)}", main.findViewById<TextView>(R.id.txtNumberVideo).text)

        // tapping the Space row shows Space's themes
        val space = layOut(categories).findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Space", space.findViewById<TextView>(R.id.txtCategory).text)
        space.performClick()
        Host.idleUntil("Space's themes") { Utils.listThemes?.map { it.id } == listOf("301", "302", "303") }
        assertEquals(3, Utils.categoryId)

        // Earlier starts are discarded so see all and downloaded are read as the starts made by
        // these clicks.
        drainStarted()
        main.findViewById<View>(R.id.seeAll).performClick()
        assertEquals(SeeAllActivity::class.java.name, Host.nextStarted(app)?.component?.className)
        main.findViewById<View>(R.id.featureDownloaded).performClick()
        assertEquals(DownloadedActivity::class.java.name, Host.nextStarted(app)?.component?.className)
        // Opening downloaded sets the download interstitial flag.
        assertTrue(Utils.isShowIntersDownload)

        // offline: the connection error, the lists hidden
        Host.network(app, connected = false)
        // Losing the network shows the connection error dialog and the wifi error layout, and
        // hides both lists.
        Host.idleUntil("the connection error") { latestDialogHas(R.id.btnUnderstand) }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutWifiError).visibility)
        assertEquals(View.GONE, categories.visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.recyclerThemes).visibility)
    }

    @Test
    fun aFreeThemeAsksForOverlayPermissionThenDownloadsToTheCacheAndRoomAndOpensPreview() {
        val main = openHome()
        val themes = main.findViewById<RecyclerView>(R.id.recyclerThemes)
        // Without overlay permission, a tap on a free theme only asks for the permission.
        layOut(themes).findViewHolderForAdapterPosition(0)!!.itemView.performClick() // 201, type 0
        Host.idleUntil("the overlay-permission dialog") { latestDialogHas(R.id.btnOkay) }
        drainStarted()
        // Okay opens the permission screen, and no 201.mp4 has been written yet.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOkay).performClick()
        assertEquals(PermissionActivity::class.java.name, Host.nextStarted(app)?.component?.className)
        assertFalse(File(app.cacheDir, "201.mp4").exists())

        // With permission granted, the same tap downloads to cacheDir/201.mp4, stores the Room
        // row, and starts the preview.
        ShadowSettings.setCanDrawOverlays(true)
        themes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = awaitStarted("the preview")
        assertPreviewOfDownload("201", preview)
    }

    @Test
    fun aRewardedThemeUnlocksAfterTheAdAndAPremiumThemeOffersPremium() {
        ShadowSettings.setCanDrawOverlays(true)
        val main = openHome()
        val themes = layOut(main.findViewById(R.id.recyclerThemes))
        val rewarded = themes.findViewHolderForAdapterPosition(1)!!.itemView // 202, type 1
        // The type icon is visible on the rewarded theme until it is unlocked.
        assertEquals(View.VISIBLE, rewarded.findViewById<View>(R.id.imgType).visibility)
        rewarded.performClick()
        Host.idleUntil("the rewarded dialog") { latestDialogHas(R.id.btnWatch) }
        drainStarted()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnWatch).performClick()
        // the stand-in ad grants the reward, then the theme downloads
        val preview = awaitStarted("the preview")
        assertPreviewOfDownload("202", preview)
        assertEquals(View.GONE, layOut(themes).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imgType).visibility)

        // Premium theme 203 opens the upgrade dialog, whose button starts PremiumActivity, and no
        // file is written.
        themes.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // 203, type 2
        Host.idleUntil("the premium dialog") { latestDialogHas(R.id.btnUpgradeNow) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUpgradeNow).performClick()
        assertEquals(PremiumActivity::class.java.name, Host.nextStarted(app)?.component?.className)
        assertFalse(File(app.cacheDir, "203.mp4").exists())
    }

    @Test
    fun aPickedGalleryImageGoesToPreviewThroughImageFilePath() {
        val main = openHome()
        // A real PNG copied into filesDir serves both as the provider's file and as the file URI.
        val image = File(app.filesDir, "picked.png")
        File("stubs/contentapi/data/files/thumb_101.png").copyTo(image, overwrite = true)
        // Registers GalleryProvider under the authority gallery.test. Its query returns no cursor,
        // so the content URI offers no file path to read.
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery.test")
        // A content URI and a file URI must reach the preview in the same way.
        for (uri in listOf(Uri.parse("content://gallery.test/picked.png"), Uri.fromFile(image))) {
            main.findViewById<View>(R.id.featureCustomAnimation).performClick()
            val pick = shadowOf(main).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            assertEquals("image/*", pick.intent.type)
            drainStarted()
            // The picked URI comes back as the result data. The preview intent carries
            // image_local, and the URI string is written to the image_file_path file in filesDir.
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
            val preview = awaitStarted("the preview")
            assertEquals(PreviewActivity::class.java.name, preview.component?.className)
            assertEquals("image_local", preview.getStringExtra("local"))
            assertEquals(uri.toString(), app.openFileInput("image_file_path").reader().readText())
            // The preview opens and loads that image into imagePreview.
            val shown = Host.open(preview).get().findViewById<ImageView>(R.id.imagePreview)
            Host.idleUntil("the picked image in the preview") { shown.drawable != null }
        }
    }

    @Test
    fun seeAllShowsTheCategorysThemesInAGridWithItsTitle() {
        // the category the app starts on, 2
        val screen = openSeeAllOf()
        // The controller is kept so the screen can be recreated later.
        val seeAll = screen.get()
        assertEquals("Nature", seeAll.findViewById<TextView>(R.id.txtTitle).text)
        val grid = layOut(seeAll.findViewById(R.id.recyclerSeeAll))
        // The grid has two columns, and three of its cells are theme holders.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        val cells = (0 until grid.adapter!!.itemCount).mapNotNull { grid.findViewHolderForAdapterPosition(it) }
        assertEquals(3, cells.count { it is BaseThemesAdapter.ThemeViewHolder })
        assertEquals(listOf("201", "202", "203"), Utils.listThemes?.map { it.id })

        // a theme opened from here opens once: recreated (a rotation), the screen does not open it again
        ShadowSettings.setCanDrawOverlays(true)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitStarted("the preview")
        screen.recreate()
        Host.idleUntil("the recreated screen") { screen.get().findViewById<RecyclerView>(R.id.recyclerSeeAll).adapter != null }
        assertNull(Host.nextStarted(app))
    }

    @Test
    fun downloadedListsRoomThemesOpensACachedOneAndShowsTheEmptyStateWithoutAny() {
        Host.network(app, connected = true)
        // With Room empty, the empty layout shows and the list stays hidden.
        val empty = Robolectric.buildActivity(DownloadedActivity::class.java).setup().get()
        Host.idleUntil("the empty state") { empty.findViewById<View>(R.id.layoutEmpty).visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.findViewById<View>(R.id.recyclerDownloaded).visibility)

        // a theme downloaded before: its cached video and its Room row
        val video = File(app.cacheDir, "301.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24)) }
        runBlocking { (app as MyApplication).repository.insert(ThemeEntity("301", 3, false, "thumb_301.png", false, 0)) }
        val controller = Robolectric.buildActivity(DownloadedActivity::class.java).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerDownloaded)
        Host.idleUntil("the downloaded list") { list.visibility == View.VISIBLE && list.adapter != null }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutEmpty).visibility)
        drainStarted()
        layOut(list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = awaitStarted("the preview")
        assertEquals(PreviewActivity::class.java.name, preview.component?.className)
        // The preview gets the cached file's URI under videoUri, with video_api as local.
        assertEquals(Uri.fromFile(video).toString(), preview.getStringExtra("videoUri"))
        assertEquals("video_api", preview.getStringExtra("local"))
        // back from the preview, then recreated (a rotation): the preview does not open again
        controller.recreate()
        Host.idleUntil("the recreated list") { controller.get().findViewById<RecyclerView>(R.id.recyclerDownloaded).adapter != null }
        assertNull(Host.nextStarted(app))
    }

    @Test
    fun offlinePathsShowTheirErrors() {
        ShadowSettings.setCanDrawOverlays(true)
        // the themes call fails: the call-fail layout instead of the grid
        Utils.categoryId = 99
        val main = openHome(themesLoad = false)
        Host.idleUntil("the failed themes call") { main.findViewById<View>(R.id.layoutCallFail).visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.recyclerThemes).visibility)

        // a download while offline: the connection error, no file, no preview
        val seeAll = openSeeAllOf(categoryRow = 1, main = main).get()
        Host.network(app, connected = false)
        Host.idleUntil("home's connection error") { latestDialogHas(R.id.btnUnderstand) }
        // Home's own error dialog is kept, so the download's dialog can be recognised as a newer
        // one.
        val homeError = ShadowDialog.getLatestDialog()
        drainStarted()
        layOut(seeAll.findViewById(R.id.recyclerSeeAll)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Host.idleUntil("the connection error") { ShadowDialog.getLatestDialog() !== homeError }
        assertTrue(latestDialogHas(R.id.btnUnderstand))
        // No preview is started and no 101.mp4 is written.
        assertNull(Host.nextStarted(app))
        assertFalse(File(app.cacheDir, "101.mp4").exists())

        // a video cached before opens offline
        val cached = File(app.cacheDir, "101.mp4").apply { writeBytes(ByteArray(64)) }
        layOut(seeAll.findViewById(R.id.recyclerSeeAll)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Uri.fromFile(cached).toString(), awaitStarted("the cached preview").getStringExtra("videoUri"))
    }

    @Test
    fun aDownloadCutOffPartwayLeavesNoCachedFileToServeLater() {
        // Port 0 lets the system choose a free port. The thread answers one request with headers
        // promising 100,000 bytes, sends 1,000, then closes the socket.
        ServerSocket(0).use { server ->
            // the video's server sends the first bytes, then the connection drops
            thread {
                // Serves only the first connection, then the thread ends.
                server.accept().use { socket ->
                    val request = socket.getInputStream().bufferedReader()
                    // Reads the request headers up to the blank line before answering.
                    while (!request.readLine().isNullOrEmpty()) continue
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".toByteArray() + ByteArray(1000))
                }
            }
            // A HomeViewModel, outside any activity, whose ApiRepository points at the local
            // server.
            val viewModel = HomeViewModel((app as MyApplication).repository)
            viewModel.apiRepository = ApiRepository(Retrofit.Builder().baseUrl("http://localhost:${server.localPort}/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java))
            val posted = mutableListOf<Uri?>()
            // observeForever records every value videoResponse posts, without needing a lifecycle
            // owner.
            viewModel.videoResponse.observeForever { posted += it }
            Host.network(app, connected = true)
            viewModel.downloadVideo("201", app, ThemeEntity("201", 2, false, "thumb_201.png", false, 0))
            Host.idleUntil("the failed download") { posted.isNotEmpty() }
            // The cut-off download posts a single null and leaves no 201.mp4 in cacheDir.
            assertEquals(listOf<Uri?>(null), posted)
            assertFalse(File(app.cacheDir, "201.mp4").exists())
        }
    }

    @Test
    fun theNativeAdSlotFollowsTheFirstTwoThemesAndClicksKeepTheThemesIndex() {
        ShadowSettings.setCanDrawOverlays(true)
        // the first visit to home: the ad, asked for before the themes came, loads after them
        AdLoader.holdForTest = true
        val main = openHome()
        AdLoader.releaseHeldForTest()
        Host.idleUntil("the ad cell on home") {
            // The ad cell takes position 2, right after the first two themes.
            layOut(main.findViewById(R.id.recyclerThemes)).findViewHolderForAdapterPosition(2) is BaseThemesAdapter.NativeViewHolder
        }
        val seeAll = openSeeAllOf(main = main).get()
        val grid = seeAll.findViewById<RecyclerView>(R.id.recyclerSeeAll)
        val adapter = grid.adapter as SeeAllAdapter
        // loaded on resume by the stand-in
        assertEquals(4, adapter.itemCount)
        assertTrue(layOut(grid).findViewHolderForAdapterPosition(2) is BaseThemesAdapter.NativeViewHolder)
        // the cell after the ad is the third theme, 203 (premium)
        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        Host.idleUntil("the premium dialog") { latestDialogHas(R.id.btnUpgradeNow) }

        // A failed ad removes the slot. Starting a load puts a loading cell at 2, and a loaded ad
        // turns it into the native cell.
        adapter.onAdFailed()
        assertEquals(3, adapter.itemCount)
        adapter.startAdLoading()
        assertTrue(layOut(grid).findViewHolderForAdapterPosition(2) is BaseThemesAdapter.LoadingViewHolder)
        adapter.onAdLoaded()
        assertTrue(layOut(grid).findViewHolderForAdapterPosition(2) is BaseThemesAdapter.NativeViewHolder)
        // a purchase removes the slot and keeps it away
        adapter.updatePremiumStatus(true)
        adapter.startAdLoading()
        adapter.onAdLoaded()
        assertEquals(3, adapter.itemCount)
    }

    @Test
    fun aVersion1DatabaseIsMigratedKeepingItsRows() {
        // The singleton is dropped so getDatabase below opens the file written here.
        resetDatabase()
        // Any old file is deleted, and a version 1 table without the type and isTypeIconVisible
        // columns is written by hand.
        val file = app.getDatabasePath("battery.db").apply { parentFile?.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(
                "CREATE TABLE theme_table (id TEXT NOT NULL PRIMARY KEY, category_id INTEGER NOT NULL, " +
                    "is_premium INTEGER NOT NULL, thumbnail_url TEXT NOT NULL, isDownloaded INTEGER NOT NULL)"
            )
            // One row for 302, with is_premium and isDownloaded set.
            db.execSQL("INSERT INTO theme_table VALUES (?, ?, ?, ?, ?)", arrayOf("302", 3, 1, "thumb_302.png", 1))
            db.version = 1
        }
        // Opening through Room runs the 1 to 2 migration. The new columns read as type 0 and
        // isTypeIconVisible true, and the old values survive.
        val row = runBlocking { AppDatabase.getDatabase(app).batteryDao().getThemeById("302") }!!
        assertEquals(0, row.type)
        assertTrue(row.isTypeIconVisible)
        assertEquals(3, row.category_id)
        assertTrue(row.is_premium && row.isDownloaded)
        assertEquals("thumb_302.png", row.thumbnail_url)
    }

    /** MainActivity with HomeFragment, online, and (unless told) the themes of Utils.categoryId shown. */
    private fun openHome(themesLoad: Boolean = true): MainActivity {
        // The activity is set up before the network is turned on. The wait covers 4 category rows
        // and, when themesLoad is true, 3 themes.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.network(app, connected = true)
        Host.idleUntil("the home lists") {
            main.findViewById<RecyclerView>(R.id.recyclerCategory).adapter?.itemCount == 4 &&
                (!themesLoad || main.findViewById<RecyclerView>(R.id.recyclerThemes).adapter?.itemCount == 3)
        }
        return main
    }

    /** Home, a tap on the category row if given, then see all opened as the app starts it. */
    private fun openSeeAllOf(categoryRow: Int? = null, main: MainActivity = openHome()): ActivityController<SeeAllActivity> {
        if (categoryRow != null) {
            // Remembers the list before the tap, so the wait ends only when a new, non-null list
            // has arrived.
            val before = Utils.listThemes
            layOut(main.findViewById(R.id.recyclerCategory)).findViewHolderForAdapterPosition(categoryRow)!!.itemView.performClick()
            Host.idleUntil("the category's themes") { Utils.listThemes !== before && Utils.listThemes != null }
        }
        drainStarted()
        main.findViewById<View>(R.id.seeAll).performClick()
        // The cast is unchecked, but the see-all button's start is always a SeeAllActivity.
        @Suppress("UNCHECKED_CAST")
        return Host.open(Host.nextStarted(app)!!) as ActivityController<SeeAllActivity>
    }

    /**
     * Checks a finished download: a preview of the cached id.mp4, a non-empty file, and a Room row
     * of type 0, even for the rewarded theme.
     */
    private fun assertPreviewOfDownload(id: String, preview: Intent) {
        val video = File(app.cacheDir, "$id.mp4")
        assertEquals(PreviewActivity::class.java.name, preview.component?.className)
        assertEquals(Uri.fromFile(video).toString(), preview.getStringExtra("videoUri"))
        assertEquals("video_api", preview.getStringExtra("local"))
        assertTrue(video.length() > 0)
        val row = runBlocking { (app as MyApplication).repository.getThemeById(id) }
        assertEquals(0, row?.type)
    }

    /**
     * Idles until some activity has started and returns its intent. The lambda stores the intent
     * it read so the intent is not lost.
     */
    private fun awaitStarted(what: String): Intent {
        var started: Intent? = null
        Host.idleUntil(what) { started = Host.nextStarted(app); started != null }
        return started!!
    }

    /**
     * Discards every started intent so a later nextStarted sees only new starts.
     */
    private fun drainStarted() {
        while (Host.nextStarted(app) != null) continue
    }

    /**
     * True only when the latest dialog is showing and contains the view. A missing or hidden
     * dialog gives false.
     */
    private fun latestDialogHas(id: Int): Boolean =
        ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(id) != null } == true

    /** A layout pass, so the cells exist as on screen. */
    private fun layOut(list: RecyclerView): RecyclerView {
        // An exact 3000 by 3000 pixel measure and layout, large enough that every cell in these
        // short lists gets bound.
        val spec = View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec)
        list.layout(0, 0, 3000, 3000)
        return list
    }

    private fun resetDatabase() {
        // Clears AppDatabase's static instance field by reflection, so the next getDatabase builds
        // a database for the current app.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** A gallery app's provider: serves files of filesDir by name, without a _data column. */
    class GalleryProvider : ContentProvider() {
        /**
         * Only openFile does real work: it opens filesDir/<last path segment> read-only. query
         * returns null, and inserts, deletes and updates change nothing.
         */
        override fun onCreate() = true
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.filesDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
