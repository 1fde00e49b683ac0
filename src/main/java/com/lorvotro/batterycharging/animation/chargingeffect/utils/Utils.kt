/*
 * Global mutable fields in a companion object, read and written directly by screens, ad code and
 * billing code. There is no synchronisation and no change notification: a writer sets a field and
 * every later reader sees that value, so the order in which screens set and read fields is the
 * only contract. Several booleans act as signals raised by one screen for another to read.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.utils

import android.net.Uri
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.model.ProductDetailModel

/**
 * App-wide state shared by the screens for the life of the process. Nothing here is saved: a new
 * process starts again from these initial values until the splash screen and remote config fill
 * them in.
 */
class Utils {
    companion object {
        // Billing: one client and the products it last reported, shared by onboarding, main and
        // premium. The lists start empty (not null) so a screen reached without the splash can
        // still read them.
        var billingClient: BillingClient? = null
        /**
         * Nullable although set to a list at start, so a writer can still store null, and readers
         * must handle both cases.
         */
        var prodDetailsListStore: ArrayList<ProductDetails>? = ArrayList()
        var prodDetailsListModel: ArrayList<ProductDetailModel>? = ArrayList()
        /** Name and price of the current plan as shown on the premium screen; "" when unknown. */
        var name: String = ""
        var price: String = ""

        // Home: the chosen category (the splash starts it at 2), its row in the category list,
        // its title and its themes, which the home grid and see all index by theme position.
        var categoryId: Int = 2
        /**
         * Nothing ties this to categoryId, so a writer must update both together to keep the row
         * and the id in step.
         */
        var selectedItemPosition: Int = 0
        var titleCategory: String = ""
        /**
         * Starts null, unlike the billing lists, so readers must handle a missing list.
         */
        var listThemes: ArrayList<ThemeEntity>? = null

        // Ads. The counts and gaps come from remote config (SplashActivity.updateFromRemote);
        // until then an ad shows on the second chance at the earliest and never less than 30 s
        // after the previous one.
        var count_show_open_ads: Int = 2
        var count_show_inters_battery: Int = 2
        var count_show_inters_apply_themes: Int = 2
        var count_show_inters_downloaded: Int = 2
        var count_show_inters_settings: Int = 2
        /** Minimum gap in ms between two interstitials, measured from timeShowInters. */
        var last_time_show_inters: Long = 30000L
        /** Minimum gap in ms between two app open ads, measured from timeShowOpenAds. */
        var last_time_show_open_ads: Long = 30000L
        /** When the last app open ad was dismissed (ms since epoch); 0 before the first. */
        var timeShowOpenAds: Long = 0L
        /** When the last interstitial was dismissed (ms since epoch); 0 before the first. */
        var timeShowInters: Long = 0L
        /** Organic users get no ads at all; remote config decides. */
        var is_organic_user: Boolean = false
        /**
         * Set before the app sends the user to another app or a system screen (share, mail,
         * settings, picker, ad click), so the return to the foreground shows no app open ad.
         */
        var isResumeAds: Boolean = false
        /**
         * The home screen reloads its native ad on resume only while this is true; a false value
         * skips one reload and is set back to true.
         */
        var isReloadAds: Boolean = true
        /** Set when the battery screen is opened from the bottom bar: one interstitial try. */
        var isShowIntersBattery: Boolean = false
        /** Set when the downloaded screen is opened from home: one interstitial try. */
        var isShowIntersDownload: Boolean = false

        // App lifecycle.
        /** True from the splash until the main screen opens: the first run through the app. */
        var firstOpen: Boolean = false
        /** Whether any screen of the app is in the foreground (process lifecycle). */
        var isAppInForeground: Boolean = false
        /** Set by the language screen; the main screen reads it once on its return. */
        var is_click_change_language: Boolean = false

        // Preview: where the media comes from ("video_api" or "image_local"), its uri and the
        // file paths the live wallpaper uses.
        var checkVideo: String = ""
        var uriResponse: String = ""
        var videoUri: Uri? = null
        var pathVideo: String = ""
        var pathImage: String = ""

        // Charging screen settings picked in the apply dialog, with the defaults that the
        // preferences use: 10 seconds, closed by a single tap (1).
        var timeDuration: Int = 10
        var closingMethod: Int = 1
    }
}
