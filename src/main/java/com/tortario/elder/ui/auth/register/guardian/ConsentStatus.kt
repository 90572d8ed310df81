/*
 * Lists five consent outcomes, from pending to not authorized, with an empty companion object.
 */
package com.tortario.elder.ui.auth.register.guardian

enum class ConsentStatus {
    PENDING,
    DENIED,
    GRANTED,
    ACCOUNT_DELETED,
    NOT_AUTHORIZED;

    companion object
}
