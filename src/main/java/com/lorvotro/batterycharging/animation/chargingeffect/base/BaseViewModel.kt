/*
 * Holds a loading flag that subclasses write and observers read as LiveData; setLoading posts the
 * value, so any thread may call it.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

    protected val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading
    fun setLoading(isLoading: Boolean) {
        _isLoading.postValue(isLoading)
    }
}
