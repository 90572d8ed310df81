package com.tortario.elder.ui.svg

import android.content.res.Resources
import android.content.res.XmlResourceParser
import androidx.annotation.DrawableRes
import org.xmlpull.v1.XmlPullParser

/**
 * Loads a vector drawable resource as an [Svg]: its size, viewport and the nodes of its paths.
 */
class SvgLoader {
    /**
     * The nodes of every path element are joined in document order. Sizes the drawable does not
     * declare stay null.
     */
    fun load(resources: Resources, @DrawableRes resourceId: Int): Svg {
        val vector = readVectorDrawable(resources, resourceId)
        val parser = PathParser()
        return Svg(
            path = vector.pathData.flatMap { parser.parsePath(it) },
            width = vector.width,
            height = vector.height,
            viewportWidth = vector.viewportWidth,
            viewportHeight = vector.viewportHeight
        )
    }
}

/** Attributes of a vector drawable as declared in its XML. */
internal class VectorDrawableXml(
    val width: Float?,
    val height: Float?,
    val viewportWidth: Float?,
    val viewportHeight: Float?,
    val pathData: List<String>
)

private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

/** Leading number of a value such as "24.0dip" or "108". */
private val numberRegex = Regex("^-?\\d*\\.?\\d+")

/**
 * Reads the size and viewport of the vector element and the pathData of each path element. The
 * width and height keep only their number, without the unit.
 */
internal fun readVectorDrawable(resources: Resources, @DrawableRes resourceId: Int): VectorDrawableXml {
    var width: Float? = null
    var height: Float? = null
    var viewportWidth: Float? = null
    var viewportHeight: Float? = null
    val pathData = ArrayList<String>()
    resources.getXml(resourceId).use { xml ->
        var event = xml.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                when (xml.name) {
                    "vector" -> {
                        width = xml.floatAttribute("width")
                        height = xml.floatAttribute("height")
                        viewportWidth = xml.floatAttribute("viewportWidth")
                        viewportHeight = xml.floatAttribute("viewportHeight")
                    }
                    "path" -> xml.stringAttribute(resources, "pathData")?.let { pathData.add(it) }
                }
            }
            event = xml.next()
        }
    }
    return VectorDrawableXml(width, height, viewportWidth, viewportHeight, pathData)
}

private fun XmlResourceParser.floatAttribute(name: String): Float? =
    getAttributeValue(ANDROID_NS, name)?.let { numberRegex.find(it.trim())?.value?.toFloat() }

/** A value given as a string resource reference is resolved to its text. */
private fun XmlResourceParser.stringAttribute(resources: Resources, name: String): String? {
    val resId = getAttributeResourceValue(ANDROID_NS, name, 0)
    return if (resId != 0) resources.getString(resId) else getAttributeValue(ANDROID_NS, name)
}
