/*
 * Declares Room access to theme_table: read all rows or one by id, read the icon-visibility column
 * for one id, insert with replace, and change a theme's type.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity

@Dao
interface BatteryDao {
    /**
     * Not a suspend function, so the query runs on whatever thread calls it.
     */
    @Query("SELECT * FROM theme_table")
    fun queryAll(): List<ThemeEntity>

    @Query("SELECT * FROM theme_table WHERE id = :id")
    suspend fun getThemeById(id: String?): ThemeEntity?

    @Query("SELECT is_type_icon_visible FROM theme_table WHERE id = :themeId")
    suspend fun getIsTypeIconVisibleById(themeId: String): Boolean

    /**
     * With REPLACE, inserting an id that already exists overwrites that whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(themeEntity: ThemeEntity)

    @Query("UPDATE theme_table SET type = :type WHERE id = :id")
    suspend fun updateTheme(id: String, type: Int)
}
