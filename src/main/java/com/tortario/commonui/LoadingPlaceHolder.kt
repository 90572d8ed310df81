package com.tortario.commonui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

@SuppressLint("ResourceType")
class LoadingPlaceHolder(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * This buffer is refilled by collectLeafViews and handed back to callers instead of a new
     * list.
     */
    private var leafViews: MutableList<View> = mutableListOf()
    var count: Int = 1
    var animated: Boolean = false

    init {
        readAttributes(attrs)
    }


    /**
     * Breadth-first walk from v that collects views with no children. The result is the
     * shared leafViews list, which is overwritten on each call.
     */
    private fun collectLeafViews(v: View): List<View> {
        val allViews = mutableListOf<View>()
        val queue = mutableListOf<View>(v)
        val childlessViews = mutableListOf<View>()
        while (queue.isNotEmpty()) {
            val topView = queue.removeAt(0)
            allViews.add(topView)
            if (topView is ViewGroup) {
                val count = topView.childCount
                // A ViewGroup with no children counts as a leaf, so an empty container gets
                // animated too.
                if (count == 0) {
                    childlessViews.add(topView)
                }
                for (i in 0 until count) {
                    queue.add(topView.getChildAt(i))
                }
            } else {
                childlessViews.add(topView)
            }
        }
        leafViews.clear()
        leafViews.addAll(childlessViews)
        // Callers get the shared buffer, so they must finish iterating before the next call clears
        // it.
        return leafViews
    }

    private fun readAttributes(attrs: AttributeSet?) {
        this.orientation = VERTICAL
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.LoadingPlaceHolder, 0, 0)
        try {
            count = typedArray.getInteger(R.styleable.LoadingPlaceHolder_count, 1)
            animated = typedArray.getBoolean(R.styleable.LoadingPlaceHolder_animateOnLoad, false)
            populate(
                typedArray.getResourceId(
                    R.styleable.LoadingPlaceHolder_repeat,
                    android.R.layout.activity_list_item
                ), count, animated
            )
        } finally {
            // Runs even when inflating or animating throws.
            typedArray.recycle()
        }
    }

    private fun populate(layoutRes: Int, count: Int, animate: Boolean) {
        this.removeAllViews()
        this.animated = animate
        // A count of 0 or less gives an empty range and adds no children; a count of 3 adds three
        // copies in order.
        for (i in 1..count) {
            // With a null root, the copy's own layout_ attributes are not applied, so addView
            // gives it the LinearLayout default parameters.
            View.inflate(
                context,
                layoutRes,
                null
            ).also {
                this.addView(it)
                if (animate) startAnimations(it)
            }
        }
    }

    private fun startAnimations(view: View?) {
        // Falls back to the whole placeholder when the view is null. A new Animation is loaded for
        // each leaf, so no leaf shares an instance with another.
        collectLeafViews(view ?: this).forEach {
            it.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.loading_place_holder
                )
            )
        }
    }

}
