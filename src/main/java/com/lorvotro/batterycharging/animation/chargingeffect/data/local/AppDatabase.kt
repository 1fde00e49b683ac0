/*
 * Defines the Room database for theme rows and hands out one shared instance per process through
 * getDatabase, which builds it lazily under a lock using the application context. The schema is at
 * version 2, and a registered migration from version 1 adds two columns so rows already stored
 * survive the upgrade.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.dao.BatteryDao
import com.lorvotro.batterycharging.animation.chargingeffect.data.local.entity.ThemeEntity

@Database(entities = [ThemeEntity::class], version = AppDatabase.DB_VERSION, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun batteryDao(): BatteryDao

    companion object {
        const val DB_VERSION = 2
        private const val DB_NAME = "battery.db"
        /**
         * Volatile so a thread that skips the lock still sees an instance another thread has
         * published.
         */
        @Volatile
        private var instance: AppDatabase? = null
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get type 0 and is_type_icon_visible 1, which reads as true and
                // matches the entity's default.
                database.execSQL("ALTER TABLE theme_table ADD COLUMN type INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE theme_table ADD COLUMN is_type_icon_visible INTEGER NOT NULL DEFAULT 1")
            }
        }

        fun getDatabase(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                // Checks instance again inside the lock so two threads that both passed the first
                // check build only one database.
                val ins = instance ?: Room.databaseBuilder(
                    context.applicationContext, AppDatabase::class.java, DB_NAME
                )
                    .addMigrations(MIGRATION_1_2)
                    .build()
                instance = ins
                ins
            }
        }
    }

}
