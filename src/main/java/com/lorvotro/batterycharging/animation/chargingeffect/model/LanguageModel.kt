/*
 * Immutable plain class of an Int and two Strings; compared by identity.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.model

class LanguageModel(
    val imgFlags: Int,
    val nameLanguage: String,
    val language: String
)
