package com.tortario.elder.ui.svg

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.core.graphics.PathParser

/**
 * Parses a vector drawable resource into a [Path][android.graphics.Path] and its path nodes,
 * using the platform path data syntax.
 */
class VectorDrawableParser {
    /**
     * Returns null when the drawable holds no path data. The pathData of several path elements is
     * joined into one path.
     */
    fun parse(resources: Resources, @DrawableRes resourceId: Int): VectorDrawablePathData? {
        val vector = readVectorDrawable(resources, resourceId)
        if (vector.pathData.isEmpty()) return null
        val pathData = vector.pathData.joinToString(" ")
        return VectorDrawablePathData(
            path = PathParser.createPathFromPathData(pathData),
            pathNodes = PathParser.createNodesFromPathData(pathData),
            width = vector.width,
            height = vector.height,
            viewportWidth = vector.viewportWidth,
            viewportHeight = vector.viewportHeight
        )
    }
}
