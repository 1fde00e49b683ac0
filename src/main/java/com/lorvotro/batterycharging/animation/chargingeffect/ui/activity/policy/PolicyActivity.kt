/*
 * Shows a web page in a WebView with JavaScript enabled. The page address comes from the
 * "link_url" intent extra, and Utils.isResumeAds is set during setup.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.policy

import android.os.Bundle
import android.webkit.WebViewClient

import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivityPolicyBinding
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils

class PolicyActivity : BaseActivity<ActivityPolicyBinding>() {
    override fun getViewBinding(): ActivityPolicyBinding {
        return ActivityPolicyBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        Utils.isResumeAds = true
        setPrivacyPolicyUrl()
    }

    private fun setPrivacyPolicyUrl() {
        val url = intent.getStringExtra("link_url")
        binding.webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        binding.webView.webViewClient = WebViewClient()
        // Without the extra, nothing is loaded and the WebView stays blank.
        if (url != null) {
            binding.webView.loadUrl(url)
        }
    }

}
