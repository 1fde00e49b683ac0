/*
 * Base for the app's screens. It fixes each activity's locale from the saved language, inflates
 * the subclass's view binding and then hands control to initControls. It also offers shared
 * helpers for loading images by drawable name, converting sizes, checking purchase and network
 * state, checking overlay permission, logging analytics events and building two dialogs.
 * showIntersAds is the gate for every interstitial. It combines a per-feature call counter kept in
 * SharedPreferencesManager with the timing and showing flags of InterstitialAds, RewardedAds and
 * AppOpenAdManager before asking InterstitialAds to show.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.base

import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.ads.AppOpenAdManager
import com.lorvotro.batterycharging.animation.chargingeffect.ads.InterstitialAds
import com.lorvotro.batterycharging.animation.chargingeffect.ads.RewardedAds
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogOverlayPermissionBinding
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.permission.PermissionActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.reflect.Field
import java.util.Locale
import kotlin.math.roundToInt

/**
 * V is the generated binding type. Subclasses return it from getViewBinding and never assign
 * binding themselves.
 */
abstract class BaseActivity<V : ViewBinding> : AppCompatActivity() {

    protected lateinit var binding: V

    /**
     * Every screen starts in the language saved by the language screen ("en" when none was
     * saved), whatever the system language is.
     */
    override fun attachBaseContext(newBase: Context) {
        // Read straight from preferences because attachBaseContext runs before onCreate, before
        // any other state of the activity exists.
        val language = SharedPreferencesManager(newBase).getString(Constant.KEY_LANGUAGE, "en") ?: "en"
        // The saved code is used only as a language, so "ar" gives a locale with no country.
        val locale = Locale(language)
        // Also the default for formatting, so dates and numbers follow the chosen language.
        Locale.setDefault(locale)
        super.attachBaseContext(newBase)
        // An override keeps the activity's own context (and its display); only the locale changes.
        val configuration = Configuration()
        configuration.setLocale(locale)
        // Taking the layout direction from the locale is what mirrors the layout for right-to-left
        // languages.
        configuration.setLayoutDirection(locale)
        // This must come before the first use of the activity's resources, or
        // applyOverrideConfiguration throws IllegalStateException.
        applyOverrideConfiguration(configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before setContentView, so subclasses can use binding inside initControls.
        binding = getViewBinding()
        setContentView(binding.root)
        initControls(savedInstanceState)
    }

    /**
     * Called once per onCreate. The result becomes binding, and its root becomes the content view.
     */
    abstract fun getViewBinding(): V
    abstract fun initControls(savedInstanceState: Bundle?)

    private fun getImage(imageName: String): Int {
        // Returns 0 when no drawable has that name.
        return resources.getIdentifier(imageName, "drawable", packageName)
    }

    fun loadImage(context: Context, nameImage: String, imageView: ImageView) {
        // A name with no drawable gives resource id 0, and that value is handed to Glide as it is.
        Glide.with(context).load(getImage(nameImage)).into(imageView)
    }

    fun convertDpToPx(dp: Int): Int {
        // Uses the system density. For example, 16 dp at density 2.75 gives 44 px.
        return (dp * Resources.getSystem().displayMetrics.density).roundToInt()
    }

    fun showToast(content: String) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
    }

    fun isPurchased(): Boolean {
        val sharedPreferencesManager = SharedPreferencesManager(this)
        // Returns false when the "purchase" key was never stored.
        return sharedPreferencesManager.getBoolean("purchase", false)
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which gives false.
        val networkInfo = connectivityManager.activeNetworkInfo
        // A network that is still connecting counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    /**
     * Shows an interstitial on every count-th call, and only when at least lastTime ms have passed
     * since the last interstitial was dismissed and no other full-screen ad is on screen. The
     * calls are counted in the preference counterKey: with count = 3 the stored value goes
     * 0 → 1 → 2, and the third call sees 2 + 1 ≥ 3, shows and resets it to 0.
     */
    fun showIntersAds(activity: Activity, count: Int, lastTime: Long, counterKey: String) {
        val sharedPreferencesManager = SharedPreferencesManager(activity)
        // A counter that was never saved starts at 0.
        val countInters = sharedPreferencesManager.getInt(counterKey, 0)
        val currentTime = System.currentTimeMillis()
        // All five conditions must hold at once. For example, with lastTime = 30000 and the last
        // dismissal 20 s ago, the time test fails and the counter still goes up.
        if ((countInters + 1) >= count
            && (currentTime - Utils.timeShowInters) >= lastTime
            && !InterstitialAds.isIntersAdShowed
            && !RewardedAds.isRewardedAdShowed
            && !AppOpenAdManager.isShowingAd
        ) {
            InterstitialAds.showIntersAds(activity)
            // Reset even when no interstitial was loaded, as the app open counter does.
            sharedPreferencesManager.saveInt(counterKey, 0)
        } else {
            // The counter keeps rising while other conditions block the show. With count = 3 it
            // can reach 3, 4 and so on, and from then on every call passes the count test until
            // one that also passes the others shows and resets it.
            sharedPreferencesManager.saveInt(counterKey, countInters + 1)
        }
    }

    /**
     * The Arabic layout runs right to left, so its back arrow points right. Only the exact saved
     * code "ar" switches; a missing value counts as "en".
     */
    fun checkLanguageArab(imageView: ImageView, context: Context) {
        val language = SharedPreferencesManager(context).getString(Constant.KEY_LANGUAGE, "en") ?: "en"
        if (language == "ar") {
            imageView.setImageResource(R.drawable.ic_back_right)
        } else {
            imageView.setImageResource(R.drawable.ic_back)
        }
    }

    /**
     * Receiver form of checkLanguageArab(imageView, context), for binding.imgBack.checkLanguageArab(this).
     */
    @JvmName("checkLanguageArabOn")
    fun ImageView.checkLanguageArab(context: Context) {
        checkLanguageArab(this, context)
    }

    /**
     * event is the event name; value goes under ITEM_ID.
     */
    fun logEventFeature(activity: Activity, event: String, value: String) {
        // No other parameters are added, so each event carries exactly one ITEM_ID string.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, value)
        FirebaseAnalytics.getInstance(activity).logEvent(event, bundle)
    }

    @Suppress("DEPRECATION")
    fun getSizeScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        // The two branches can differ: getRealMetrics includes the system decorations, while
        // getMetrics may leave them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If display is null, the metrics stay at zero and the returned width is 0.
            display?.getRealMetrics(displayMetrics)
        } else {
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        val width = displayMetrics.widthPixels
        // Item width is the screen width divided by 2.3 and truncated. For example, 1080 px gives
        // 469 px.
        return (width / 2.3).toInt()
    }

    @Suppress("WeakerAccess")
    private fun canDrawOverlaysUsingReflection(context: Context): Boolean {
        // Any exception, such as a missing checkOp method or a failed cast, counts as not allowed.
        return try {
            val manager =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // checkOp(int, int, String) is looked up by its primitive int parameters. If the
            // platform lacks it, the lookup throws and the catch returns false.
            val method = AppOpsManager::class.java.getMethod(
                "checkOp",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val op = 24 // AppOpsManager.OP_SYSTEM_ALERT_WINDOW
            val result = method.invoke(
                manager,
                op,
                Binder.getCallingUid(),
                context.applicationContext.packageName
            ) as Int
            // Only MODE_ALLOWED counts; MODE_DEFAULT and every other mode give false.
            result == AppOpsManager.MODE_ALLOWED
        } catch (ignore: Exception) {
            false
        }
    }

    fun canDrawOverlayViews(context: Context): Boolean {
        return try {
            // Settings.canDrawOverlays exists only from API 23. On older platforms the
            // NoSuchMethodError falls back to reflection.
            Settings.canDrawOverlays(context)
        } catch (e: NoSuchMethodError) {
            canDrawOverlaysUsingReflection(context)
        }
    }

    fun checkOverlayPermission(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    @Suppress("WeakerAccess")
    fun isMIUI(): Boolean {
        return try {
            val clazz: Class<*> = Build::class.java
            // Reads Build.MANUFACTURER reflectively and compares it ignoring case. Any failure
            // gives false.
            val field: Field = clazz.getField("MANUFACTURER")
            "Xiaomi".equals(field.get(null)?.toString(), ignoreCase = true)
        } catch (ignore: java.lang.Exception) {
            false
        }
    }

    /**
     * Explains why the overlay permission is needed. Okay opens PermissionActivity; close and
     * cancel only dismiss.
     */
    fun showDialogOverlayPermission(context: Context) {
        val dialogBinding = DialogOverlayPermissionBinding.inflate(LayoutInflater.from(context))
        val dl = Dialog(context)
        dl.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dl.setContentView(dialogBinding.root)
        // Size and background are set before show, so the dialog first appears at its final width.
        setDialogWindow(dl)
        dl.show()
        dialogBinding.imgClose.setOnClickListener { dl.dismiss() }
        dialogBinding.btnCancel.setOnClickListener { dl.dismiss() }
        dialogBinding.btnOkay.setOnClickListener {
            val intent = Intent(context, PermissionActivity::class.java)
            // context is expected to be an activity, because starting an activity from another
            // kind of context without FLAG_ACTIVITY_NEW_TASK throws on many Android versions.
            context.startActivity(intent)
            dl.dismiss()
        }
    }

    /**
     * text replaces the dialog's message; Okay dismisses. Once closed, the apply-themes
     * interstitial is tried, as the settings screen tries its own.
     */
    fun showDialogApplySuccess(context: Context, text: String) {
        val dl = Dialog(context)
        dl.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dl.setContentView(R.layout.dialog_apply_success)
        setDialogWindow(dl)
        // The ?. skips a view the layout lacks, so the dialog still shows without that text or
        // that action.
        dl.findViewById<TextView>(R.id.txtContent)?.text = text
        dl.findViewById<View>(R.id.btnOkay)?.setOnClickListener { dl.dismiss() }
        // The dismiss listener fires for Okay, back and outside touches alike, so every way of
        // closing counts toward the interstitial counter.
        dl.setOnDismissListener {
            // Purchased users and users marked organic never advance this counter or see this
            // interstitial.
            if (!isPurchased() && !Utils.is_organic_user) {
                // this, not context, is passed as the activity, so the ad shows over this
                // BaseActivity even when context is a different one.
                showIntersAds(
                    this,
                    Utils.count_show_inters_apply_themes,
                    Utils.last_time_show_inters,
                    Constant.KEY_COUNT_SHOW_INTERS_APPLY_THEME
                )
            }
        }
        dl.show()
    }

    /**
     * Screen width minus 16 dp on each side, centred, on a transparent window so only the
     * layout's own background shows.
     */
    private fun setDialogWindow(dialog: Dialog) {
        val window = dialog.window ?: return
        // Uses the system display width, not the activity window's. For example, 1080 px minus 2 ×
        // 44 px at density 2.75 gives 992 px.
        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.attributes
        // The attributes are read, changed and assigned back, and assigning them back is what
        // makes the window apply the new gravity.
        windowAttributes.gravity = Gravity.CENTER
        window.attributes = windowAttributes
    }
}
