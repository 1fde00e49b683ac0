/*
 * Shows a two-column grid of themes from Utils.listThemes under Utils.titleCategory, and opens a
 * tapped theme in PreviewActivity once its gating allows. initControls registers the observers,
 * and onResume marks which themes are cached, builds or refreshes the adapter, and starts native
 * ad loading. A tap goes through handleClickItemThemes, which reads the theme's type to choose
 * between opening directly, offering a rewarded ad or showing the premium dialog. Opening checks
 * overlay permission, then network or cache, then calls viewModel.downloadVideo. The view model's
 * isLoading drives the downloading dialog, and videoResponse drives navigation or the error
 * dialog.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.see_all

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvotro.batterycharging.animation.chargingeffect.MyApplication
import com.lorvotro.batterycharging.animation.chargingeffect.ViewModelFactory
import com.lorvotro.batterycharging.animation.chargingeffect.ads.NativeAds
import com.lorvotro.batterycharging.animation.chargingeffect.ads.RewardedAds
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivitySeeAllBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogConnectionErrorBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogDownloadingBinding
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.premium.PremiumActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.preview.PreviewActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.ComponentDialog
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import java.io.File

class SeeAllActivity : BaseActivity<ActivitySeeAllBinding>() {
    /**
     * The factory gets the repository from the application, so the cast fails with
     * ClassCastException unless the application class is MyApplication.
     */
    private val viewModel: SeeAllViewModel by viewModels {
        ViewModelFactory((application as MyApplication).repository)
    }

    /**
     * Stays null until the first onResume, and stays null after it too if Utils.listThemes is null
     * then.
     */
    private var themesAdapter: SeeAllAdapter? = null

    /**
     * Holds the dialog most recently shown, so a false isLoading can dismiss it; each true value
     * builds a new dialog and overwrites this reference.
     */
    private var dialogDownloading: Dialog? = null

    override fun getViewBinding(): ActivitySeeAllBinding {
        return ActivitySeeAllBinding.inflate(layoutInflater)
    }

    /**
     * Only observers and static views are set up here; the list itself is built in onResume so it
     * reflects the cache and purchase state on every return.
     */
    override fun initControls(savedInstanceState: Bundle?) {
        onClickBack()


        getTitleSeeAll()
        setLoadingDownload()
        sendVideoToPreview()
        binding.imgBack.checkLanguageArab(this)
    }

    private fun setLoadingDownload() {
        viewModel.isLoading.observe(this) {
            if (it) {
                showDialogDownloading()
            } else {
                dialogDownloading?.dismiss()
            }
        }
    }

    private fun getTitleSeeAll() {
        binding.txtTitle.text = Utils.titleCategory
    }

    private fun onClickBack() {
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    private fun initRecyclerThemes() {
        if (themesAdapter == null) {
            // With a null Utils.listThemes nothing is created, the recycler gets a null adapter,
            // and the next onResume tries again.
            themesAdapter = Utils.listThemes?.let {
                SeeAllAdapter(
                    getSizeScreenWidth(),
                    it,
                    isPurchased(),
                    {
                        handleClickItemThemes(it)
                    }, viewModel

                )
            }
            binding.recyclerSeeAll.layoutManager = GridLayoutManager(this, 2)
            binding.recyclerSeeAll.adapter = themesAdapter
        } else {
            // On later resumes only the purchase status is pushed and every item is redrawn, for
            // example after coming back from PremiumActivity.
            themesAdapter?.updatePremiumStatus(isPurchased())
            themesAdapter?.notifyDataSetChanged()
        }
    }

    private fun checkShowNativeAds() {
        // The adapter is told first that an ad is pending; the callbacks use a safe call, so a
        // null adapter ignores them.
        themesAdapter?.startAdLoading()
        NativeAds.loadNativeAdSeeAll(
            this,
            onAdLoaded = { themesAdapter?.onAdLoaded() },
            onAdFailed = { themesAdapter?.onAdFailed() })
    }


    private fun handleClickItemThemes(position: Int) {
        // position indexes the same list handed to the adapter; get throws if the index is out of
        // range.
        val selectedTheme = Utils.listThemes?.get(position)

        if (!isPurchased()) {
            // Only the type is taken from the fetched theme, falling back to the list entry when
            // the lookup gives null; the handlers receive the list entry. A null or unknown type
            // does nothing.
            viewModel.getThemeById(selectedTheme?.id) { updatedTheme ->
                val theme = updatedTheme ?: selectedTheme

                when(theme?.type) {
                    0 -> handleType0(selectedTheme)
                    1 -> if (Utils.is_organic_user) {
                        handleType0(selectedTheme)
                    } else {
                        handleType1(selectedTheme, position)
                    }
                    2 -> ComponentDialog.showDialogPremium(this) {
                        onClickUpgrade()
                    }
                }
            }

        } else {
            // Purchased users skip all type gating.
            handleType0(selectedTheme)
        }


    }

    private fun handleType1(theme: ThemeEntity?, position: Int) {
        // The dialog's first action plays a rewarded video and the second opens PremiumActivity.
        ComponentDialog.showDialogRewardAds(this,
            {
                RewardedAds.showRewardedVideo(this, {

                    // The first callback sets the list entry's type to 0 in memory, so later taps
                    // on it go straight to handleType0 until the list is replaced.
                    theme?.type = 0
                    hideTypeIcon(position)
                }, {
                    onClickItem(theme)
                })
            },
            {
                onClickUpgrade()
            })
    }

    private fun onClickUpgrade() {
        startActivity(Intent(this@SeeAllActivity, PremiumActivity::class.java))

    }

    private fun hideTypeIcon(position: Int) {
        Utils.listThemes?.get(position)?.let {
            it.isTypeIconVisible = false

            // The whole list is redrawn, not just the changed position.
            themesAdapter?.notifyDataSetChanged()
        }
    }

    private fun handleType0(theme: ThemeEntity?) {
        // MIUI devices are checked with canDrawOverlayViews, others with checkOverlayPermission;
        // without permission the dialog is shown and the theme is not opened, so the user must tap
        // again.
        if (isMIUI()) {
            if (!canDrawOverlayViews(this)) {
                showDialogOverlayPermission(this)

            } else {
                onClickItem(theme)
            }

        } else {
            if (!checkOverlayPermission(this@SeeAllActivity)) {
                showDialogOverlayPermission(this)
            } else {
                onClickItem(theme)
            }
        }
    }


    private fun onClickItem(themeEntity: ThemeEntity?) {
        // Offline, only a video already in the cache can be opened
        if (!isNetworkAvailable(this) && !checkIfVideoDownloaded(themeEntity?.id, this)) {
            showDialogConnectionError()
            return
        }

        // A theme without an id is silently ignored.
        val videoId = themeEntity?.id ?: return
        viewModel.downloadVideo(videoId, this, themeEntity)
    }

    private fun showDialogConnectionError() {
        val binding = DialogConnectionErrorBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.let {
            // Width is the full screen minus 16 dp on each side; if convertDpToPx(16) gives 48, a
            // 1080 px screen yields 1080 - 96 = 984 px.
            it.setLayout(
                Resources.getSystem().displayMetrics.widthPixels - convertDpToPx(16) * 2,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // The window background is cleared so only the inflated layout is drawn.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.CENTER
            it.attributes = layoutParams
        }
        dialog.show()
        binding.imgClose.setOnClickListener {
            dialog.dismiss()
        }
        binding.btnUnderstand.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun sendVideoToPreview() {
        // A null uri is treated as a failed download and shows the connection error dialog. A
        // result handled before the screen was recreated is not handled again.
        viewModel.videoResponse.observe(this) { uri ->
            if (!viewModel.isVideoResponseNew) return@observe
            // The flag is cleared before acting, so a redelivered value after recreation does not
            // open the preview twice.
            viewModel.isVideoResponseNew = false
            if (uri != null) {

                val intent = Intent(this@SeeAllActivity, PreviewActivity::class.java).apply {
                    // The preview receives the uri as a string plus a "local" marker of
                    // "video_api".
                    putExtra("videoUri", uri.toString())
                    putExtra("local", "video_api")
                }
                startActivity(intent)
            } else {
                showDialogConnectionError()
            }
        }
    }

    private fun showDialogDownloading() {
        // This dialog has no close button wired up; it goes away only through dialogDownloading
        // when isLoading turns false.
        val bindingDialog = DialogDownloadingBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(bindingDialog.root)
        dialog.window?.let {
            it.setLayout(
                Resources.getSystem().displayMetrics.widthPixels - convertDpToPx(16) * 2,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.CENTER
            it.attributes = layoutParams
        }
        dialog.show()

        dialogDownloading = dialog
    }

    private fun checkIfVideoDownloaded(videoId: String?, context: Context): Boolean {
        // The cached file name is the id plus ".mp4"; a null id gives "null.mp4" through the
        // string template.
        val file = File(context.cacheDir, "$videoId.mp4")
        return file.exists()
    }

    override fun onResume() {
        super.onResume()

        // Each theme's isDownloaded flag is updated in place from whether "<id>.mp4" exists in the
        // cache directory.
        Utils.listThemes?.forEach { themeEntity ->
            themeEntity.isDownloaded = checkIfVideoDownloaded(themeEntity.id, this)
        }

        initRecyclerThemes()
        // Native ads are requested again on every resume, only for users who are neither premium
        // nor organic.
        if (!isPurchased() && !Utils.is_organic_user) {
            checkShowNativeAds()

        }

    }
}
