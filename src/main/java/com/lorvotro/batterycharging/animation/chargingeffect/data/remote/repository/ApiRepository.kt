package com.lorvotro.batterycharging.animation.chargingeffect.data.remote.repository

import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.data.remote.api.ApiService
import com.lorvotro.batterycharging.animation.chargingeffect.data.remote.sealed.Result
import com.lorvotro.batterycharging.animation.chargingeffect.model.CategoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class ApiRepository(private val apiService: ApiService) {

    /**
     * Retrieves all videos from a specific category.
     *
     * @param categoryId The id of the category of the videos to retrieve.
     * @return A [Result] object containing a list of videos or an error message.
     */
    suspend fun getVideoFromCategories(categoryId: Int): Result<List<ThemeEntity>> {
        // Runs on the IO dispatcher so callers may invoke this from the main thread.
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.getVideoFromCategory(categoryId)
                if (response.isSuccessful) {
                    val resultData = response.body()
                    val data = resultData?.data
                    // A missing body and a body whose data is null both end up here.
                    if (data != null) {
                        return@withContext Result.Success(data)
                    } else {
                        return@withContext Result.Error("No data available")
                    }
                } else {
                    // Non-2xx HTTP status; the status code and error body are dropped.
                    return@withContext Result.Error("Failed to get data")
                }
            } catch (e: Exception) {
                // Any thrown exception, network or JSON parsing alike, is reported with this one
                // message.
                return@withContext Result.Error("Failed to connect")
            }
        }
    }

    /**
     * Downloads the video with the specified ID.
     *
     * @param id The ID of the video to download.
     * @return The response containing the video data.
     */
    suspend fun downloadVideo(id: String): Response<ResponseBody> {
        // Resolved against the base URL, e.g. id "42" gives ".../bca/v1/videos/42/download".
        // Unlike the other methods, this one does no try/catch or dispatcher switch, so exceptions
        // reach the caller.
        return apiService.downloadVideo("videos/$id/download")
    }

    /**
     * Retrieves all categories.
     *
     * @return A [Result] object containing a list of categories or an error message.
     */
    suspend fun getDataCategories(): Result<List<CategoryModel>> {
        // Maps outcomes to Result exactly as getVideoFromCategories does.
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.getCategory()
                if (response.isSuccessful) {
                    val resultData = response.body()
                    val data = resultData?.data
                    if (data != null) {
                        return@withContext Result.Success(data)
                    } else {
                        return@withContext Result.Error("No data available")
                    }
                } else {
                    return@withContext Result.Error("Failed to get data")
                }
            } catch (e: Exception) {
                return@withContext Result.Error("Failed to connect")
            }
        }
    }

}
