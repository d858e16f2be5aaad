package com.lanratia.android.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

/**
 * The app's CheckBox, usable in layouts as com.lanratia.android.views.XCheckBox.
 */
class XCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs)
