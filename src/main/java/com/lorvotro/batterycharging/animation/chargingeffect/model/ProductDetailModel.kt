/*
 * Immutable data class of four strings; equals, hashCode and copy use all four.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.model

data class ProductDetailModel(
    val productId: String,
    val nameSub: String,
    val formattedPrice: String,
    val duration: String
)
