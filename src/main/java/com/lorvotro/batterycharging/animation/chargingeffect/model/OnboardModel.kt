/*
 * Immutable trio of strings; a plain class, so compared by identity.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.model

class OnboardModel(
    val nameImgOnboard: String,
    val titleOnboard: String,
    val contentOnboard: String
)
