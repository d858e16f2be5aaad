package com.lanratia.android.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's TextView, usable in layouts as com.lanratia.android.views.XTextView.
 */
class XTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
