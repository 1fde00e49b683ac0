/*
 * Loads themes from a Room-backed repository and downloads a theme's video into the app cache,
 * exposing the result as a file Uri through LiveData. Lookups run on the IO dispatcher and hand
 * their results to callbacks on the main thread. downloadVideo checks for a cached file first,
 * then connectivity, then fetches through the API repository. It writes the body to cacheDir as
 * "<id>.mp4" and stores the theme before posting the Uri. Each outcome goes through
 * postVideoResponse, which raises isVideoResponseNew, and failures post null.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.see_all

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseViewModel
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.repository.BatteryRepository
import com.lorvotro.batterycharging.animation.chargingeffect.data.remote.api.ApiService
import com.lorvotro.batterycharging.animation.chargingeffect.data.remote.api.RetrofitClient
import com.lorvotro.batterycharging.animation.chargingeffect.data.remote.repository.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SeeAllViewModel(private val roomRepository: BatteryRepository) : BaseViewModel() {
    private var apiRepository: ApiRepository? = null
    private val _videoResponse = MutableLiveData<Uri?>()
    val videoResponse: LiveData<Uri?> = _videoResponse
    // True from a post until a screen handles it, so a screen recreated later (a rotation) does
    // not take the kept value for a new result.
    var isVideoResponseNew = false

    /**
     * Builds the API repository once per view model from the shared Retrofit instance.
     */
    init {
        val retrofit = RetrofitClient.retrofit
        val apiService = retrofit.create(ApiService::class.java)
        apiRepository = ApiRepository(apiService)
    }

    fun getThemeById(themeId: String?, callback: (ThemeEntity?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val theme=roomRepository.getThemeById(themeId)
            withContext(Dispatchers.Main){
                callback(theme)
            }

        }
    }

    fun getIsTypeIconVisible(themeId: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val isVisible=roomRepository.getIsTypeIconVisibleById(themeId)
            withContext(Dispatchers.Main){
                // A null from the repository counts as visible.
                callback(isVisible?:true)
            }
        }
    }


    fun downloadVideo(id: String, context: Context, themeEntity: ThemeEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // The name depends only on id, so a cached file is reused for any later call with the
            // same id.
            val file = File(context.cacheDir, "$id.mp4")

            // Serve the cached copy when the video was downloaded before
            if (file.exists()) {
                // Loading state is left untouched on a cache hit, since no request is made.
                postVideoResponse(Uri.fromFile(file))
                return@launch
            }

            if (!isNetworkAvailable(context)) {
                setLoading(false)
                postVideoResponse(null)
                return@launch
            }

            setLoading(true)
            try {
                val networkResponse = apiRepository?.downloadVideo(id)

                if (networkResponse?.isSuccessful == true) {
                    networkResponse.body()?.let { responseBody ->
                        val uri = saveVideoToFile(context, id, responseBody)
                        if (uri != null) {
                            // The caller's own entity is changed before it is inserted, so the
                            // caller sees type 0 too.
                            themeEntity.type=0
                            roomRepository.insert(themeEntity)
                            postVideoResponse(uri)
                            setLoading(false)
                        } else {
                            postVideoResponse(null)
                        }
                        // Skips the null post below. The finally block still runs and clears
                        // loading.
                        return@launch
                    }
                }
                // Reached when the repository is null, the response is unsuccessful or the body is
                // null.
                postVideoResponse(null)
            } catch (e: Exception) {
                postVideoResponse(null)
            } finally {
                setLoading(false)
            }
        }
    }


    /**
     * The flag and the post happen together on the main thread. postValue delivers later, so
     * observers always find isVideoResponseNew already true.
     */
    private suspend fun postVideoResponse(uri: Uri?) {
        withContext(Dispatchers.Main) {
            isVideoResponseNew = true
            _videoResponse.postValue(uri)
        }
    }


    /**
     * A network that is still connecting counts as available, so the request can start before the
     * link is usable and then fail into the catch block.
     */
    @Suppress("DEPRECATION")
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    private suspend fun saveVideoToFile(
        context: Context,
        id: String,
        responseBody: ResponseBody
    ): Uri? {
        val videoFile = File(context.cacheDir, "$id.mp4")

        return try {
            withContext(Dispatchers.IO) {
                // FileOutputStream truncates any existing file, and use closes both streams even
                // when the copy throws.
                FileOutputStream(videoFile).use { outputStream ->
                    responseBody.byteStream().use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                Uri.fromFile(videoFile)
            }
        } catch (e: IOException) {
            // A partial file would later be taken for a finished download
            videoFile.delete()
            null
        }
    }
}
