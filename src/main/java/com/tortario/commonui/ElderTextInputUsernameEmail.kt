/*
 * Makes a username-or-email input that is never a password field and retunes its keyboard type as
 * the user types. After each edit it copies the text into the inherited text property, then adds
 * the email-address variation only while the whole text matches the platform email pattern.
 */
package com.tortario.commonui

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Patterns

class ElderTextInputUsernameEmail(context: Context, attrs: AttributeSet?) :
    ElderTextInput(context, attrs) {

    init {
        isPasswordField = false
        inputType = InputType.TYPE_CLASS_TEXT

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val emailValue = s.toString()
                text = emailValue
                inputType = if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                } else {
                    InputType.TYPE_CLASS_TEXT
                }
            }
        })
    }
}
