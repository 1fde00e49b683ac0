/*
 * Immutable category record; as a plain class, instances compare by identity, not fields.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.model

class CategoryModel (
    val id : Int,
    val name: String,
    val category_img: String
    )
