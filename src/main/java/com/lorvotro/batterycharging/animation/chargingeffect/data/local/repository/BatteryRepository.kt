/*
 * Wraps a BatteryDao and passes each call straight through, so callers read and write ThemeEntity
 * rows through this one object.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.data.local.repository

import com.lorvotro.batterycharging.animation.chargingeffect.data.local.dao.BatteryDao
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity

class BatteryRepository(private val batteryDao: BatteryDao) {

    suspend fun insert(themeEntity: ThemeEntity) {
        batteryDao.insert(themeEntity)
    }

    /**
     * This is not a suspend function, unlike the others, so queryAll runs on whichever thread
     * calls it.
     */
    fun getAllVideos(): List<ThemeEntity> {
        return batteryDao.queryAll()
    }

    suspend fun getThemeById(id: String?): ThemeEntity? {
        return batteryDao.getThemeById(id)
    }

    suspend fun getIsTypeIconVisibleById(themeId: String): Boolean {
        return batteryDao.getIsTypeIconVisibleById(themeId)
    }


}
