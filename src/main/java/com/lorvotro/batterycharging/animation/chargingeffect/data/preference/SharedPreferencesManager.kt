/*
 * A typed wrapper over one SharedPreferences file, created afresh wherever a value is needed. Each
 * getter passes its default straight to SharedPreferences, and each save edits and applies one key
 * on its own.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.data.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * Every instance reads and writes the same private preferences file, so a value saved through one
 * manager is seen by all the others. Writes use apply(): they reach memory at once and the disk
 * later.
 */
class SharedPreferencesManager(context: Context) {

    /**
     * getSharedPreferences returns the same cached object for the same name within a process, so
     * building many managers stays cheap.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun saveBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Returns defaultValue when the key is missing; null only when defaultValue is null.
     */
    fun getString(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    fun saveString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * Throws ClassCastException if the key holds a value of another type, for example a string
     * saved under the same key.
     */
    fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun saveInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    companion object {
        private const val PREFS_NAME = "battery_charging_animation_prefs"
    }
}
