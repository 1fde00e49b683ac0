/*
 * Provides a generic base for fragments that inflate a view binding and share helpers for drawable
 * lookup, Glide image loading, dp conversion, toasts, a stored purchase flag, overlay-permission
 * checks and opening the app's settings page. Subclasses supply getViewBinding, which onCreateView
 * calls to fill binding, and initControls, which onViewCreated calls afterwards, so binding is
 * already set when controls are initialised. Helpers that call requireContext only work while the
 * fragment is attached to a context.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.base

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import java.lang.reflect.Field
import kotlin.math.roundToInt

abstract class BaseFragment<V : ViewBinding> : Fragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    protected lateinit var binding: V

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned the binding's root, so subclasses can use binding
        // here.
        initControls(view, savedInstanceState)
    }

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): V
    abstract fun initControls(view: View, savedInstanceState: Bundle?)

    fun getImage(imageName: String): Int {
        // Looks up a drawable by its resource name in this app's package; the result is 0 when no
        // drawable has that name.
        return resources.getIdentifier(imageName, "drawable", requireContext().packageName)
    }

    fun loadImage(
        context: Context, nameImage: String, imageView: ImageView
    ) {
        // The name goes through getImage first, so an unknown name hands 0 to Glide as the
        // resource id.
        Glide.with(context).load(getImage(nameImage)).into(imageView)
    }
    fun convertDpToPx(dp: Int): Int {
        // Uses the system display density, e.g. 16 dp at density 2.75 gives 44 px after rounding.
        return (dp * Resources.getSystem().displayMetrics.density).roundToInt()
    }

    fun showToast(content: String) {
        Toast.makeText(requireContext(), content, Toast.LENGTH_SHORT).show()
    }

    fun isPurchased(): Boolean {
        val context = requireContext()
        val sharedPreferencesManager = SharedPreferencesManager(context)
        // Builds a new SharedPreferencesManager on each call and reads the purchase key, giving
        // false when nothing was stored.
        return sharedPreferencesManager.getBoolean("purchase", false)
    }

    @Suppress("WeakerAccess")
    private fun canDrawOverlaysUsingReflection(context: Context): Boolean {
        return try {
            val manager =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Calls checkOp by reflection with the calling UID and this app's package, and returns
            // true only for MODE_ALLOWED.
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
            result == AppOpsManager.MODE_ALLOWED
        } catch (ignore: Exception) {
            false
        }
    }

    fun canDrawOverlayViews(context: Context): Boolean {
        return try {
            // Falls back to the reflective app-ops check only if this Settings method is missing
            // at runtime.
            Settings.canDrawOverlays(context)
        } catch (e: NoSuchMethodError) {
            canDrawOverlaysUsingReflection(context)
        }
    }

    fun checkOverlayPermission(context: Context): Boolean {
        // Unlike canDrawOverlayViews, this has no fallback, so a NoSuchMethodError is not caught
        // here.
        return Settings.canDrawOverlays(context)
    }


    @Suppress("WeakerAccess")
    fun isMIUI(): Boolean {
        return try {
            val clazz: Class<*> = Build::class.java
            // Reads Build.MANUFACTURER through reflection and compares it with Xiaomi ignoring
            // case; a null value or any exception gives false.
            val field: Field = clazz.getField("MANUFACTURER")
            "Xiaomi".equals(field.get(null)?.toString(), ignoreCase = true)
        } catch (ignore: java.lang.Exception) {
            false
        }
    }

    fun openPermissionSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        // Opens the system details screen for this app's package, then sets Utils.isResumeAds to
        // true.
        startActivity(intent)
        Utils.isResumeAds = true
    }

}
