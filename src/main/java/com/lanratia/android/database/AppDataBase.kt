/*
 * Defines the Room database holding the tbl_post table and hands out one shared instance through
 * getDatabase. That method builds the instance lazily from the application context. Callers reach
 * the post queries through postDao on that instance.
 */
package com.lanratia.android.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.lanratia.android.App
import com.lanratia.android.database.dao.PostDao
import com.lanratia.android.database.entity.PostResponseModel

@Database(
    entities = [
        PostResponseModel::class
    ],
    version = 1,
    exportSchema = true
)
abstract class AppDataBase : RoomDatabase() {
    abstract fun postDao(): PostDao

    companion object {
        private var INSTANCE: AppDataBase? = null

        /**
         * Builds the database on the first call; later calls return the same instance.
         */
        fun getDatabase(): AppDataBase {
            // Locking on the class object keeps two threads from both seeing null and building
            // separate databases.
            synchronized(AppDataBase::class.java) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(
                        App.appInstance.applicationContext, AppDataBase::class.java, "lanratia_db"
                    )
                        .build()
                }
                return INSTANCE!!
            }
        }
    }
}
