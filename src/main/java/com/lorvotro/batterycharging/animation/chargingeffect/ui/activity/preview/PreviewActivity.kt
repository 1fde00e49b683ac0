/*
 * Shows a chosen image or video as a preview behind a live time, date and battery-percent overlay,
 * and lets the user recolor that overlay, view it full screen and apply it either as a charging
 * screen or as a live wallpaper. The launching intent fills the shared Utils fields for source
 * kind and URI; onResume then reads them to load either an image, whose path is stored in a
 * private file, or a looping video. The Done button opens an install dialog. The charging-screen
 * branch goes through a settings dialog and an overlay-permission check before saving preferences,
 * while the wallpaper branch writes a path to a private file and calls LiveWallpaperService.
 * Overlay color, display duration and closing method are stored through SharedPreferencesManager.
 * A battery receiver registered during initControls is released in onDestroy, guarded by the
 * isReceiver flag.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.preview

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.ads.BannerAds
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivityPreviewBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogApplySettingsBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogInstallForBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.PopupClosingMethodBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.PopupTimeDurationBinding
import com.lorvotro.batterycharging.animation.chargingeffect.model.ColorsModel
import com.lorvotro.batterycharging.animation.chargingeffect.service.LiveWallpaperService
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.permission.PermissionActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.DocumentUtils
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import java.io.File
import java.io.IOException

/**
 * Screen state is spread across private fields and the global Utils object. Utils.checkVideo,
 * videoUri, timeDuration and closingMethod are written here and read again by later handlers, so
 * the order in which the user acts decides what gets saved.
 */
class PreviewActivity : BaseActivity<ActivityPreviewBinding>() {
    /**
     * Holds the eight palette entries built by insertDataColor. A position in this list is what
     * KEY_STATE_COLOR stores, so reordering the list changes which saved index maps to which
     * color.
     */
    private var colorList: ArrayList<ColorsModel>? = null
    private var colorAdapter: ColorAdapter? = null
    /**
     * True only between registerReceiver in getDataTimeBattery and unregisterReceiver in
     * onDestroy, so onDestroy never unregisters a receiver that was not registered.
     */
    private var isReceiver: Boolean = false
    /**
     * 0 means charging screen and 1 means wallpaper. The value lives as long as this activity
     * instance, so reopening the install dialog shows the last choice, and it starts at charging
     * screen.
     */
    private var optionInstall = 0
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    private var batteryStatusReceiver: BroadcastReceiver? = null

    override fun getViewBinding(): ActivityPreviewBinding {
        return ActivityPreviewBinding.inflate(layoutInflater)
    }

    /**
     * Turns off decor fitting so the layout draws edge to edge. The insets listener then pads the
     * left, right and bottom by the system bars but leaves the top at 0, so the preview runs under
     * the status bar. The insets are returned unconsumed, so child views still receive them.
     */
    override fun initControls(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val bottomInset = systemBars.bottom
            v.setPadding(systemBars.left, 0, systemBars.right, bottomInset)
            insets
        }
        // Must be created before initRecyclerView and the dialogs, because each of them reads
        // preferences through it and skips or falls back to defaults when it is null.
        sharedPreferencesManager = SharedPreferencesManager(this)
        showInAppReview()

        intent?.let {
            // Missing extras become empty strings, so checkVideo then matches neither
            // "image_local" nor "video_api" and the screen takes the video branches.
            Utils.checkVideo = it.getStringExtra("local") ?: ""
            Utils.uriResponse = it.getStringExtra("videoUri") ?: ""
            Utils.videoUri = Uri.parse(Utils.uriResponse)
        }
        onClickBack()
        onClickVisible()
        // insertDataColor has to run before initRecyclerView, which marks the selected entry in
        // colorList and builds the adapter from it.
        insertDataColor()
        initRecyclerView()
        onClickChangeColor()
        getDataTimeBattery()
        onClickDone()
        showBannerAds()

    }

    private fun showBannerAds() {
        // The banner loads only for a user who has not purchased, is online and is not flagged
        // organic. Otherwise the whole banner container is removed from the layout.
        if (!isPurchased() && isNetworkAvailable(this) && !Utils.is_organic_user) {
            BannerAds.showBannerPreview(
                this,
                binding.adFrame,
                binding.progressLoading
            )
        } else {
            binding.bannerAds.visibility = View.GONE
        }
    }

    /**
     * Requests review info asynchronously and launches the flow only when that request succeeds.
     * An IllegalStateException from reading the result or launching is recorded to Crashlytics
     * instead of crashing the screen.
     */
    private fun showInAppReview() {
        if (isFinishing) return
        val reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                try {
                    val reviewInfo = task.result
                    reviewManager.launchReviewFlow(this, reviewInfo)
                } catch (exception: IllegalStateException) {
                    Firebase.crashlytics.recordException(exception)
                }
            }
        }
    }

    private fun onClickDone() {
        binding.imgDone.setOnClickListener {
            showDialogInstallFor()
        }
    }

    /**
     * Builds the install-choice dialog. It is as wide as the screen minus a 16dp margin on each
     * side: if convertDpToPx(16) returns 42 on a 1080px-wide screen, the width is 1080 − 84 = 996.
     * It is centered on a transparent background so the layout's own shape shows.
     */
    private fun showDialogInstallFor() {
        val bindingDialog = DialogInstallForBinding.inflate(layoutInflater)
        val dialogInstall = Dialog(this)
        dialogInstall.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogInstall.setContentView(bindingDialog.root)
        val window = dialogInstall.window
        if (window != null) {
            val width =
                Resources.getSystem().displayMetrics.widthPixels - convertDpToPx(16) * 2
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
        }
        dialogInstall.show()
        // The check marks start from optionInstall, and the two row listeners below keep exactly
        // one of them visible.
        if (optionInstall == 0) {
            bindingDialog.imgCheckedCharging.visibility = View.VISIBLE
            bindingDialog.imgCheckedWallpaper.visibility = View.INVISIBLE
        } else {
            bindingDialog.imgCheckedCharging.visibility = View.INVISIBLE
            bindingDialog.imgCheckedWallpaper.visibility = View.VISIBLE
        }

        bindingDialog.chargingScreen.setOnClickListener {
            optionInstall = 0
            bindingDialog.imgCheckedCharging.visibility = View.VISIBLE
            bindingDialog.imgCheckedWallpaper.visibility = View.INVISIBLE
        }
        bindingDialog.wallpaperScreen.setOnClickListener {
            optionInstall = 1
            bindingDialog.imgCheckedCharging.visibility = View.INVISIBLE
            bindingDialog.imgCheckedWallpaper.visibility = View.VISIBLE
        }
        bindingDialog.imgClose.setOnClickListener {
            dialogInstall.dismiss()
        }
        bindingDialog.btnCancel.setOnClickListener {
            dialogInstall.dismiss()
        }
        // Option 0 leads on to the settings dialog. Option 1 applies a live wallpaper from the
        // image path or the video path, chosen by the source kind. Either way this dialog closes
        // after the branch runs.
        bindingDialog.btnApply.setOnClickListener {
            if (optionInstall == 0) {
                logEventFeature(this,"event_install_for","charging_screen")
                showDialogApplySettings()
            } else {
                logEventFeature(this,"event_install_for","wallpaper_screen")
                if (Utils.checkVideo == "image_local") {
                    navigateToPreviewWallpaper(Utils.pathImage,"image_live_wallpaper_file_path")
                } else {
                    navigateToPreviewWallpaper(Utils.pathVideo,"video_live_wallpaper_file_path")
                }
            }
            dialogInstall.dismiss()
        }
    }
    /**
     * The path is written as bytes to a private file named by name, and MODE_PRIVATE replaces any
     * earlier content. The write finishes before setToWallPaper is called, so the file is complete
     * by the time that call runs.
     */
    private fun navigateToPreviewWallpaper(path: String, name: String) {
        openFileOutput(name, Context.MODE_PRIVATE).use {
            it.write(path.toByteArray())
        }
        LiveWallpaperService.setToWallPaper(this)
    }

    /**
     * Second step of the charging-screen flow. It shows the saved duration and closing method with
     * two popup pickers, and applies only once the overlay permission is present.
     */
    private fun showDialogApplySettings() {
        val bindingDialog = DialogApplySettingsBinding.inflate(layoutInflater)
        val dialogApplySettings = Dialog(this)
        dialogApplySettings.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogApplySettings.setContentView(bindingDialog.root)
        val window = dialogApplySettings.window
        if (window != null) {
            val width =
                Resources.getSystem().displayMetrics.widthPixels - convertDpToPx(16) * 2
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.5f)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
        }
        dialogApplySettings.show()
        // The dialog shows the saved values, which Apply saves again unless a pick changes them. If
        // nothing is saved, it shows 10 seconds and closing method 1, which is single tap.
        Utils.timeDuration = sharedPreferencesManager?.getInt(Constant.KEY_TIME_DURATION, 10) ?: 10
        Utils.closingMethod = sharedPreferencesManager?.getInt(Constant.KEY_CLOSING_METHOD, 1) ?: 1
        bindingDialog.txtTimeDuration.text =
            "${Utils.timeDuration} ${getString(R.string.seconds)}"
        // Closing method 1 shows single tap. Every other stored value, including 2, shows double
        // tap.
        when (Utils.closingMethod) {
            1 -> bindingDialog.txtClosingMethod.text =
                getString(R.string.single_tap_to_hide_animation)

            else -> bindingDialog.txtClosingMethod.text =
                getString(R.string.double_tap_to_hide_animation)
        }
        bindingDialog.imgClose.setOnClickListener {
            dialogApplySettings.dismiss()
        }
        bindingDialog.btnNo.setOnClickListener {
            dialogApplySettings.dismiss()
        }
        bindingDialog.btnApply.setOnClickListener {
            // MIUI devices are checked with canDrawOverlayViews and all others with
            // checkOverlayPermission. When permission is missing, the user is sent to
            // PermissionActivity and nothing is saved, so Apply has to be pressed again after
            // granting it.
            if (isMIUI()) {
                if (!canDrawOverlayViews(this)) {
                    val intent = Intent(this, PermissionActivity::class.java)
                    startActivity(intent)
                    dialogApplySettings.dismiss()
                } else {
                    dialogApplySettings.dismiss()
                    applyThemes()
                }
            } else {
                if (!checkOverlayPermission(this)) {
                    val intent = Intent(this, PermissionActivity::class.java)
                    startActivity(intent)
                    dialogApplySettings.dismiss()
                } else {
                    dialogApplySettings.dismiss()
                    applyThemes()
                }
            }
        }
        // The arrow points up while a popup is open. The popup's dismiss listener turns it back
        // down, including when the popup is closed without a pick.
        bindingDialog.spinnerTimeDuration.setOnClickListener { view ->
            bindingDialog.imgArrowTimeDuration.setImageResource(R.drawable.ic_up)
            showPopupTimeDuration(view, bindingDialog.txtTimeDuration,bindingDialog.imgArrowTimeDuration)
        }
        bindingDialog.spinnerCloseMethod.setOnClickListener { view ->
            bindingDialog.imgArrowClosing.setImageResource(R.drawable.ic_up)
            showPopupClosingMethod(view, bindingDialog.txtClosingMethod,bindingDialog.imgArrowClosing)
        }
    }

    /**
     * Runs only after the overlay permission check passes. It stores the settings and the media
     * source, then confirms with a success dialog and an analytics event.
     */
    private fun applyThemes() {
        // This saves Utils.timeDuration and Utils.closingMethod: the saved values that the dialog
        // showed, or the popup picks made in it.
        sharedPreferencesManager?.saveInt(Constant.KEY_TIME_DURATION, Utils.timeDuration)
        sharedPreferencesManager?.saveInt(Constant.KEY_CLOSING_METHOD, Utils.closingMethod)
        applyThemesBattery()
        showDialogApplySuccess(this, getString(R.string.txt_content_apply_successfull))
        logEventFeature(this,"event_set_charging","set_charging_success")
    }

    /**
     * The popup uses TOP|END gravity, so x is an offset inward from the right screen edge and y is
     * an offset down from the top. y is the spinner's top plus a third of its height: a spinner at
     * y=800 that is 120px tall places the popup at y=840.
     */
    private fun showPopupClosingMethod(spinner: View, txtClosingMethod: TextView, imgArrowClosing : ImageView) {
        val bindingPopup = PopupClosingMethodBinding.inflate(layoutInflater)
        val popup = Dialog(this)
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE)
        popup.setContentView(bindingPopup.root)
        val window = popup.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.4f)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.TOP or Gravity.END
            window.attributes = layoutParams
            val popupLayoutParams = WindowManager.LayoutParams()
            // A fresh LayoutParams is copied from the window attributes after gravity is set, so
            // the offsets are applied together with that gravity.
            popupLayoutParams.copyFrom(window.attributes)
            val location = IntArray(2)
            spinner.getLocationOnScreen(location)
            popupLayoutParams.x = location[0]
            popupLayoutParams.y = location[1] + spinner.height / 3
            window.attributes = popupLayoutParams
        }
        popup.show()
        popup.setOnDismissListener {
            imgArrowClosing.setImageResource(R.drawable.ic_down)
        }

        // A pick changes only Utils.closingMethod and the label. Nothing is persisted until
        // applyThemes runs, so closing the settings dialog with No throws the pick away.
        bindingPopup.txtSingle.setOnClickListener {
            Utils.closingMethod = 1
            txtClosingMethod.text = getString(R.string.single_tap_to_hide_animation)
            popup.dismiss()
            imgArrowClosing.setImageResource(R.drawable.ic_down)
        }
        bindingPopup.txtDouble.setOnClickListener {
            Utils.closingMethod = 2
            txtClosingMethod.text = getString(R.string.double_tap_to_hide_animation)
            popup.dismiss()
            imgArrowClosing.setImageResource(R.drawable.ic_down)
        }
    }

    /**
     * Built like the closing-method popup but with a fixed width taken from the _100dp dimension.
     * Each row sets Utils.timeDuration to its own number of seconds (5, 7, 10, 12 or 15), which
     * applyThemes saves later.
     */
    private fun showPopupTimeDuration(spinner: View, txtTimeDuration: TextView, imgArrowTimeDuration: ImageView) {
        val bindingPopup = PopupTimeDurationBinding.inflate(layoutInflater)
        val popup = Dialog(this)
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE)
        popup.setContentView(bindingPopup.root)
        val window = popup.window
        if (window != null) {
            window.setLayout(
                resources.getDimensionPixelSize(R.dimen._100dp),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.4f)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.TOP or Gravity.END
            window.attributes = layoutParams
            val popupLayoutParams = WindowManager.LayoutParams()
            popupLayoutParams.copyFrom(window.attributes)
            val location = IntArray(2)
            spinner.getLocationOnScreen(location)
            popupLayoutParams.x = location[0]
            popupLayoutParams.y = location[1] + spinner.height / 3
            window.attributes = popupLayoutParams
        }
        popup.show()

        popup.setOnDismissListener {
            imgArrowTimeDuration.setImageResource(R.drawable.ic_down)
        }
        bindingPopup.txt5s.setOnClickListener {
            Utils.timeDuration = 5
            txtTimeDuration.text = "${Utils.timeDuration} ${getString(R.string.seconds)}"
            popup.dismiss()
            imgArrowTimeDuration.setImageResource(R.drawable.ic_down)
        }
        bindingPopup.txt7s.setOnClickListener {
            Utils.timeDuration = 7
            txtTimeDuration.text = "${Utils.timeDuration} ${getString(R.string.seconds)}"
            popup.dismiss()
            imgArrowTimeDuration.setImageResource(R.drawable.ic_down)
        }
        bindingPopup.txt10s.setOnClickListener {
            Utils.timeDuration = 10
            txtTimeDuration.text = "${Utils.timeDuration} ${getString(R.string.seconds)}"
            popup.dismiss()
            imgArrowTimeDuration.setImageResource(R.drawable.ic_down)
        }
        bindingPopup.txt12s.setOnClickListener {
            Utils.timeDuration = 12
            txtTimeDuration.text = "${Utils.timeDuration} ${getString(R.string.seconds)}"
            popup.dismiss()
            imgArrowTimeDuration.setImageResource(R.drawable.ic_down)
        }
        bindingPopup.txt15s.setOnClickListener {
            Utils.timeDuration = 15
            txtTimeDuration.text = "${Utils.timeDuration} ${getString(R.string.seconds)}"
            popup.dismiss()
            imgArrowTimeDuration.setImageResource(R.drawable.ic_down)
        }
    }

    private fun applyThemesBattery() {
        // For "image_local" the key "video" gets imageFilePath. For any other source it gets the
        // URI string. "check_video" records which kind was saved.
        if (Utils.checkVideo == "image_local") {
            // imageFilePath is filled by checkVideoPreview during onResume from the stored
            // image-path file.
            sharedPreferencesManager?.saveString(Constant.KEY_VIDEO_PREVIEW, "$imageFilePath")
        } else {
            sharedPreferencesManager?.saveString(Constant.KEY_VIDEO_PREVIEW, "${Utils.videoUri}")
        }
        sharedPreferencesManager?.saveString(Constant.KEY_CHECK_VIDEO, Utils.checkVideo)
    }

    /**
     * Feeds the overlay clock and battery text for both the normal and the full-screen layouts.
     * The date and time observer is tied to this activity's lifecycle.
     */
    private fun getDataTimeBattery() {
        val localDateTime = DateTimeLiveData()
        localDateTime.observe(this) {
            val(date,time) = it
            binding.txtTime.text = time
            binding.txtDate.text = date
            binding.txtTimeFullScreen.text = time
            binding.txtDateFullScreen.text = date
        }
        batteryStatusReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val level: Int = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
                val scale: Int = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
                // The percentage is level divided by scale, scaled to 100 and truncated: level 57
                // with scale 100 gives 57.0 and then 57, and level 2 with scale 3 gives 66.66… and
                // then 66.
                val pct = level / scale.toFloat() * 100
                val batteryPct = pct.toInt()
                binding.txtBattery.text = "$batteryPct%"
                binding.txtBatteryFullScreen.text = "$batteryPct%"
            }
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away instead of waiting for the next change.
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryStatusReceiver, filter)
        isReceiver = true
    }

    /**
     * Index 1 is white, which matches the defaults in initRecyclerView (selected index 1, text
     * color white), so a first run shows white selected and white text.
     */
    private fun insertDataColor() {
        colorList = ArrayList()
        colorList?.apply {
            add(ColorsModel(ContextCompat.getColor(this@PreviewActivity, R.color.black)))
            add(ColorsModel(ContextCompat.getColor(this@PreviewActivity, R.color.white)))
            add(ColorsModel(ContextCompat.getColor(this@PreviewActivity, R.color.skin)))
            add(ColorsModel(ContextCompat.getColor(this@PreviewActivity, R.color.blue)))
            add(ColorsModel(ContextCompat.getColor(this@PreviewActivity, R.color.red)))
            add(ColorsModel(ContextCompat.getColor(this@PreviewActivity, R.color.yellow)))
            add(ColorsModel(ContextCompat.getColor(this@PreviewActivity, R.color.pink)))
            add(ColorsModel(ContextCompat.getColor(this@PreviewActivity, R.color.green)))
        }
    }

    private fun initRecyclerView() {
        // Marks only the saved index as selected. An index outside 0..7 leaves nothing selected.
        val stateColor = sharedPreferencesManager?.getInt(Constant.KEY_STATE_COLOR, 1) ?: 1
        colorList?.forEachIndexed { index, colorsModel ->
            colorsModel.isSelected = index == stateColor
        }
        updateTextColor(sharedPreferencesManager?.getInt(Constant.KEY_CHOOSE_COLOR, ContextCompat.getColor(this, R.color.white)))
        colorAdapter = colorList?.let {
            // On a tap, the adapter's position callback stores both the color value and its index,
            // then recolors the overlay at once. The color and the index are saved as separate
            // keys.
            ColorAdapter(it) { position ->
                val color = colorList?.get(position)?.color
                if (color != null) sharedPreferencesManager?.saveInt(Constant.KEY_CHOOSE_COLOR, color)
                sharedPreferencesManager?.saveInt(Constant.KEY_STATE_COLOR, position)
                updateTextColor(colorList?.get(position)?.color)
            }
        }
        binding.recyclerColor.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerColor.adapter = colorAdapter

    }

    /**
     * A null color, from a missing list entry or a null preference manager, leaves all six text
     * colors unchanged.
     */
    private fun updateTextColor(color: Int?) {
        color?.let {
            binding.txtDate.setTextColor(it)
            binding.txtBattery.setTextColor(it)
            binding.txtTime.setTextColor(it)
            binding.txtDateFullScreen.setTextColor(it)
            binding.txtBatteryFullScreen.setTextColor(it)
            binding.txtTimeFullScreen.setTextColor(it)
        }
    }

    /**
     * The color panel replaces the option bar. layoutView is disabled while the panel is open, so
     * its click listener set in onClickVisible, which restores the option bar, cannot fire
     * underneath. Closing the panel enables it again.
     */
    private fun onClickChangeColor() {
        binding.imgColor.setOnClickListener {
            binding.layoutColor.visibility = View.VISIBLE
            binding.layoutOption.visibility = View.GONE
            binding.layoutView.isEnabled = false
        }
        binding.imgClose.setOnClickListener {
            binding.layoutOption.visibility = View.VISIBLE
            binding.layoutColor.visibility = View.GONE
            binding.layoutView.isEnabled = true
        }
    }

    /**
     * Full screen shows the image view for "image_local" and the video view otherwise. The video
     * is set up again on every open, so it restarts from the beginning. Tapping layoutView hides
     * both and brings back the option bar.
     */
    private fun onClickVisible() {
        binding.imgVisible.setOnClickListener {
            binding.layoutFullScreen.visibility = View.VISIBLE
            binding.layoutOption.visibility = View.GONE
            if (Utils.checkVideo == "image_local") {
                binding.imageFullScreen.visibility = View.VISIBLE
                binding.viewVideoFullScreen.visibility = View.GONE
            } else {
                binding.imageFullScreen.visibility = View.GONE
                binding.viewVideoFullScreen.visibility = View.VISIBLE
                Utils.videoUri?.let { setupVideoView(binding.viewVideoFullScreen, it) }
            }
        }
        binding.layoutView.setOnClickListener {
            binding.layoutOption.visibility = View.VISIBLE
            binding.layoutFullScreen.visibility = View.GONE
            binding.imageFullScreen.visibility = View.GONE
            binding.viewVideoFullScreen.visibility = View.GONE
        }

    }

    /**
     * Holds the text read from the stored image-path file by checkVideoPreview. It stays null
     * until that file has been read.
     */
    private var imageFilePath: String? = null

    /**
     * Runs on every onResume. It records whether an image or a video is in use and loads the
     * preview. For images, the file named by Constant.IMAGE_FILE_PATH holds a path, which Glide
     * loads into both image views. If the file is missing or cannot be read, nothing is loaded.
     */
    private fun checkVideoPreview() {
        if (Utils.checkVideo == "image_local") {
            sharedPreferencesManager?.saveString(Constant.KEY_USE_WALLPAPER, "image")
            try {
                val file = File(filesDir, Constant.IMAGE_FILE_PATH)
                if (file.exists()) {
                    imageFilePath = file.readText()
                    binding.viewVideo.visibility = View.GONE
                    binding.imagePreview.visibility = View.VISIBLE
                    Glide.with(this).load(imageFilePath).into(binding.imagePreview)
                    Glide.with(this).load(imageFilePath).into(binding.imageFullScreen)

                }

            } catch (e: IOException) {

            }
        } else {
            sharedPreferencesManager?.saveString(Constant.KEY_USE_WALLPAPER, "video")
            binding.viewVideo.visibility = View.VISIBLE
            binding.imagePreview.visibility = View.GONE
            // Utils.pathVideo is the path that the wallpaper branch of the install dialog writes
            // out, so it is refreshed here before any install can happen.
            Utils.pathVideo = "${DocumentUtils.getPath(this, Utils.videoUri)}"
            Utils.videoUri?.let { setupVideoView(binding.viewVideo, it) }
        }
    }


    /**
     * Looping is turned on once the player is prepared, and the completion listener also restarts
     * playback. A NullPointerException during setup is recorded to Crashlytics instead of
     * propagating.
     */
    private fun setupVideoView(videoView: VideoView, videoUri: Uri?) {
        if (videoUri == null) return
        try {
            videoView.setVideoURI(videoUri)

            videoView.setOnPreparedListener { mediaPlayer ->
                mediaPlayer?.isLooping = true
                videoView.start()
            }
            videoView.setOnCompletionListener { mediaPlayer ->
                mediaPlayer?.start()
            }
        }catch (e: NullPointerException){
            Firebase.crashlytics.recordException(e)
        }
    }


    private fun onClickBack() {
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only REQUEST_CODE_WALLPAPER with RESULT_OK counts as a successful wallpaper set. It shows a
        // toast, logs the event and closes this screen.
        if (resultCode == RESULT_OK && requestCode == Constant.REQUEST_CODE_WALLPAPER) {
            showToast(getString(R.string.the_wallpaper_has_been_applied_successfully))
            logEventFeature(this,"event_preview_wallpaper","set_wallpaper_success")
            finish()
        }
    }

    /**
     * Pauses whichever video views are playing, so neither keeps playing while the screen is in
     * the background.
     */
    override fun onPause() {
        super.onPause()
        if (binding.viewVideo.isPlaying) {
            binding.viewVideo.pause()
        }
        if (binding.viewVideoFullScreen.isPlaying) {
            binding.viewVideoFullScreen.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the preview on every resume, so the main video view gets its URI again and
        // playback restarts from prepare.
        checkVideoPreview()
        if (Utils.checkVideo == "video_api") {
            if (!binding.viewVideo.isPlaying)
                binding.viewVideo.start()
        }
        checkLanguageArab(binding.imgBack, this)
    }

    /**
     * stopPlayback releases both video views' players. The receiver is then unregistered only if
     * the flag shows it was registered, and the flag is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()

        binding.viewVideo.stopPlayback()
        binding.viewVideoFullScreen.stopPlayback()

        if (isReceiver) {
            unregisterReceiver(batteryStatusReceiver)
            isReceiver = false
        }
    }
}
