package com.tortario.common

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class ElderViewModel : ViewModel() {
    /**
     * Throws ClassCastException unless the receiver is really a MutableStateFlow, such as one made
     * by mutableStateFlow.
     */
    fun <T> StateFlow<out T>.next(value: T) {
        mutable.value = value
    }

    /**
     * Exposed as read-only while next can still write to it.
     */
    fun <T> mutableStateFlow(value: T): StateFlow<T> = MutableStateFlow(value) as StateFlow<T>

    @Suppress("UNCHECKED_CAST")
    private val <T> StateFlow<T>.mutable: MutableStateFlow<T>
        get() = this as MutableStateFlow<T>

    sealed class UiState {
        object Loading : UiState()

        object Idle : UiState()
    }

    sealed class Outcome {
        object Success : Outcome()

        data class On(val error: Throwable) : Outcome()
    }
}
