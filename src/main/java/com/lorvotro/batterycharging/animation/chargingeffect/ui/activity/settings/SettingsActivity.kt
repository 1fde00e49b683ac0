/*
 * Settings screen that connects rows to other screens and to external intents for feedback email,
 * sharing and the privacy policy. Language arrows are mirrored when the saved language is Arabic.
 * It shows a banner ad and shows interstitials when leaving. initControls must create
 * sharedPreferencesManager before the language-dependent helpers read from it. Ads depend on
 * purchase state, network state and the shared Utils.is_organic_user flag, and external launches
 * set Utils.isResumeAds.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.ads.BannerAds
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivitySettingsBinding
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.language.LanguageActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.policy.PolicyActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.premium.PremiumActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.tutorial.TutorialActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils

class SettingsActivity : BaseActivity<ActivitySettingsBinding>() {

    /**
     * Nullable and set in initControls; the helpers use safe calls, so without it the language
     * label would be null and every arrow would point right.
     */
    private var sharedPreferencesManager: SharedPreferencesManager? = null

    override fun getViewBinding(): ActivitySettingsBinding {
        return ActivitySettingsBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        // This must run before onClickLanguage and checkLanguageArabItem, because both read
        // preferences through this manager.
        sharedPreferencesManager = SharedPreferencesManager(this)

        onClickFeedback()

        onClickLanguage()

        onClickPolicy()

        checkLanguageArabItem(binding.imgArrowLanguage)

        checkLanguageArabItem(binding.imgArrowFeedback)

        checkLanguageArabItem(binding.imgArrowPolicy)

        checkLanguageArab(binding.imgBack, this)

        onClickBack()

        onClickShareApp()

        onClickTutorial()

        onClickPremium()

        showBanner()

    }

    /**
     * The premium icon and the premium row both open PremiumActivity.
     */
    private fun onClickPremium() {
        binding.imgPremium.setOnClickListener {
            val intent = Intent(this, PremiumActivity::class.java)
            startActivity(intent)
        }

        binding.layoutPremium.setOnClickListener {
            val intent = Intent(this, PremiumActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onClickTutorial() {
        binding.imgTutorial.setOnClickListener {
            val intent=Intent(this,TutorialActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onClickShareApp() {
        binding.featureShareApp.setOnClickListener {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.link_app_in_store)
            )
            // If no installed app handles a text/plain send, nothing is launched and
            // Utils.isResumeAds is left unchanged.
            if (sendIntent.resolveActivity(packageManager) != null) {
                startActivity(
                    Intent.createChooser(
                        sendIntent, getString(
                            R.string.title_share_app
                        )
                    )
                )
                Utils.isResumeAds = true
            }
        }
    }

    /**
     * The ad is loaded only when all three hold: not purchased, network available and not an
     * organic user; otherwise the container stays hidden.
     */
    private fun showBanner() {
        if (!this.isPurchased() && isNetworkAvailable(this) && !Utils.is_organic_user) {
            binding.bannerAds.visibility = View.VISIBLE
            BannerAds.showBannerSettings(
                this,
                -1,
                binding.adFrame,
                binding.progressLoading,
            )


        } else {
            binding.bannerAds.visibility = View.GONE

        }
    }

    /**
     * onResume checks the same three conditions again, so a change in purchase or network state
     * while the screen was away shows or hides the container; it does not request a new ad.
     */
    private fun checkBannerAds() {
        if (!this.isPurchased() && isNetworkAvailable(this) && !Utils.is_organic_user) {
            binding.bannerAds.visibility = View.VISIBLE
        } else {
            binding.bannerAds.visibility = View.GONE
        }
    }

    /**
     * The default is "en", so only a stored value of exactly "ar" selects the left-pointing arrow;
     * any other value, or a null manager, gives the right-pointing arrow.
     */
    private fun checkLanguageArabItem(imageView: ImageView) {

        val language: String? = sharedPreferencesManager?.getString(Constant.KEY_LANGUAGE, "en")
        if (language == "ar") {
            imageView.setImageResource(R.drawable.ic_next_left_neutral_2)
        } else {
            imageView.setImageResource(R.drawable.ic_next_neutral_2)
        }
    }


    private fun onClickPolicy() {
        binding.featurePrivacy.setOnClickListener {
            val intent = Intent(this, PolicyActivity::class.java)
            intent.putExtra("link_url", getString(R.string.privacy_policy_url))
            startActivity(intent)
        }
    }

    private fun onClickLanguage() {
        // The label is read only once in initControls; onResume does not refresh it.
        val name: String? = sharedPreferencesManager?.getString(Constant.KEY_NAME_LANGUAGE, "English")
        binding.txtLanguage.text = name

        binding.featureLanguage.setOnClickListener {
            val intent = Intent(this, LanguageActivity::class.java)
            startActivity(intent)
        }

    }


    private fun onClickFeedback() {
        binding.featureFeedback.setOnClickListener {
            try {
                // ACTION_SENDTO with a "mailto:" URI limits the chooser to email handlers; the
                // recipient and subject come from string resources.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(getString(R.string.email_feedback))
                )
                intent.putExtra(
                    Intent.EXTRA_SUBJECT, getString(
                        R.string.title_feedback
                    )
                )
                // Nothing is launched while the activity is finishing; if no activity handles the
                // intent, a toast is shown instead.
                if (!isFinishing) {
                    startActivity(Intent.createChooser(intent, ""))
                    Utils.isResumeAds = true
                }
            } catch (anfe: ActivityNotFoundException) {
                showToast(getString(R.string.gmail_app_not_found))
            }
        }
    }

    private fun onClickBack() {
        binding.imgBack.setOnClickListener {
            // Purchased users and organic users skip the interstitial and finish straight away.
            if (!isPurchased() && !Utils.is_organic_user) {
                showIntersAds(
                    this@SettingsActivity,
                    Utils.count_show_inters_settings,
                    Utils.last_time_show_inters,
                    Constant.KEY_COUNT_SHOW_INTERS_SETTINGS
                )
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        checkBannerAds()
    }

    override fun onBackPressed() {
        // super runs first and the interstitial check follows, using the same conditions and
        // counters as the back icon.
        super.onBackPressed()
        if (!this.isPurchased() && !Utils.is_organic_user) {
            showIntersAds(
                this,
                Utils.count_show_inters_settings,
                Utils.last_time_show_inters,
                Constant.KEY_COUNT_SHOW_INTERS_SETTINGS
            )
        }
    }

}
