/*
 * An envelope whose data field holds the payload that ApiRepository takes out of each response.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.data.remote.response

data class ApiResponse<T>(val data: T)
