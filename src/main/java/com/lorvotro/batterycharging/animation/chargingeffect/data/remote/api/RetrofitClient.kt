package com.lorvotro.batterycharging.animation.chargingeffect.data.remote.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * Must end in "/", or Retrofit rejects it when building.
     */
    private const val BASE_URL = "https://api-cms.example/bca/v1/"

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
