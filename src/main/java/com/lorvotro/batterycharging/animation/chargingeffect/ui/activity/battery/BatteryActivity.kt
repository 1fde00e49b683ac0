/*
 * Shows a live battery dashboard (level ring, charge state, estimated time, voltage, temperature,
 * capacity, health, technology) beneath optional interstitial and banner ads. initControls runs
 * once to wire click handlers, maybe show an interstitial and load the banner. Each onResume
 * registers a single battery-change receiver, guarded by isRegister, and rechecks banner
 * visibility. The receiver writes straight into the view binding on every broadcast, and onDestroy
 * unregisters it.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.ads.BannerAds
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivityBatteryBinding
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.premium.PremiumActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.tutorial.TutorialActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils

class BatteryActivity : BaseActivity<ActivityBatteryBinding>() {

    private lateinit var batteryStatusReceiver: BroadcastReceiver
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    /**
     * Tracks whether batteryStatusReceiver is currently registered, so repeated onResume calls
     * never register a second receiver and onDestroy only unregisters one that exists.
     */
    private var isRegister = false

    override fun getViewBinding(): ActivityBatteryBinding {
        return ActivityBatteryBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        sharedPreferencesManager = SharedPreferencesManager(this)
        checkShowInters()
        checkLanguageArab(binding.imgBack, this)
        onClickBack()
        onClickTutorial()
        onClickPremium()
        showBanner()
    }

    /**
     * Shows at most one interstitial per time the global Utils.isShowIntersBattery flag is raised:
     * the flag is cleared right after the call, so later openings skip it until other code sets it
     * again. Purchased and organic users never see it.
     */
    private fun checkShowInters() {
        if (!isPurchased()) {
            if (Utils.isShowIntersBattery && !Utils.is_organic_user) {
                showIntersAds(
                    this,
                    Utils.count_show_inters_battery,
                    Utils.last_time_show_inters,
                    Constant.KEY_COUNT_SHOW_INTERS_BATTERY
                )
                Utils.isShowIntersBattery = false
            }
        }
    }

    private fun onClickPremium() {
        binding.imgPremium.setOnClickListener {
            startActivity(Intent(this, PremiumActivity::class.java))
        }
    }

    private fun onClickTutorial() {

        binding.imgTutorial.setOnClickListener {
            startActivity(Intent(this, TutorialActivity::class.java))
        }
    }

    private fun showBanner() {
        // Hidden for purchased users or when offline. Organic users still load a banner, with
        // isCollapse set to false.
        if (!isPurchased() && isNetworkAvailable(this)) {
            if (!Utils.is_organic_user) {
                BannerAds.showBannerBattery(
                    activity = this,
                    width = -1,
                    adFrame = binding.adFrame,
                    loadingView = binding.progressLoading
                )
            } else {
                BannerAds.showBannerBattery(
                    activity = this,
                    width = -1,
                    adFrame = binding.adFrame,
                    loadingView = binding.progressLoading,
                    isCollapse = false
                )
            }
        } else {
            binding.bannerAds.visibility = View.GONE
        }
    }

    /**
     * Only toggles the banner container's visibility on each resume, without loading a new ad, so
     * a purchase or loss of network since showBanner ran hides it.
     */
    private fun checkBannerAds() {
        if (!isPurchased() && isNetworkAvailable(this)) {
            binding.bannerAds.visibility = View.VISIBLE
        } else {
            binding.bannerAds.visibility = View.GONE
        }
    }

    /**
     * Builds and registers the receiver once. ACTION_BATTERY_CHANGED is a sticky broadcast, so
     * registering delivers the current battery state at once and then every later change, each
     * running onReceive on the main thread where it updates the views directly.
     */
    private fun getDataBattery() {
        if (!isRegister) {
            batteryStatusReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                        val batteryManager =
                            getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                        val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                        val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                        // Level over scale as a percentage: level 50 with scale 100 gives 50.0,
                        // later truncated to 50 for the ring and text.
                        val batteryPct: Float = level / scale.toFloat() * 100
                        val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
                        // The extra is in tenths of a degree Celsius, so 315 becomes 31.5.
                        val temperature =
                            intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10.0
                        val health = run {
                            // A missing extra falls back to 0, which matches none of the listed
                            // health codes, so it lands in the else branch and shows unknown like
                            // any unlisted code.
                            when (intent.getIntExtra(
                                BatteryManager.EXTRA_HEALTH,
                                0
                            )) {
                                BatteryManager.BATTERY_HEALTH_UNKNOWN -> getString(R.string.unknown)
                                BatteryManager.BATTERY_HEALTH_GOOD -> getString(R.string.good)
                                BatteryManager.BATTERY_HEALTH_OVERHEAT -> getString(R.string.overheat)
                                BatteryManager.BATTERY_HEALTH_DEAD -> getString(R.string.dead)
                                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> getString(R.string.over_voltage)
                                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> getString(R.string.unspecified_failure)
                                BatteryManager.BATTERY_HEALTH_COLD -> getString(R.string.cold)
                                else -> getString(R.string.unknown)
                            }
                        }
                        val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                        val chargingStatus = intent.getIntExtra(
                            BatteryManager.EXTRA_STATUS, -1
                        )

                        // A full battery counts as charging, so it keeps the charge-on icon and
                        // charging text.
                        val isCharging = chargingStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                                chargingStatus == BatteryManager.BATTERY_STATUS_FULL

                        when {
                            isCharging -> {
                                binding.imgCharge.setImageResource(R.drawable.ic_charge_on)
                                binding.txtChargingType.text = getString(R.string.charging)
                            }

                            else -> {
                                binding.imgCharge.setImageResource(R.drawable.ic_charge_off)
                                binding.txtChargingType.text = getString(R.string.unplugged)
                            }
                        }

                        val capacityPercent =
                            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                        // The time text is only updated when the capacity property is available
                        if (capacityPercent > 0) {
                            // hundredthsOfHour is the capacity percent of 24 hours. At 37, it is
                            // 888, which shows as "8h 52m", since 88 × 60 / 100 = 52.
                            val hundredthsOfHour = capacityPercent * 24
                            val hours = hundredthsOfHour / 100
                            val minutes = (hundredthsOfHour % 100) * 60 / 100
                            binding.txtTime.text = "${hours}h ${minutes}m"
                        }

                        binding.circleProgressBar.setProgress(batteryPct.toInt())
                        binding.txtBattery.text = batteryPct.toInt().toString()

                        // The extra is in millivolts: 4000 shows as "4 V", 4200 as "4.2 V" with
                        // one decimal.
                        val voltageInVolts = voltage / 1000.0
                        binding.txtVoltage.text = if (voltageInVolts % 1.0 == 0.0) {
                            "${voltageInVolts.toInt()} V"
                        } else {
                            String.format("%.1f V", voltageInVolts)
                        }

                        binding.txtTemperature.text = "${temperature}°C"
                        binding.txtCapacity.text =
                            "~${formatCapacityToString(batteryManager)} mAh"
                        binding.txtHealth.text = health
                        binding.txtTechnology.text = technology
                    }
                }
            }

            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_BATTERY_CHANGED)
            registerReceiver(batteryStatusReceiver, filter)
            isRegister = true
        }
    }

    /**
     * Keeps at most the first four characters of the estimate, so 4000000 becomes "4000", while a
     * 0 from getBatteryCapacity stays "0".
     */
    private fun formatCapacityToString(batteryManager: BatteryManager): String {
        var format = getBatteryCapacity(batteryManager).toString()
        if (format.length > 4) {
            format = format.substring(0, 4)
        }
        return format
    }

    /**
     * Estimates full capacity by scaling the charge counter by the remaining percentage: a counter
     * of 2960000 at 74 percent gives 2960000 / 74 × 100 = 4000000. Returns 0 when either property
     * is unsupported (Long.MIN_VALUE) or the percentage is 0, which also avoids dividing by zero.
     */
    private fun getBatteryCapacity(batteryManager: BatteryManager): Int {
        val chargeCounter =
            batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
        val remainingCapacity =
            batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        return if (chargeCounter != Long.MIN_VALUE && remainingCapacity != Long.MIN_VALUE && remainingCapacity != 0L) {
            ((chargeCounter.toDouble() / remainingCapacity) * 100).toInt()
        } else {
            0
        }
    }

    private fun onClickBack() {
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Called after initControls and again on every return to the screen; the isRegister guard
     * keeps getDataBattery from stacking receivers across resumes.
     */
    override fun onResume() {
        super.onResume()
        getDataBattery()
        checkBannerAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipping this when never registered avoids touching the uninitialized lateinit receiver
        // and the exception unregisterReceiver throws for an unknown receiver.
        if (isRegister) {
            unregisterReceiver(batteryStatusReceiver)
            isRegister = false
        }
    }

}
