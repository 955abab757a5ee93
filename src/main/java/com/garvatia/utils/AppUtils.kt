package com.garvatia.utils

import android.content.Context

/**
 * Created by the food search screens with the application context; they call none of its members.
 */
class AppUtils(val context: Context)
