package com.tortario.common

/**
 * State of a runtime permission.
 */
enum class PermissionState {
    /**
     * DENIED still shows a rationale and can be asked again; BLOCKED cannot.
     */
    GRANTED, DENIED, BLOCKED;
}
