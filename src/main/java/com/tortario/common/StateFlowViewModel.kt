package com.tortario.common

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class StateFlowViewModel : ViewModel() {
    /**
     * Makes a flow that the view model writes through the setters below.
     */
    fun <T> createStateFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    /**
     * Throws ClassCastException unless the flow is really a MutableStateFlow, such as one made by
     * createStateFlow.
     */
    fun <T> setFlowValue(flow: StateFlow<T>, value: T) {
        flow.mutable.value = value
    }

    @JvmName("setFlowValueOf")
    fun <T> StateFlow<T>.setFlowValue(value: T) {
        mutable.value = value
    }

    fun <T> updateState(flow: StateFlow<T>, value: T) {
        flow.mutable.value = value
    }

    fun <T> updateStateFlow(flow: StateFlow<T>, value: T) {
        flow.mutable.value = value
    }

    fun <T> StateFlow<T>.set(value: T) {
        mutable.value = value
    }

    fun <T> StateFlow<T>.publish(value: T) {
        mutable.value = value
    }

    fun <T> StateFlow<T>.setValue(value: T) {
        mutable.value = value
    }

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

        data class Failure(val error: Throwable) : Outcome()
    }
}
