/*
 * Pairs a permission name and message with an icon, defaulting to img_logo.
 */
package com.lanratia.android.models

import com.lanratia.android.R

data class PermissionModel(var name: String, var message: String, var icon: Int = R.drawable.img_logo)
