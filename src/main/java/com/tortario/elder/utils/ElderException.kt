package com.tortario.elder.utils

/**
 * Takes only a message; no cause is chained.
 */
class ElderException(message: String) : Exception(message) {
    // The exception is a subclass of the `Exception` class, and it has a constructor
    // that takes a string message as a parameter.
}
