/*
 * Maps a banner tap's type code to a fixed MySearchLibX.myapp onClick call; the banner and its
 * position are ignored.
 */
package com.garvatia.activities

import com.garvatia.models.Banner

/**
 * Types 0 and 1 pass an empty app name and type 2 passes a package name; any other type does
 * nothing.
 */
val bannerClickListener: (Banner, position: Int, type: Int) -> Unit = { _, _, type ->
    when (type) {
        0 -> MySearchLibX.myapp?.onClick(
            "",
            "carnival",
            ""
        )

        1 -> MySearchLibX.myapp?.onClick(
            "",
            "fridge",
            ""
        )

        2 -> MySearchLibX.myapp?.onClick(
            "com.rstream.ketorecipes",
            "freeVideoKeto",
            ""
        )

        else -> {}
    }
}
