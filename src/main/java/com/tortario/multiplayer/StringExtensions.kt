/*
 * Joins space-separated words and lowercases only the first: "Foo Bar" gives "fooBar".
 */
package com.tortario.multiplayer

fun String.toCamelCase(): String {
    val split = this.split(" ")

    return split.foldIndexed("") { index, acc, s ->
        val newString = if (index == 0) {
            s.lowercase().trim()
        } else {
            s.trim()
        }
        acc + newString
    }
}
