package com.lanratia.android.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's EditText, usable in layouts as com.lanratia.android.views.XEditText.
 */
class XEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
