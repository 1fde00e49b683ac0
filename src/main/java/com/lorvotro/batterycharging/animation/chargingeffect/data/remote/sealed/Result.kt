/*
 * An outcome type: success carrying data, error carrying a message, or loading.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.data.remote.sealed

sealed class Result<out T> {


    data class Success<out T>(val data: T) : Result<T>()


    /**
     * Because it extends Result<Nothing> and T is covariant, one Error fits any Result<T>.
     */
    data class Error(val message: String) : Result<Nothing>()


    data object Loading : Result<Nothing>() {
        override fun toString(): String {
            return "Loading"
        }
    }
}
