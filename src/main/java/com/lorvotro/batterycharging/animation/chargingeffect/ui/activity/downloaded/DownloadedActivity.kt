/*
 * Lists the stored themes in a two-column grid and opens the preview screen for a tapped theme
 * whose video file is in the app cache. initControls asks DownloadedViewModel to load the list and
 * subscribes to its Uri; onResume subscribes to the list, and each update rebuilds the adapter and
 * picks the grid or the empty layout. A tap turns an adapter position into a theme id, and the Uri
 * the view model posts starts PreviewActivity. Banner, native and interstitial ads appear only for
 * users who have not purchased and are not organic.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.downloaded

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvotro.batterycharging.animation.chargingeffect.MyApplication
import com.lorvotro.batterycharging.animation.chargingeffect.ViewModelFactory
import com.lorvotro.batterycharging.animation.chargingeffect.ads.BannerAds
import com.lorvotro.batterycharging.animation.chargingeffect.ads.NativeAds
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivityDownloadedBinding
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.preview.PreviewActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils

class DownloadedActivity : BaseActivity<ActivityDownloadedBinding>() {

    private var themesAdapter: DownLoadedAdapter? = null
    /**
     * This is the list handed to the adapter, so adapter positions index into it in
     * handleClickItemThemes.
     */
    private var listThemes: ArrayList<ThemeEntity>? = null

    private val viewModel: DownloadedViewModel by viewModels {
        val roomRepository = (application as MyApplication).repository
        ViewModelFactory(roomRepository)
    }

    override fun getViewBinding(): ActivityDownloadedBinding {
        return ActivityDownloadedBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        listThemes = arrayListOf()
        onClickBack()

        viewModel.getDownloadedTheme(this)
        sendVideoToPreview()

        binding.imgBack.checkLanguageArab(this)
        // The flag is cleared right after the call, so later visits skip the interstitial while it
        // stays false.
        if(!isPurchased() && Utils.isShowIntersDownload && !Utils.is_organic_user){
            showIntersAds(this, Utils.count_show_inters_downloaded, Utils.last_time_show_inters, Constant.KEY_COUNT_SHOW_INTERS_DOWNLOAD)
            Utils.isShowIntersDownload = false
        }
    }

    override fun onResume() {
        super.onResume()
        // LiveData hands the latest loaded list to the new observer, so the grid is rebuilt from
        // it on every return to this screen.
        getDataDownloaded()
    }

    private fun sendVideoToPreview() {
        // Each Uri the view model posts opens PreviewActivity with the video path as a string,
        // tagged "video_api" under "local". A Uri handled before the screen was recreated is not
        // handled again.
        viewModel.videoResponse.observe(this) { uri ->
            if (!viewModel.isVideoResponseNew) return@observe
            viewModel.isVideoResponseNew = false
            val intent = Intent(this, PreviewActivity::class.java)
            intent.putExtra("videoUri", uri.toString())
            intent.putExtra("local", "video_api")
            startActivity(intent)
        }
    }

    private fun getDataDownloaded() {
        viewModel.listThemeDownloaded.observe(this) {
            // The repository list is not filtered by isDownloaded, so this branch runs only when
            // getAllVideos returns no themes.
            if (!it.isNullOrEmpty()) {
                listThemes = it as ArrayList<ThemeEntity>
                binding.recyclerDownloaded.visibility = View.VISIBLE
                binding.layoutEmpty.visibility = View.GONE

                initRecyclerThemes()

                if (isPurchased() || !isNetworkAvailable(this) || Utils.is_organic_user) {
                    binding.bannerAds.visibility = View.GONE

                } else {
                    BannerAds.showBannerDownload(this, -1, binding.adFrame, binding.progressLoading)

                }
            } else {
                binding.bannerAds.visibility = View.GONE
                binding.recyclerDownloaded.visibility = View.GONE
                binding.layoutEmpty.visibility = View.VISIBLE
            }
        }
    }

    private fun initRecyclerThemes() {
        themesAdapter = listThemes?.let {
            // The click callback sends the adapter position back to handleClickItemThemes.
            DownLoadedAdapter(getSizeScreenWidth(), it, isPurchased()) { position -> handleClickItemThemes(position) }
        }
        binding.recyclerDownloaded.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerDownloaded.adapter = themesAdapter

        // post runs after the queued layout pass, and then a further 300 ms passes before the ad
        // request. Purchase and organic state are read when it fires, not when it is scheduled.
        binding.recyclerDownloaded.post {
            binding.recyclerDownloaded.postDelayed({
                if (!isPurchased() && !Utils.is_organic_user) {
                    checkShowNativeAds()
                }
            }, 300)

        }
    }

    private fun checkShowNativeAds() {
        // The adapter enters its loading state before the request, so either callback always finds
        // it there.
        themesAdapter?.startAdLoading()

        NativeAds.loadNativeAdDownloaded(
            this,
            onAdLoaded = {
                themesAdapter?.onAdLoaded()
            },
            onAdFailed = {
                themesAdapter?.onAdFailed()
            }
        )
    }

    internal fun handleClickItemThemes(position: Int) {
        // The position must be valid for listThemes, or get throws. A null id skips the request.
        // If the cached file is missing, getVideo posts nothing and the tap has no effect.
        listThemes?.get(position)?.id?.let {
            viewModel.getVideo(it, this)
        }
    }

    private fun onClickBack() {
        binding.imgBack.setOnClickListener {
            finish()
        }
    }
}
