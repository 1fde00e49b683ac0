package com.lorvotro.batterycharging.animation.chargingeffect.data.remote.api

import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity
import com.lorvotro.batterycharging.animation.chargingeffect.data.remote.response.ApiResponse
import com.lorvotro.batterycharging.animation.chargingeffect.model.CategoryModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    /**
     * Retrieves the list of all categories.
     * @return A [Response] object containing the list of categories.
     */
    @GET("categories")
    suspend fun getCategory(): Response<ApiResponse<List<CategoryModel>>>

    /**
     * Retrieves the list of all videos for the specified category.
     * @param categoryId The id of the category.
     * @return A [Response] object containing the list of all videos in the category.
     */
    @GET("videos")
    suspend fun getVideoFromCategory(
        @Query("category_id") categoryId: Int
    ): Response<ApiResponse<List<ThemeEntity>>>

    /**
     * Download video from an URL.
     * @param url Url of the video.
     * @return A [Response] object containing the body of the downloaded video.
     */
    @Streaming
    @GET
    suspend fun downloadVideo(@Url url: String): Response<ResponseBody>
}
