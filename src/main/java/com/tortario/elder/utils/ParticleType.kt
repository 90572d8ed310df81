/*
 * Names three particle styles: house smoke, blue stars and white stars.
 */
package com.tortario.elder.utils

enum class ParticleType {
    HOUSE_SMOKE,
    STAR_BLUE,
    STAR_WHITE
}
