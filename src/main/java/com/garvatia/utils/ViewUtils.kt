package com.garvatia.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

/** Converts dp to pixels for the device's screen density. */
fun getDensityPixel(dp: Int, context: Context): Int =
    (dp * context.resources.displayMetrics.density + 0.5f).toInt()

/** Full-width, wrap-height layout params with the given margins in pixels. */
fun getParams(left: Int, top: Int, right: Int, bottom: Int): LinearLayout.LayoutParams {
    val params = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    params.setMargins(left, top, right, bottom)
    return params
}

/** Sets a drawable resource as the view's background. */
fun changeBg(view: View, drawableRes: Int, context: Context) {
    view.background = ContextCompat.getDrawable(context, drawableRes)
}
