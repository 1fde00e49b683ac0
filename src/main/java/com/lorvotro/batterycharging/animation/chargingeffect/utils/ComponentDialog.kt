/*
 * Builds and shows the app's dialogs through static helpers: an ad-loading overlay, a general
 * full-screen overlay, a reward-ads offer and a premium offer. The two overlays are kept in
 * companion fields, so a later call to the matching dismiss method can close them, and each show
 * should be paired with its dismiss. The reward and premium dialogs are not kept; they close
 * themselves after running the caller's button callback. Every dialog hides the title bar and uses
 * a transparent window background, so only the layout's own drawable shows.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogDownloadAnimationBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogPremiumAnimationBinding
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlin.math.roundToInt

class ComponentDialog {
    companion object {
        /**
         * Holds the dialog from the latest showDialogLoadingAds call; each call overwrites it, so
         * only the most recent one can be dismissed here.
         */
        private var dialogLoadingAds: Dialog? = null
        private var dialogFullScreen: Dialog? = null

        fun showDialogLoadingAds(context: Context) {
            // Showing a dialog for a finishing Activity can throw when its window is added, so the
            // call returns early and leaves the stored reference unchanged.
            if (context is Activity && context.isFinishing) {
                return
            }

            dialogLoadingAds = Dialog(context)
            dialogLoadingAds?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogLoadingAds?.setContentView(R.layout.dialog_loading_inters_ads)

            dialogLoadingAds?.window?.apply {
                // MATCH_PARENT in both directions makes the overlay cover the whole screen.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val layoutParams = attributes
                layoutParams.gravity = Gravity.CENTER
                attributes = layoutParams
            }

            dialogLoadingAds?.show()
        }

        fun onDismissLoadingAds() {
            try {
                // The dialog is dismissed only while it is showing and its decor view is still
                // attached. An IllegalArgumentException thrown by a dismiss after the owning
                // window is gone is recorded to Crashlytics instead of crashing.
                if (dialogLoadingAds != null && dialogLoadingAds?.isShowing == true) {
                    if (dialogLoadingAds?.window?.decorView?.isAttachedToWindow == true) {
                        dialogLoadingAds?.dismiss()
                    }
                }
            } catch (e: IllegalArgumentException) {
                Firebase.crashlytics.recordException(e)
            }
        }

        fun showDialogFullScreen(context: Context) {
            if (context is Activity && context.isFinishing) {
                return
            }

            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_full_screen)

            dialog.window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val layoutParams = attributes
                layoutParams.gravity = Gravity.CENTER
                attributes = layoutParams
            }

            dialog.show()

            // The reference is stored only after show, so a call that returned early for a
            // finishing Activity keeps the previous reference.
            dialogFullScreen = dialog
        }

        fun onDismissDialogFullScreen() {
            try {
                // This uses the same guard as the loading dialog. The reference is kept after
                // dismissal, so a second call finds isShowing false and does nothing.
                if (dialogFullScreen != null && dialogFullScreen?.isShowing == true) {
                    if (dialogFullScreen?.window?.decorView?.isAttachedToWindow == true) {
                        dialogFullScreen?.dismiss()
                    }
                }
            } catch (e: IllegalArgumentException) {
                Firebase.crashlytics.recordException(e)
            }
        }

        /**
         * Uses the system display density and rounds to the nearest pixel. For example, 16dp at
         * density 3.0 gives 48px.
         */
        private fun convertDpToPx(dp: Int): Int {
            val displayMetrics = Resources.getSystem().displayMetrics
            return (dp * displayMetrics.density).roundToInt()
        }

        fun showDialogRewardAds(
            activity: Activity,
            onClickWatch: () -> Unit,
            onClickUpgrade: () -> Unit
        ) {
            val bindingDialog = DialogDownloadAnimationBinding.inflate(activity.layoutInflater)
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(bindingDialog.root)

            dialog.window?.apply {
                // Example: a screen 1080px wide at density 3.0 gives 1080 - 48 * 2 = 984px, which
                // leaves a 16dp margin on each side.
                val width =
                    Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val layoutParams = attributes
                layoutParams.gravity = Gravity.CENTER
                attributes = layoutParams
            }

            dialog.show()

            // Each callback runs before dismiss, so its work starts while the dialog is still on
            // screen.
            bindingDialog.btnWatch.setOnClickListener {
                onClickWatch.invoke()
                dialog.dismiss()
            }
            bindingDialog.btnUpgrade.setOnClickListener {
                onClickUpgrade.invoke()
                dialog.dismiss()
            }

        }

        fun showDialogPremium(
            activity: Activity,
            onClickUpgradeNow: () -> Unit
        ) {
            val bindingDialog =
                DialogPremiumAnimationBinding.inflate(
                    activity.layoutInflater
                )
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(bindingDialog.root)

            dialog.window?.apply {
                val width =
                    Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val layoutParams = attributes
                layoutParams.gravity = Gravity.CENTER
                attributes = layoutParams
            }

            dialog.show()

            bindingDialog.btnUpgradeNow.setOnClickListener {
                onClickUpgradeNow.invoke()
                dialog.dismiss()
            }

        }

    }
}
