package com.tortario.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

abstract class StateFlowHolder {

    var <T> StateFlow<T>.next: T
        get() = value
        set(value) {
            // Only flows that are really MutableStateFlow can be set; reading works on any
            // StateFlow.
            mutable.value = value
        }

    @JvmName("setNextValue")
    fun <T> setNext(flow: StateFlow<T>, value: T) {
        flow.next = value
    }

    @JvmName("setNextOf")
    fun <T> StateFlow<T>.setNext(value: T) {
        next = value
    }

    @Suppress("UNCHECKED_CAST")
    private val <T> StateFlow<T>.mutable: MutableStateFlow<T>
        get() = this as MutableStateFlow<T>

    fun <T> mutableStateFlow(value: T): StateFlow<T> = MutableStateFlow(value) as StateFlow<T>

    fun <T> Flow<T>.stateInWhileSubscribed(scope: CoroutineScope, initialValue: T): StateFlow<T> {
        return this.stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = initialValue,
        )
    }
}
