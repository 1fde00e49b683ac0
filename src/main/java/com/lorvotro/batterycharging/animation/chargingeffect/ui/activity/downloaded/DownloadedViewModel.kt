/*
 * Loads every theme from BatteryRepository, marks each by whether its video file exists in the app
 * cache, and turns a theme id into a file Uri for the preview screen. Both results reach the
 * screen through LiveData posted from viewModelScope coroutines.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.downloaded

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseViewModel
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.repository.BatteryRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadedViewModel(private val roomRepository: BatteryRepository) : BaseViewModel() {

    private val _listThemeDownloaded = MutableLiveData<List<ThemeEntity>>()
    val listThemeDownloaded: MutableLiveData<List<ThemeEntity>> get() = _listThemeDownloaded

    private val _videoResponse = MutableLiveData<Uri>()
    val videoResponse: LiveData<Uri> get() = _videoResponse
    // True from a post until a screen handles it, so a screen recreated later (a rotation) does
    // not take the kept Uri for a new tap.
    var isVideoResponseNew = false

    fun getDownloadedTheme(context: Context) {
        // Runs on the IO dispatcher, hence postValue. An exception is only logged and nothing is
        // posted, so observers keep the previous list.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val list = roomRepository.getAllVideos()

                // Sets isDownloaded in place on the entities the repository returned and keeps
                // every theme.
                val downloadedThemes = list.map { theme ->
                    theme.isDownloaded = checkIfVideoDownloaded(theme.id, context)
                    theme
                }

                _listThemeDownloaded.postValue(downloadedThemes)

            }catch (exception: Exception){
                Log.d("ExceptionDownloadedViewModel", exception.message.toString())
            }
        }
    }

    fun getVideo(id: String, context: Context) {
        viewModelScope.launch {
            val file = File(context.cacheDir, "$id.mp4")
            if (file.exists()) {
                // Set before postValue so the flag is already true when the observer runs. A
                // missing file posts nothing and leaves the flag unchanged.
                isVideoResponseNew = true
                _videoResponse.postValue(Uri.fromFile(file))
            }
        }
    }

    private fun checkIfVideoDownloaded(id: String?, context: Context): Boolean {
        // A null id gives the file name null.mp4.
        return File(context.cacheDir, "$id.mp4").exists()
    }
}
