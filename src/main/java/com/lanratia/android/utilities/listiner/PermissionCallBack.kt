/*
 * Tells the caller whether a permission was granted.
 */
package com.lanratia.android.utilities.listiner

/**
 * Result of a permission request.
 */
interface PermissionCallBack {
    fun success()

    fun fail()
}
