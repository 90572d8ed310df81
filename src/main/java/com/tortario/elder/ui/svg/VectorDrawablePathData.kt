/*
 * Holds an android Path together with its parsed PathDataNode array and optional size and viewport
 * values. Equality and hashing depend only on path and the node contents.
 */
package com.tortario.elder.ui.svg

import android.graphics.Path
import androidx.core.graphics.PathParser.PathDataNode

/** VectorDrawable Path data information */
class VectorDrawablePathData(
    val path: Path,
    val pathNodes: Array<PathDataNode>,
    val width: Float?,
    val height: Float?,
    val viewportWidth: Float?,
    val viewportHeight: Float?,
) {
    /**
     * Width, height and the viewport values are ignored here, so two instances differing only in
     * them are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VectorDrawablePathData

        if (path != other.path) return false
        // contentEquals compares the arrays element by element; == on arrays would compare
        // references only.
        if (!pathNodes.contentEquals(other.pathNodes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + pathNodes.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "VectorDrawablePathData(path=$path, pathNodes=${pathNodes.contentToString()}, width=$width, height=$height, viewportWidth=$viewportWidth, viewportHeight=$viewportHeight)"
    }
}
