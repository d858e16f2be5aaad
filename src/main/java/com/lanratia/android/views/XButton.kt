package com.lanratia.android.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

/**
 * The app's Button, usable in layouts as com.lanratia.android.views.XButton.
 */
class XButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs)
