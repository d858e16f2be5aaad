/*
 * Reports an outcome back to a caller; fail's code is null when the caller leaves it out.
 */
package com.lanratia.android.utilities.listiner

/**
 * Result of a form, picker or call: success with a message and the data, or fail with a message.
 */
interface CommonCallBack<T> {
    fun success(message: String, data: T?)

    fun fail(message: String, code: Int? = null)
}
