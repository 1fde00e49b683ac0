package com.lorvotro.batterycharging.animation.chargingeffect.data.remote.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * Must end in "/", or Retrofit rejects it when building. The system property content.api.url
     * points the app at another server (the content-API replacement on this machine).
     */
    private val BASE_URL = System.getProperty("content.api.url") ?: "https://api-cms.example/bca/v1/"

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
