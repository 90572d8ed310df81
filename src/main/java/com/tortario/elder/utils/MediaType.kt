/*
 * Names seven media kinds as constants; declaration order fixes each ordinal.
 */
package com.tortario.elder.utils

enum class MediaType {

    GESTURE,
    PATH,
    THUMBNAIL,
    DETAIL_BACKGROUND1,
    DETAIL_BACKGROUND2,
    DETAIL_BACKGROUND3,
    VIDEO_PAYOFF;
}
