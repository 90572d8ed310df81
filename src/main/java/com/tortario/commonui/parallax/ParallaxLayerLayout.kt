package com.tortario.commonui.parallax

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children

/**
 * Stacks its children as layers, the first child at the back. A translation moves every layer,
 * the front layer the full amount and each layer behind it less, which gives the depth effect.
 */
class ParallaxLayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * A source of translations, for example a scroll view. It keeps the layout it is handed and
     * calls updateTranslation on it; null means it is no longer attached.
     */
    interface TranslationUpdater {
        fun setParallax(parallaxLayer: ParallaxLayerLayout?)
    }

    private var translationUpdater: TranslationUpdater? = null
    private var horizontalTranslateEnabled = true

    /**
     * The previous updater is detached first, so only one source moves the layers.
     */
    fun setTranslationUpdater(updater: TranslationUpdater?) {
        translationUpdater?.setParallax(null)
        translationUpdater = updater
        updater?.setParallax(this)
    }

    fun setEnableHorizontalTranslate(enabled: Boolean) {
        horizontalTranslateEnabled = enabled
        if (!enabled) children.forEach { it.translationX = 0f }
    }

    /**
     * Replaces the layers with one full-size image per pair of drawable and transition name,
     * listed from back to front.
     */
    fun addLayers(vararg layers: Pair<Int, String>) {
        removeAllViews()
        layers.forEach { (drawableRes, transitionName) ->
            addView(
                ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setImageResource(drawableRes)
                    this.transitionName = transitionName
                },
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            )
        }
    }

    /**
     * Adds [x, y] to the layers' translation. The layer at index i of n moves (i + 1) / n of it,
     * so with three layers the back one moves a third and the front one all of it.
     */
    fun updateTranslation(translation: FloatArray) {
        val count = childCount
        children.forEachIndexed { index, layer ->
            val factor = (index + 1).toFloat() / count
            if (horizontalTranslateEnabled) {
                layer.translationX += translation[0] * factor
            }
            layer.translationY += translation[1] * factor
        }
    }
}
