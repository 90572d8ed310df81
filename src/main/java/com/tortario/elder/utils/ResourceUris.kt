package com.tortario.elder.utils

import android.content.Context
import android.net.Uri

fun Context.resourceUri(resId: Int): Uri {
    val res = resources
    return Uri.parse(
        "android.resource://${res.getResourcePackageName(resId)}/" +
            "${res.getResourceTypeName(resId)}/${res.getResourceEntryName(resId)}"
    )
}
