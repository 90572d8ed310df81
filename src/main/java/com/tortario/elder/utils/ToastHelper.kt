/*
 * Shows a message as a long toast through the application context, so no activity is needed.
 */
package com.tortario.elder.utils

import javax.inject.Inject
import android.app.Application
import android.widget.Toast

class ToastHelper @Inject constructor(private val application: Application) {

    fun showToast(message: String) {
        Toast.makeText(application.applicationContext, message, Toast.LENGTH_LONG).show()
    }
}
