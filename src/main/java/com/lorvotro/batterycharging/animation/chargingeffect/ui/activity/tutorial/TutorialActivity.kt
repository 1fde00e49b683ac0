/*
 * Shows a tutorial video in a WebView, or a connection-error dialog when isNetworkAvailable
 * reports no network. getViewBinding supplies the layout binding, and initControls wires the close
 * button before it runs the network check. On the video path the WebView is configured, a video id
 * is taken from a string resource, and a small HTML page is loaded whose iframe points at the
 * YouTube embed URL. The error dialog only dismisses itself, so the activity stays on an empty
 * WebView until the close button finishes it.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.tutorial

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivityTutorialBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogConnectionErrorBinding

class TutorialActivity : BaseActivity<ActivityTutorialBinding>() {
    override fun getViewBinding(): ActivityTutorialBinding {
        return ActivityTutorialBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        onClickClose()
        checkInternet()
    }

    /**
     * The check runs once, during initControls, so a connection that comes back later does not
     * load the video.
     */
    private fun checkInternet() {
        if (!isNetworkAvailable(this@TutorialActivity)) {
            showDialogConnectionError()
        } else {
            onShowVideoTutorial()
        }
    }

    private fun showDialogConnectionError() {
        val bindingDialog = DialogConnectionErrorBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        // FEATURE_NO_TITLE must be requested before setContentView or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(bindingDialog.root)
        dialog.window?.apply {
            // The dialog is as wide as the screen minus 16dp on each side, and its height wraps
            // the content.
            val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
        }
        dialog.show()
        // The close icon and the understand button both just dismiss the dialog; neither retries
        // the check nor finishes the activity.
        bindingDialog.imgClose.setOnClickListener {
            dialog.dismiss()
        }
        bindingDialog.btnUnderstand.setOnClickListener {
            dialog.dismiss()
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun onShowVideoTutorial() {
        // JavaScript is enabled so the embedded player inside the iframe can run.
        binding.webViewVideo.settings.javaScriptEnabled = true
        binding.webViewVideo.settings.pluginState = WebSettings.PluginState.ON
        binding.webViewVideo.settings.loadWithOverviewMode = true
        binding.webViewVideo.settings.useWideViewPort = true
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // an external browser.
        binding.webViewVideo.webViewClient = WebViewClient()

        // If the resource string has no "/shorts/", extractVideoId returns it whole, and the embed
        // URL then holds the entire string.
        val videoId = extractVideoId(getString(R.string.video_tutorial))

        val videoUrl = "https://www.youtube.com/embed/$videoId"
        // The iframe is absolutely positioned at 100% width and height with margins and overflow
        // removed, so the player fills the whole WebView with no scrollbars.
        val htmlData = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <style>
                    body, html {
                        margin: 0;
                        padding: 0;
                        height: 100%;
                        width: 100%;
                        overflow: hidden;
                    }
                    iframe {
                        position: absolute;
                        top: 0;
                        left: 0;
                        bottom: 0;
                        right: 0;
                        width: 100%;
                        height: 100%;
                        border: none;
                    }
                </style>
            </head>
            <body>
                <iframe src="$videoUrl" allow="accelerometer; autoplay; encrypted-media; gyroscope; picture-in-picture" allowfullscreen></iframe>
            </body>
            </html>
        """

        binding.webViewVideo.loadData(htmlData, "text/html", "utf-8")
    }

    /**
     * Returns everything after the first "/shorts/". For example, ".../shorts/abc123" gives
     * "abc123".
     */
    private fun extractVideoId(url: String): String {
        return url.substringAfter("/shorts/")
    }

    private fun onClickClose() {
        binding.imgClose.setOnClickListener {
            finish()
        }
    }
}
