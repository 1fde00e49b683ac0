/*
 * Serves the home screen with theme data from two sources: a local store reached through the
 * injected repository and a remote API reached through an ApiRepository built at construction.
 * Single lookups run on the IO dispatcher and return their results through callbacks on the main
 * thread, while animation lists and downloaded video locations are published through LiveData. A
 * video is cached in the app cache directory as "<id>.mp4", and that same path is what marks a
 * theme as downloaded in the animation list, so the download, save and check steps must all use
 * it.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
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
import com.lorvotro.batterycharging.animation.chargingeffect.data.remote.sealed.Result
import com.lorvotro.batterycharging.animation.chargingeffect.model.CategoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class HomeViewModel(private val roomRepository: BatteryRepository) : BaseViewModel() {
    /**
     * Receives a file Uri when a video is ready locally, and null whenever downloadVideo fails,
     * including when no network is available.
     */
    private val _videoResponse = MutableLiveData<Uri?>()
    val videoResponse: LiveData<Uri?> = _videoResponse


    /**
     * For each fetchAnimations call, this first receives Loading, then either Success or Error.
     */
    private val _animations = MutableLiveData<Result<List<ThemeEntity>>>()
    val animations: LiveData<Result<List<ThemeEntity>>> = _animations

    var apiRepository: ApiRepository? = null

    /**
     * Built once per view model but kept nullable, so every API call below goes through ?. and a
     * null repository ends in the else branch.
     */
    init {
        apiRepository = ApiRepository(
            RetrofitClient
                .retrofit
                .create(ApiService::class.java)
        )
    }

     fun getThemeById(themeId: String?, callback: (ThemeEntity?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = roomRepository.getThemeById(themeId)
            withContext(Dispatchers.Main) {
                callback(data)
            }
        }
    }

     fun getIsTypeIconVisible(themeId: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // When the store has no value for this id, the icon counts as visible.
            val data = roomRepository.getIsTypeIconVisibleById(themeId)?:true
            withContext(Dispatchers.Main) {
                callback(data)
            }
        }
    }

     fun getCategories(callback: (List<CategoryModel>?, String?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO){
            // A null result from a missing repository, or any Result case other than Success or
            // Error, reports the generic message.
            when (val result = apiRepository?.getDataCategories()) {
                is Result.Success -> {
                    val categories = result.data
                    withContext(Dispatchers.Main) {
                        callback(categories, null)
                    }
                }

                is Result.Error -> {
                    withContext(Dispatchers.Main) {
                        callback(null, result.message)
                    }
                }
                else->{
                    withContext(Dispatchers.Main) {
                        callback(null, "Unknown error occurred")
                    }

                }
            }
        }
    }


    fun fetchAnimations(categoryId: Int,context: Context) {
        // The callback always runs on the main thread, so setting value directly is allowed here.
        getAnimations(categoryId,context) { result ->
            _animations.value = result
        }
    }

    private fun getAnimations(categoryId: Int,context: Context, callback: (Result<List<ThemeEntity>>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Observers see Loading before the network request starts.
            withContext(Dispatchers.Main) { callback(Result.Loading) }

            when (val result = apiRepository?.getVideoFromCategories(categoryId)) {
                is Result.Success -> {
                    // map returns the same theme objects after changing them in place. A type of 1
                    // or 2 shows the type icon, while a type of 0 or 3 hides it.
                    val updatedThemes = result.data.map { theme ->
                        theme.isDownloaded = checkIfVideoDownloaded(theme.id,context)
                        theme.isTypeIconVisible = theme.type == 1 || theme.type == 2
                        theme
                    }
                    withContext(Dispatchers.Main) { callback(Result.Success(updatedThemes)) }
                }

                is Result.Error -> {
                    withContext(Dispatchers.Main) { callback(Result.Error(result.message)) }
                }

                else -> {
                    withContext(Dispatchers.Main) { callback(Result.Error("Unknown error occurred")) }
                }
            }
        }
    }


    fun checkIfVideoDownloaded(id: String,context: Context): Boolean {
        val videoFile = File(context.cacheDir, "$id.mp4")
        // Only checks whether the file exists, so any file left at this path counts as downloaded.
        return videoFile.exists()
    }

    private  fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        // A network that is still connecting also counts as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }

    fun downloadVideo(
        id: String, context: Context, themeEntity: ThemeEntity
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val videoFile = File(context.cacheDir, "$id.mp4")

            // A cached file is returned without changing the loading state or using the network.
            if (videoFile.exists()) {
                postVideoResponse(Uri.fromFile(videoFile))
                return@launch
            }

            if (!isNetworkAvailable(context)) {
                setLoading(false)
                postVideoResponse(null)
                return@launch
            }

            setLoading(true)

            try {
                val response = apiRepository?.downloadVideo(id)

                if (response == null || !response.isSuccessful) {
                    postVideoResponse(null)
                    return@launch
                }

                val responseBody = response.body() ?: run {
                    postVideoResponse(null)
                    return@launch
                }

                val videoUri = saveVideoToFile(context, id, responseBody)

                if (videoUri == null) {
                    postVideoResponse(null)
                    return@launch
                }
                // The copy is stored with type 0, which the rule in getAnimations would treat as
                // having no type icon.
                themeEntity.type = 0
                // The row is inserted only after the file is fully written, so the store never
                // points to a video that was not saved.
                roomRepository.insert(themeEntity)
                postVideoResponse(videoUri)
                setLoading(false)

            } catch (e: Exception) {
                postVideoResponse(null)
            } finally {
                // Runs on every path after setLoading(true), including early returns and caught
                // exceptions, so loading is always cleared.
                setLoading(false)
            }
        }
    }

    private suspend fun postVideoResponse(uri: Uri?) {
        // Called from IO coroutines. postValue hands the value to observers on the main thread.
        withContext(Dispatchers.Main) { _videoResponse.postValue(uri) }
    }

    private suspend fun saveVideoToFile(context: Context, id: String, responseBody: ResponseBody): Uri? {
        val videoFile = File(context.cacheDir, "$id.mp4")
        return try {
            // The copy runs on IO even if this method is called from another dispatcher.
            withContext(Dispatchers.IO) {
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
