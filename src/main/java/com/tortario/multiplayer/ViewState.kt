/*
 * Sealed set of screen states: default, a loading flag, or an error.
 */
package com.tortario.multiplayer

sealed class ViewState {

    object Default : ViewState()
    data class Loading(val isLoading: Boolean) : ViewState()
    data class Error(val error: ErrorType) : ViewState()
}
