/*
 * Runs the home screen: a category strip, a two-column grid of charging themes, and entry points
 * for a custom image animation and the downloaded list. Nothing is fetched directly at setup. A
 * connectivity receiver loads categories and themes once a network is seen. Themes arrive through
 * the view model's animations LiveData and are stored in the global Utils.listThemes, which the
 * themes adapter and the tap handlers index by position. A theme tap is routed by purchase state
 * and theme type, then through an overlay-permission check, to viewModel.downloadVideo. The
 * isLoading and videoResponse observers then show the downloading dialog and open PreviewActivity.
 * onPause saves the scroll state and list, onResume refreshes download flags and native ads, and
 * onDestroy unregisters the receiver.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvotro.batterycharging.animation.chargingeffect.MyApplication
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.ViewModelFactory
import com.lorvotro.batterycharging.animation.chargingeffect.ads.NativeAds
import com.lorvotro.batterycharging.animation.chargingeffect.ads.RewardedAds
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseFragment
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.data.remote.sealed.Result
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogConnectionErrorBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogDownloadingBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogOverlayPermissionBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.DialogPermissionStorageBinding
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.FragmentHomeBinding
import com.lorvotro.batterycharging.animation.chargingeffect.model.CategoryModel
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.downloaded.DownloadedActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.permission.PermissionActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.premium.PremiumActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.preview.PreviewActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.see_all.SeeAllActivity
import com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.category.CategoryAdapter
import com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.popular.ThemesAdapter
import com.lorvotro.batterycharging.animation.chargingeffect.utils.ComponentDialog
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.DocumentUtils
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.crashlytics

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    /**
     * Guards the receiver so it is registered at most once and unregistered only while registered.
     * It becomes true after registerReceiver and false again only after a successful unregister.
     */
    private var isReceiverInternet = false
    /**
     * Set to an empty list in initControls, so the connectivity receiver sees it as empty and
     * fetches categories. The fetched list then replaces it.
     */
    private var listCategory: ArrayList<CategoryModel>? = null
    /**
     * Layout-manager state of the themes grid, saved in onPause. It is restored in onResume and on
     * reconnect so the grid keeps its scroll position after themes are refreshed.
     */
    private var recyclerViewState: Parcelable? = null
    /**
     * Holds the list that Utils.listThemes referred to at the last onPause. While it stays null or
     * empty, a reconnect fetches themes again. Once it is non-empty, only the download flags are
     * refreshed.
     */
    private var videoList: ArrayList<ThemeEntity>? = null
    /**
     * The most recent dialog created by showDialogDownloading, dismissed when isLoading turns
     * false.
     */
    private var dialogDownloading: Dialog? = null
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    private var internetBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Built by the factory from the application's repository. Because it uses requireActivity, the
     * first access must happen while the fragment is attached.
     */
    private val viewModel: HomeViewModel by viewModels {
        ViewModelFactory((requireActivity().application as MyApplication).repository)
    }
    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. Clearing isReloadAds makes the next onResume skip the native
     * ad reload. A denial does nothing further.
     */
    private val requestPermissionLaunch: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            Utils.isReloadAds = false
            if (isGranted) {
                chooseImage()
            }
        }
    private var categoryAdapter: CategoryAdapter? = null
    private var themesAdapter: ThemesAdapter? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    /**
     * The preferences manager is created first because the permission dialog and checkLanguageArab
     * in onResume read it. listCategory is made empty before the receiver is registered, and the
     * receiver, registered last, triggers the first data load.
     */
    override fun initControls(view: View, savedInstanceState: Bundle?) {
        sharedPreferencesManager = SharedPreferencesManager(
            requireContext()
        )
        listCategory = ArrayList()
        showImageLocal()
        onClickCustomAnimation()
        onClickDownloaded()
        sendVideoToPreview()
        setLoadingDownload()
        onClickSeeAll()
        registerReceiverInternet()
    }

    private fun onClickSeeAll() {
        binding.seeAll.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(), SeeAllActivity::class.java
                )
            )
        }
    }

    /**
     * Observes with the fragment as lifecycle owner. Every true value inflates and shows a new
     * downloading dialog, and every false value dismisses the one last stored.
     */
    private fun setLoadingDownload() {
        viewModel.isLoading.observe(this) {
            if (it) {
                showDialogDownloading()
            } else {
                dialogDownloading?.dismiss()
            }
        }
    }

    /**
     * Recomputes isDownloaded for each entity in the saved list through the view model, so
     * downloads made on other screens are reflected. It does nothing when videoList is null.
     * Callers notify the adapter afterwards.
     */
    private fun updateDownloadedStatus() {
        videoList?.forEach {
            it.isDownloaded = viewModel.checkIfVideoDownloaded(it.id, requireContext())
        }
    }


    /**
     * Reacts to connectivity broadcasts. When connected, categories are fetched only if none are
     * held. Themes are fetched only if no list was saved in onPause; otherwise download flags are
     * refreshed and the scroll state restored. Either way, the lists are shown. When disconnected,
     * an error dialog appears and the lists are hidden.
     */
    private fun registerReceiverInternet() {
        if (!isReceiverInternet) {
            internetBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
                        val connectivityManager =
                            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo = connectivityManager.activeNetworkInfo

                        // A network that is still connecting already counts as available, so
                        // fetching may start before the connection is usable.
                        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                            if (listCategory.isNullOrEmpty()) {
                                getDataCategory()
                            }
                            if (videoList.isNullOrEmpty()) {
                                // Uses the last selected category id kept in Utils, not
                                // necessarily the first category.
                                callApiDataThemes(Utils.categoryId)
                            } else {
                                updateDownloadedStatus()
                                themesAdapter?.notifyDataSetChanged()
                                binding.recyclerThemes.layoutManager?.onRestoreInstanceState(
                                    recyclerViewState
                                )
                            }
                            enableList()
                        } else {
                            showDialogConnectionError()
                            disableList()
                        }
                    }
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // On API 33 and later the exported flag is passed explicitly. Older versions use the
            // overload without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireActivity().registerReceiver(
                    internetBroadcastReceiver,
                    intentFilter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                requireActivity().registerReceiver(internetBroadcastReceiver, intentFilter)
            }
            isReceiverInternet = true
        }
    }

    /**
     * Only toggles the Wi-Fi error layout against the lists. The theme loading and call-fail
     * layouts are left as they are, since the theme result observer manages those.
     */
    private fun enableList() {
        binding.layoutWifiError.visibility = View.GONE
        binding.recyclerThemes.visibility = View.VISIBLE
        binding.recyclerCategory.visibility = View.VISIBLE
        binding.layoutSeeAll.visibility = View.VISIBLE
    }

    private fun disableList() {
        binding.layoutWifiError.visibility = View.VISIBLE
        binding.recyclerThemes.visibility = View.GONE
        binding.layoutSeeAll.visibility = View.GONE
        binding.recyclerCategory.visibility = View.GONE

    }

    /**
     * Same test as in the receiver, but evaluated at tap time, so a download is only requested
     * when a network is present or connecting.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }


    private fun onClickDownloaded() {
        binding.featureDownloaded.setOnClickListener {
            // Sets the global flag Utils.isShowIntersDownload before the downloaded list opens.
            Utils.isShowIntersDownload = true
            val intent = Intent(requireContext(), DownloadedActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Each videoResponse emission is handled. A non-null uri opens the preview with the uri string
     * and the source tag "video_api". A null value is treated as a failed download and shows the
     * connection error dialog.
     */
    private fun sendVideoToPreview() {
        viewModel.videoResponse.observe(this) { uri ->
            if (uri != null) {
                val intent = Intent(requireContext(), PreviewActivity::class.java)
                intent.putExtra("videoUri", uri.toString())
                intent.putExtra("local", "video_api")
                startActivity(intent)
            } else {
                showDialogConnectionError()
            }
        }
    }

    private fun onClickCustomAnimation() {
        binding.featureCustomAnimation.setOnClickListener {
            // Below API 31 the storage read permission must be granted before the picker opens.
            // From API 31 on, the picker opens without any check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // When the activity is finishing nothing is shown. A BadTokenException from a
                    // window that is going away is ignored, so the tap has no effect in that case.
                    if (!requireActivity().isFinishing) {
                        try {
                            showDialogPermissionReadExternal()
                        } catch (_: WindowManager.BadTokenException) {
                        }
                    }
                } else {
                    chooseImage()
                }
            } else {
                chooseImage()
            }
        }
    }

    /**
     * Asks any app that returns content for an image MIME type. The result comes back in
     * onActivityResult under REQUEST_CODE_IMAGE. Clearing isReloadAds stops the return from the
     * picker from reloading native ads.
     */
    private fun chooseImage() {
        Utils.isReloadAds = false
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(intent, Constant.REQUEST_CODE_IMAGE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for REQUEST_CODE_IMAGE with data is handled. Any exception while
        // resolving the image is swallowed, which leaves the user on this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.REQUEST_CODE_IMAGE && data != null) {
            try {
                val uri = data.data
                if (uri != null) {
                    Utils.isResumeAds = true
                    // When getPath returns null, Utils.pathImage keeps whatever value it held
                    // before, while handleImage still runs with the uri.
                    val imagePath = DocumentUtils.getPath(requireContext(), uri)
                    imagePath?.let { Utils.pathImage = it }
                    handleImage(uri)
                }
            } catch (_: Exception) {
            }
        }

    }

    private fun handleImage(uri: Uri) {
        // Preview opens only if a descriptor can be obtained for the uri; it is closed again after.
        // The uri string is passed through the private file "image_file_path", overwriting any
        // earlier content, and not as an intent extra.
        DocumentUtils.getVideoFileDescriptor(requireContext(), uri)?.use { _ ->
            requireActivity().openFileOutput(Constant.IMAGE_FILE_PATH, Context.MODE_PRIVATE).use {
                // Kotlin's toByteArray encodes in UTF-8, so the preview side must read the file as
                // UTF-8 text.
                it.write(uri.toString().toByteArray())
            }
            val intent = Intent(requireContext(), PreviewActivity::class.java)
            intent.putExtra("local", "image_local")
            startActivity(intent)
        }
    }

    /**
     * The width is the full system screen width minus 16 dp on each side. For example, on a 1080
     * px screen where convertDpToPx(16) gives 44, the dialog is 1080 - 88 = 992 px wide, centred,
     * with a transparent background so the layout's own shape shows.
     */
    private fun showDialogDownloading() {
        val dialogBinding = DialogDownloadingBinding.inflate(layoutInflater)
        val dl = Dialog(requireContext())
        dl.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dl.setContentView(dialogBinding.root)
        val window = dl.window
        if (window != null) {
            val displayMetrics = Resources.getSystem().displayMetrics
            val width = (displayMetrics.widthPixels - (convertDpToPx(16) * 2))
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val windowAttributes = window.attributes
            windowAttributes.gravity = Gravity.CENTER
            window.attributes = windowAttributes
        }
        dl.show()
        dialogDownloading = dl
    }

    /**
     * Same sizing as the downloading dialog. Deny and close only dismiss it.
     */
    private fun showDialogPermissionReadExternal() {
        val dialogBinding = DialogPermissionStorageBinding.inflate(layoutInflater)
        val dl = Dialog(requireContext())
        dl.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dl.setContentView(dialogBinding.root)
        val window = dl.window
        if (window != null) {
            val displayMetrics = Resources.getSystem().displayMetrics
            val width = (displayMetrics.widthPixels - (convertDpToPx(16) * 2))
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val windowAttributes = window.attributes
            windowAttributes.gravity = Gravity.CENTER
            window.attributes = windowAttributes
        }
        dl.show()
        dialogBinding.btnDeny.setOnClickListener { dl.dismiss() }
        dialogBinding.imgClose.setOnClickListener { dl.dismiss() }
        dialogBinding.btnAllow.setOnClickListener {
            // The request count persists across launches. Traced: count 0 is saved as 1 and the
            // system request launches; count 1 is saved as 2 and it launches again; count 2 or
            // more opens settings. If the preferences manager is null, the count is null and Allow
            // does nothing.
            val numberRequest =
                sharedPreferencesManager?.getInt(Constant.KEY_COUNT_REQUEST_PERMISSION_READ_EXTERNAL, 0)
            if (numberRequest != null) {
                // After two requests, send the user to the app settings instead
                if (numberRequest >= 2) {
                    openPermissionSettings()
                    dl.dismiss()
                } else {
                    sharedPreferencesManager?.saveInt(
                        Constant.KEY_COUNT_REQUEST_PERMISSION_READ_EXTERNAL,
                        numberRequest + 1
                    )
                    requestPermissionLaunch.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                    dl.dismiss()
                }
            }
        }
    }

    /**
     * Purely informational. Each call inflates and shows a new dialog, and both buttons only
     * dismiss it.
     */
    private fun showDialogConnectionError() {
        val dialogBinding = DialogConnectionErrorBinding.inflate(layoutInflater)
        val dl = Dialog(requireContext())
        dl.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dl.setContentView(dialogBinding.root)
        val window = dl.window
        if (window != null) {
            val displayMetrics = Resources.getSystem().displayMetrics
            val width = (displayMetrics.widthPixels - (convertDpToPx(16) * 2))
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val windowAttributes = window.attributes
            windowAttributes.gravity = Gravity.CENTER
            window.attributes = windowAttributes
        }
        dl.show()
        dialogBinding.imgClose.setOnClickListener { dl.dismiss() }
        dialogBinding.btnUnderstand.setOnClickListener { dl.dismiss() }
    }

    /**
     * The adapter is created once, from Utils.listThemes, with the cell width, purchase state, a
     * tap callback and the view model. If the list is still null, the adapter stays null and the
     * next call tries again. Later calls pass the new list to the existing adapter and keep the
     * layout manager.
     */
    private fun initRecyclerThemes() {
        if (themesAdapter == null) {
            themesAdapter = Utils.listThemes?.let {
                ThemesAdapter(
                    getSizeScreenWidth(),
                    it,
                    isPurchased(),
                    this@HomeFragment::handleClickItemThemes,
                    viewModel
                )
            }

            val mLayoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
            binding.recyclerThemes.layoutManager = mLayoutManager
            binding.recyclerThemes.adapter = themesAdapter
        } else {
            themesAdapter?.setVideoList(Utils.listThemes)
        }
    }

    /**
     * Marks the adapter as loading before the request starts. The success and failure callbacks
     * look up themesAdapter when they run, so they reach whatever adapter exists at that time.
     */
    private fun checkShowNativeAds() {
        themesAdapter?.startAdLoading()

        val activity = requireActivity()
        NativeAds.loadNativeAdItem(
            activity,
            { themesAdapter?.onAdLoaded() },
            { themesAdapter?.onAdFailed() }
        )
    }

    /**
     * On API 30 and later, the activity display's real metrics are used, including system bars;
     * older versions use the default display. The width is divided by 2.3, so 1080 px gives 469.
     * If the display is null, widthPixels stays 0 and the result is 0.
     */
    private fun getSizeScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().display?.getRealMetrics(displayMetrics)
        } else {
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        val width = displayMetrics.widthPixels
        return (width / 2.3).toInt()
    }

    fun handleClickItemThemes(position: Int) {
        // The position must be a valid index into Utils.listThemes, or get throws. A null list
        // gives a null theme, which reaches the handlers as null.
        val theme = Utils.listThemes?.get(position)
        if (!isPurchased()) {
            // The type comes from the stored copy when there is one and falls back to the list
            // entry. The handlers still receive the list entry. Type 0 is opened directly. Type 1
            // needs a rewarded ad unless the user is organic. Type 2 shows the premium dialog. Any
            // other type does nothing.
            viewModel.getThemeById(theme?.id) { storedTheme ->
                val currentTheme = storedTheme ?: theme
                when (currentTheme?.type) {
                    0 -> {
                        handleType0(theme)
                    }

                    1 -> {
                        if (Utils.is_organic_user) {
                            handleType0(theme)
                        } else {
                            handleType1(theme, position)
                        }
                    }

                    2 -> {
                        ComponentDialog.showDialogPremium(
                            requireActivity(),
                            this@HomeFragment::onClickUpgrade
                        )
                    }
                }
            }
        } else {
            // Purchased users skip the stored-copy lookup and every type is treated as free.
            handleType0(theme)
        }
    }


    /**
     * The overlay permission must be granted before a theme is downloaded. MIUI devices are
     * checked with canDrawOverlayViews, and all others with checkOverlayPermission. Without the
     * permission, only the explanation dialog appears, and the user must tap the theme again after
     * granting it.
     */
    fun handleType0(theme: ThemeEntity?) {
        if (isMIUI()) {
            if (!canDrawOverlayViews(requireContext()))
                showDialogOverlayPermission()
            else onClickItem(theme)
        } else {
            if (!checkOverlayPermission(requireContext()))
                showDialogOverlayPermission()
            else onClickItem(theme)
        }
    }

    /**
     * The first callback of the reward dialog plays a rewarded video, and the second opens the
     * premium screen. Of the video callbacks, one unlocks the entity and hides its badge. The
     * other calls onClickItem directly, without the overlay check done in handleType0.
     */
    fun handleType1(theme: ThemeEntity?, position: Int) {
        ComponentDialog.showDialogRewardAds(requireActivity(), {
            RewardedAds.showRewardedVideo(requireActivity(), {
                // Changes only the in-memory entity. A later tap still takes its type from the
                // stored copy when there is one.
                theme?.type = 0
                hideTypeIcon(position)
            }, {
                onClickItem(theme)
            })
        }, {
            onClickUpgrade()
        })
    }

    /**
     * Returns silently when the list is null. The whole adapter is refreshed, not just the one
     * item.
     */
    fun hideTypeIcon(position: Int) {
        val theme = Utils.listThemes?.get(position) ?: return
        theme.isTypeIconVisible = false
        themesAdapter?.notifyDataSetChanged()
    }

    fun onClickUpgrade() {
        val intent = Intent(requireContext(), PremiumActivity::class.java)
        startActivity(intent)
    }

    /**
     * Okay opens PermissionActivity and closes the dialog. The theme that was tapped is not
     * remembered, so nothing downloads on return.
     */
    private fun showDialogOverlayPermission() {
        val dialogBinding = DialogOverlayPermissionBinding.inflate(layoutInflater)
        val dl = Dialog(requireContext())
        dl.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dl.setContentView(dialogBinding.root)
        val window = dl.window
        if (window != null) {
            val displayMetrics = Resources.getSystem().displayMetrics
            val width = (displayMetrics.widthPixels - (convertDpToPx(16) * 2))
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val windowAttributes = window.attributes
            windowAttributes.gravity = Gravity.CENTER
            window.attributes = windowAttributes
        }
        dl.show()
        dialogBinding.imgClose.setOnClickListener { dl.dismiss() }
        dialogBinding.btnCancel.setOnClickListener { dl.dismiss() }
        dialogBinding.btnOkay.setOnClickListener {
            val intent = Intent(requireContext(), PermissionActivity::class.java)
            startActivity(intent)
            dl.dismiss()
        }
    }

    /**
     * Only starts the work. The loading dialog and the preview follow from the isLoading and
     * videoResponse observers. A null entity or id skips the download, but the click is still
     * logged. For example, category "Neon" and id 12 are logged as "Neon->12".
     */
    fun onClickItem(themeEntity: ThemeEntity?) {
        if (isNetworkAvailable(requireContext())) {
            themeEntity?.id?.let { viewModel.downloadVideo(it, requireContext(), themeEntity) }
            try {
                activity?.let {
                    logEventClick(
                        it,
                        "ITEM_THEMES_CLICK",
                        "${Utils.titleCategory}->${themeEntity?.id}"
                    )
                }
            } catch (e: IllegalStateException) {
                Firebase.crashlytics.recordException(e)
            }
        } else {
            showDialogConnectionError()
        }
    }

    /**
     * Shows a spinner while loading. On success, the list is stored globally, the adapter is built
     * or updated, and the count label is set, for example 24 themes gives "24", a tab, then the
     * videos string. On error, the grid is hidden and the call-fail layout shown. The observer is
     * attached before fetchAnimations runs, so the first result is not missed.
     */
    private fun callApiDataThemes(categoryId: Int) {
        viewModel.animations.observe(this@HomeFragment) { result ->
            when (result) {
                is Result.Loading -> {
                    showLoadingThemes()
                }

                is Result.Success -> {
                    disableLoadingThemes()
                    // The data must be an ArrayList at runtime, or this cast throws.
                    Utils.listThemes = result.data as ArrayList<ThemeEntity>
                    initRecyclerThemes()
                    binding.txtNumberVideo.text = "${Utils.listThemes?.size}\t${getString(R.string.videos)}"
                }

                is Result.Error -> {
                    binding.loadingThemes.visibility = View.GONE
                    binding.recyclerThemes.visibility = View.GONE
                    binding.layoutCallFail.visibility = View.VISIBLE
                    Log.d("Call Api Themes", result.message)
                }
            }
        }

        viewModel.fetchAnimations(categoryId, requireContext())
    }

    private fun showLoadingThemes() {
        binding.loadingThemes.visibility = View.VISIBLE
        binding.recyclerThemes.visibility = View.GONE
        binding.layoutCallFail.visibility = View.GONE
    }

    private fun disableLoadingThemes() {
        binding.loadingThemes.visibility = View.GONE
        binding.recyclerThemes.visibility = View.VISIBLE
        binding.layoutCallFail.visibility = View.GONE
    }


    /**
     * The callback delivers either categories or an error message. On success, the first
     * category's name becomes the global title, so the list must hold at least one entry for
     * get(0).
     */
    private fun getDataCategory() {
        viewModel.getCategories { categories, errorMessage ->
            if (errorMessage != null) {
                Log.d("Call Api Category", errorMessage.toString())
            } else {
                listCategory = categories as ArrayList<CategoryModel>?
                Utils.titleCategory = listCategory?.get(0)?.name.toString()
                initRecyclerView()
            }
        }
    }

    /**
     * A horizontal GridLayoutManager with span 2 lays the categories out in two rows that scroll
     * sideways. A new adapter is built on every call, and taps report the item position to
     * handleClickItem.
     */
    private fun initRecyclerView() {
        categoryAdapter =
            listCategory?.let { CategoryAdapter(it, this@HomeFragment::handleClickItem) }
        val mLayoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.HORIZONTAL, false)
        binding.recyclerCategory.layoutManager = mLayoutManager
        binding.recyclerCategory.adapter = categoryAdapter
    }

    /**
     * A valid category updates the global id and triggers a new theme fetch for it. The title is
     * set even when the category is null, in which case it becomes the text "null", and the click
     * is logged with that name.
     */
    fun handleClickItem(position: Int) {
        val category = listCategory?.get(position)
        if (category != null) {
            Utils.categoryId = category.id
            callApiDataThemes(Utils.categoryId)
        }
        Utils.titleCategory = category?.name.toString()
        try {
            activity?.let {
                logEventClick(it, "CATEGORY_CLICK", category?.name.toString())
            }
        } catch (e: IllegalStateException) {
            Firebase.crashlytics.recordException(e)
        }
    }

    /**
     * Logs the event under the given name, with the content string as the ITEM_ID parameter.
     */
    private fun logEventClick(activity: Activity, nameEvent: String, contentEvent: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, contentEvent)
        FirebaseAnalytics.getInstance(activity).logEvent(nameEvent, bundle)
    }

    /**
     * Saves the grid scroll position, and the current theme list as the marker that themes were
     * already loaded.
     */
    override fun onPause() {
        super.onPause()
        recyclerViewState = binding.recyclerThemes.layoutManager?.onSaveInstanceState()
        videoList = Utils.listThemes
    }

    /**
     * The adapter gets the current purchase state first. If a list was saved, download flags are
     * refreshed and the scroll position restored. Purchased or organic users get no native ads.
     * Otherwise a cleared isReloadAds only resets the flag, so the resume after the picker or
     * permission prompt skips one reload and the next resume loads ads.
     */
    override fun onResume() {
        super.onResume()
        checkLanguageArab()
        val show = isPurchased()
        themesAdapter?.updatePremiumStatus(show)
        if (!videoList.isNullOrEmpty()) {
            updateDownloadedStatus()
            themesAdapter?.notifyDataSetChanged()
            binding.recyclerThemes.layoutManager?.onRestoreInstanceState(recyclerViewState)
        }
        if (isPurchased() || Utils.is_organic_user) return
        if (Utils.isReloadAds) {
            checkShowNativeAds()
        } else {
            Utils.isReloadAds = true
        }
    }

    /**
     * Unregisters in onDestroy rather than when the view is destroyed, so the receiver stays
     * registered for the fragment's whole lifetime.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterReceiverInternet()
    }

    /**
     * The flag is cleared only after a successful unregister. An IllegalArgumentException, thrown
     * for a receiver that is not registered, is recorded to Crashlytics instead of crashing.
     */
    private fun unRegisterReceiverInternet() {
        if (isReceiverInternet) {
            try {
                requireActivity().unregisterReceiver(internetBroadcastReceiver)
                isReceiverInternet = false
            } catch (e: IllegalArgumentException) {
                Firebase.crashlytics.recordException(e)
            }
        }
    }

    /**
     * Only the stored code "ar" selects the left-pointing arrow. A missing key or a null manager
     * falls back to "en", which gives the default arrow.
     */
    private fun checkLanguageArab() {
        val languageCode = sharedPreferencesManager?.getString(Constant.KEY_LANGUAGE, "en") ?: "en"
        if (languageCode == "ar") {
            binding.imgNext.setImageResource(R.drawable.ic_next_left)
        } else {
            binding.imgNext.setImageResource(R.drawable.ic_next)
        }
    }

    /**
     * Passes the drawable names "ic_camera" and "ic_gallery" to loadImage for the two feature
     * icons.
     */
    private fun showImageLocal() {
        loadImage(requireContext(), "ic_camera", binding.imgCamera)
        loadImage(requireContext(), "ic_gallery", binding.imgGallery)
    }
}
