package com.tortario.elder.ui.svg

// Simple SVG data classes
data class Svg(
    val path: List<PathNode>,
    val width: Float?,
    val height: Float?,
    val viewportWidth: Float?,
    val viewportHeight: Float?
)
