/*
 * Builds the three view models that need the battery repository and hands each one the same
 * repository. create tests the requested class in order with isAssignableFrom and casts the new
 * instance to T. Any other class throws IllegalArgumentException.
 */
package com.lorvotro.batterycharging.animation.chargingeffect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorvotro.batterycharging.animation.chargingeffect.data.local.repository.BatteryRepository
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.downloaded.DownloadedViewModel
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.see_all.SeeAllViewModel
import com.lorvotro.batterycharging.animation.chargingeffect.ui.fragment.home.HomeViewModel

class ViewModelFactory(private val repository: BatteryRepository) :
    ViewModelProvider.Factory {
    /**
     * Example: requesting ViewModel::class.java matches the first branch and returns a
     * HomeViewModel, because ViewModel is assignable from HomeViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                HomeViewModel(repository) as T
            }
            modelClass.isAssignableFrom(DownloadedViewModel::class.java) -> {
                DownloadedViewModel(repository) as T
            }
            modelClass.isAssignableFrom(SeeAllViewModel::class.java) -> {
                SeeAllViewModel(repository) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
