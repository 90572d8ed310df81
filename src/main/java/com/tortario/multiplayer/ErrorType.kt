/*
 * Failure kinds that code reports to the view through ViewState.Error.
 */
package com.tortario.multiplayer

enum class ErrorType {
    FailedToCreateService,
    FailedToResolveService,
    FailedToConnectToService,
    ServiceUnregistered,
    ClientLost,
    ServerLost,
    Unknown
}
