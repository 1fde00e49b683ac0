/*
 * Sends the user to system settings to grant the draw-over-other-apps permission. On MIUI a guide
 * dialog comes first, and its OK button opens the app's details page. Elsewhere the button opens
 * the overlay permission screen for this package directly. Both routes start settings for a result
 * with the same request code and set Utils.isResumeAds. Whatever result returns, the activity
 * finishes, so the grant itself is never checked here.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.permission

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import android.content.Intent

import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivityPermissionBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogGuidePermisisonMiuiBinding
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils

class PermissionActivity : BaseActivity<ActivityPermissionBinding>() {
    override fun getViewBinding(): ActivityPermissionBinding {
        return ActivityPermissionBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        loadImage(this, "logo_app", binding.iconApp)
        onClickGoToSetting()
    }

    private fun onClickGoToSetting() {
        binding.btnGoToSettings.setOnClickListener {
            // On MIUI the overlay screen is not opened directly; the user gets the step-by-step
            // guide dialog instead.
            if (isMIUI()) {
                showDialogGuidePermissionMIUI()
            } else {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    intent.data = Uri.parse("package:$packageName")
                    // If no activity handles the intent, the tap silently does nothing and no
                    // toast is shown; the catch only covers a launch that still fails after
                    // resolving.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivityForResult(intent, Constant.REQUEST_OVERLAY_PERMISSION)
                        Utils.isResumeAds = true
                    }
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        this,
                        getString(R.string.settings_are_not_available_on_this_device),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun checkLanguageAr(imageView: ImageView, context: Context) {
        // The value falls back to "en" both when the key is missing and when the stored value is
        // null. Only an exact "ar" picks ic_back, and every other language gets ic_back_right.
        val language = SharedPreferencesManager(context).getString(Constant.KEY_LANGUAGE, "en") ?: "en"
        if (language == "ar") {
            imageView.setImageResource(R.drawable.ic_back)
        } else {
            imageView.setImageResource(R.drawable.ic_back_right)
        }
    }

    private fun showDialogGuidePermissionMIUI() {
        val bindingDialog = DialogGuidePermisisonMiuiBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(bindingDialog.root)
        val window = dialog.window
        if (window != null) {
            // The width is the full system screen width minus a 16dp margin on each side. For
            // example, if convertDpToPx(16) gives 48, a 1080px-wide screen yields 1080 - 96 =
            // 984px.
            window.setLayout(
                (Resources.getSystem().displayMetrics.widthPixels - convertDpToPx(16) * 2),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // The transparent background lets the dialog layout's own shape show instead of the
            // default dialog window background.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
        }
        dialog.show()
        // Each of the five guide arrows takes its direction from the saved language.
        checkLanguageAr(bindingDialog.imgArrow1, this)
        checkLanguageAr(bindingDialog.imgArrow2, this)
        checkLanguageAr(bindingDialog.imgArrow3, this)
        checkLanguageAr(bindingDialog.imgArrow4, this)
        checkLanguageAr(bindingDialog.imgArrow5, this)
        // OK dismisses the guide and opens the app details page rather than the overlay screen. It
        // reuses the same request code, so onActivityResult treats both routes alike.
        bindingDialog.btnOK.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivityForResult(intent, Constant.REQUEST_OVERLAY_PERMISSION)
            Utils.isResumeAds = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This runs for any request code and any result code, including a cancelled one.
        finish()
    }
}
