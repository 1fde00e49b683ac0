/*
 * Maps one row of theme_table and makes it Parcelable so a theme can travel in a Bundle or Intent.
 * writeToParcel and the Parcel constructor must handle the seven fields in the same order and with
 * the same types; each Boolean travels as one byte, 1 for true and 0 for false.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "theme_table")
class ThemeEntity(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "category_id")
    val category_id: Int,
    @ColumnInfo(name = "is_premium")
    val is_premium: Boolean = false,
    @ColumnInfo(name = "thumbnail_url")
    val thumbnail_url: String,

    @ColumnInfo(name = "isDownloaded")
    var isDownloaded: Boolean = false,
    @ColumnInfo(name = "type")
    var type: Int,
    @ColumnInfo(name = "is_type_icon_visible")
    var isTypeIconVisible: Boolean = true,
) : Parcelable {
    /**
     * A null string read back becomes an empty string, and any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(category_id)
        parcel.writeByte(if (is_premium) 1 else 0)
        parcel.writeString(thumbnail_url)
        parcel.writeByte(if (isDownloaded) 1 else 0)
        parcel.writeInt(type)
        parcel.writeByte(if (isTypeIconVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery finds it as the static creator; newArray
     * returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ThemeEntity> {
        override fun createFromParcel(parcel: Parcel): ThemeEntity {
            return ThemeEntity(parcel)
        }

        override fun newArray(size: Int): Array<ThemeEntity?> {
            return arrayOfNulls(size)
        }
    }

}
