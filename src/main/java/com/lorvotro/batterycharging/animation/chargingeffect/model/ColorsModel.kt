/*
 * Data class, so equals and hashCode include isSelected; toggling it changes both.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.model

data class ColorsModel(
    val color: Int,
    var isSelected : Boolean = false
)
