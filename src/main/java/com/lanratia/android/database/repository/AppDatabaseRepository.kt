/*
 * Gives each repository a database handle, fetched again on every access, and a table accessor
 * whose type each subclass supplies.
 */
package com.lanratia.android.database.repository

import com.lanratia.android.database.AppDataBase

abstract class AppDatabaseRepository<T> {
    val appDb: AppDataBase
        get() = AppDataBase.getDatabase()
    abstract val table:T
}
