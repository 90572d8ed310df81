package com.tortario.elder.ui.svg

/**
 * Each node carries one path command's parameters as PathParser read them. Absolute variants hold
 * target coordinates, and Relative variants hold offsets from the current point. The arc flags are
 * Float because they are parsed with the same toFloat as the coordinates. ClosePath is an object
 * because the command takes no parameters, so every close is the same instance.
 */
sealed class PathNode {
    /**
     * Represents the absolute move command, e.g. "M", "10f", "20f"
     */
    data class MoveTo(val x: Float, val y: Float) : PathNode()

    /**
     * Represents the absolute line command, e.g. "L", "10f", "20f"
     */
    data class LineTo(val x: Float, val y: Float) : PathNode()

    /**
     * Represents the relative move command, e.g. "m", "10f", "20f"
     */
    data class RelativeMoveTo(val x: Float, val y: Float) : PathNode()

    /**
     * Represents the relative line command, e.g. "l", "10f", "20f"
     */
    data class RelativeLineTo(val x: Float, val y: Float) : PathNode()

    /**
     * Represents the cubic curve to command, "C", "10f", "20f", "30f", "40f", "50f", "60f"
     */
    data class CubicTo(
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float,
        val x: Float,
        val y: Float,
    ) : PathNode()

    /**
     * Represents the relative cubic curve to command, "c", "10f", "20f", "30f", "40f", "50f", "60f"
     */
    data class RelativeCubicTo(
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float,
        val x: Float,
        val y: Float,
    ) : PathNode()

    /**
     * Represents the quad curve to command, e.g. "Q", "10f", "20f", "30f", "40f"
     */
    data class QuadTo(val x1: Float, val y1: Float, val x2: Float, val y2: Float) : PathNode()

    /**
     * Represents the relative quad curve to command, e.g. "q", "10f", "20f", "30f", "40f"
     */
    data class RelativeQuadTo(
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float,
    ) : PathNode()

    /**
     * Represents the arc command, e.g. "A", "10f", "10f", "0f", "0f", "0f", "20f", "30f"
     */
    data class ArcTo(
        val rx: Float,
        val ry: Float,
        val xAxisRotation: Float,
        val largeArcFlag: Float,
        val sweepFlag: Float,
        val x: Float,
        val y: Float,
    ) : PathNode()

    /**
     * Represents the relative arc command, e.g. "a", "10f", "10f", "0f", "0f", "0f", "20f", "30f"
     */
    data class RelativeArcTo(
        val rx: Float,
        val ry: Float,
        val xAxisRotation: Float,
        val largeArcFlag: Float,
        val sweepFlag: Float,
        val dx: Float,
        val dy: Float,
    ) : PathNode()

    /**
     * Represents the close path command, e.g. "z"
     */
    object ClosePath : PathNode()
}
