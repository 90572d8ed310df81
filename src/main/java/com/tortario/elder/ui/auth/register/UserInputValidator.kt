/*
 * Validates registration input for names, passwords, emails and usernames with stateless regex and
 * length checks. Each get*Error method returns null for an empty field. Otherwise it runs its
 * checks in a fixed order and returns the localized message of the first check that fails, or null
 * when all pass. Most isValid* methods fold the same checks into one Boolean, so the order of the
 * checks only decides which single message a field shows.
 */
package com.tortario.elder.ui.auth.register

import android.content.res.Resources
import android.util.Patterns
import com.wb.goog.magiccasterwand.R
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

internal object UserInputValidator {

    /*******************************************
     *                      Names validators                    *
     ******************************************/

    fun containsSpecialChars(value: String): Boolean {
        // Matches a digit, any character in the listed ranges, or one of the two-char sequences
        // after the class. Because find() is used, one hit anywhere in the value is enough to flag
        // it.
        val specialCharsPattern = "[\\d" +
                "\\u0021-\\u0026\\u0028-\\u002C\\u002E-\\u002F\\u003A-\\u0040\\u005B-\\u0060\\u007B-\\u007E" +
                "\\u00A1-\\u00BF\\u00D7\\u00F7" +
                "\\u4E00-\\u9FCC" +
                "\\u3400-\\u4DB5" +
                "\\uFA0E\\uFA0F\\uFA11\\uFA13\\uFA14\\uFA1F\\uFA21\\uFA23\\uFA24\\uFA27-\\uFA29]|[\\ud840-\\ud868][\\udc00-\\udfff]|\\ud869[\\udc00-\\uded6\\udf00-\\udfff]|[\\ud86a-\\ud86c][\\udc00-\\udfff]|\\ud86d[\\udc00-\\udf34\\udf40-\\udfff]|\\ud86e[\\udc00-\\udc1d]"
        val pattern = Pattern.compile(specialCharsPattern)
        val matcher = pattern.matcher(value)
        return matcher.find()
    }

    /**
     * Example: "1Ann" fails startsWithLetter and gets the must-start-with-letter message. "Ann3"
     * passes that check, but its digit matches containsSpecialChars, so it gets the invalid-name
     * message.
     */
    public fun getNameError(name: String, resources: Resources): String? {
        if (name.isEmpty()) return null
        if(!startsWithLetter(name)) return resources.getString(R.string.name_error_must_start_with_letter)
        if(!isNotEmpty(name)) return resources.getString(R.string.name_error_invalid_message)
        if(containsSpecialChars(name)) return resources.getString(R.string.name_error_invalid_message)
        return null
    }

    /*******************************************
     *                 Password validators                 *
     ******************************************/

    fun hasLowerCase(password: String): Boolean {
        // matches() needs the whole string to match, so the surrounding .* let a single ASCII
        // lowercase letter anywhere satisfy it. Accented letters don't count.
        val pattern = Pattern.compile(".*[a-z].*")
        val matcher: Matcher = pattern.matcher(password)
        return matcher.matches()
    }

    fun hasDigit(password: String): Boolean {
        val pattern = Pattern.compile(".*\\d+.*")
        val matcher: Matcher = pattern.matcher(password)
        return matcher.matches()
    }

    fun hasSpecialChar(password: String): Boolean {
        // Only these characters count as special, and the trailing - is literal inside the
        // brackets. So "Abcdefg1_" fails, because the underscore isn't listed.
        val pattern = Pattern.compile(".*[#?!@\$%^&*-].*")
        val matcher: Matcher = pattern.matcher(password)
        return matcher.matches()
    }

    fun hasUpperCase(password: String): Boolean {
        val pattern = Pattern.compile(".*[A-Z].*")
        val matcher: Matcher = pattern.matcher(password)
        return matcher.matches()
    }

    fun isPasswordLengthValid(password: String): Boolean {
        return (password.length >= 8)
    }

    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher("$email").matches()
    }

    public fun isNotEmpty(value: String): Boolean {
        var valid = true

        if (value.isEmpty() || value.length <= 0) {
            valid = false
        }

        return valid
    }

    public fun isValidName(name: String): Boolean {
        return isNotEmpty(name) && !containsSpecialChars(name) && startsWithLetter(name)
    }

    public fun isValidPassword(password: String?): Boolean {
        if (password == null) return false
        // The lookaheads require a digit, an ASCII lowercase letter, an ASCII uppercase letter and
        // a listed special character somewhere, and .{8,} requires at least 8 chars. These are the
        // same rules getPasswordError applies one at a time.
        val pattern = Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[#?!@\$%^&*-]).{8,})")
        val matcher: Matcher = pattern.matcher(password)
        return matcher.matches()
    }

    public fun getPasswordError(
        password: String,
        resources: Resources
    ): String? {
        // Example: "abc" reports too short even though it also lacks a digit. "abcdefg1" passes
        // the length and digit checks and then reports the special-character message.
        if (password.isEmpty()) return null
        if(!isPasswordLengthValid(password)) return resources.getString(R.string.password_error_password_too_short)
        if(!hasDigit(password)) return resources.getString(R.string.password_error_one_number)
        if(!hasSpecialChar(password)) return resources.getString(R.string.password_error_special_character)
        if(!hasLowerCase(password) || !hasUpperCase(password)) return resources.getString(R.string.password_error_lower_upper_case_letter)
        return null
    }

    /*******************************************
     *                 Username validators                 *
     ******************************************/

    fun hasNonAlphanumeric(username: String): Boolean {
        val pattern = Pattern.compile("[^a-zA-Z0-9]")
        val matcher: Matcher = pattern.matcher(username)
        return matcher.find()
    }

    fun isUsernameLengthValid(value: String): Boolean {
        // The inclusive range means "abcde" (5) fails and a 30-char name passes.
        return (!value.isEmpty() && (value.length in 6..30))
    }

    fun isUsernameTooLong(value: String): Boolean {
        return (!value.isEmpty() && value.length > 30)
    }

    /**
     * isUsernameLengthValid runs first, so startsWithAlphabeticChar never gets an empty string,
     * where username[0] would throw. Example: "mage42" has 6 chars, is not an email, is
     * alphanumeric and starts with m, so it passes.
     */
    fun isValidUsername(username: String): Boolean {
        return isUsernameLengthValid(username)
                && !isValidEmail(username)
                && !hasNonAlphanumeric(username)
                && startsWithAlphabeticChar(username)
    }

    public fun isValidUsernameForName(username: String, name: String) : Boolean {
        return isValidUsername(username) && !containsName(username, name)
    }

    fun startsWithAlphabeticChar(username: String): Boolean {
        val pattern = Pattern.compile("[a-zA-Z]")
        // Only the first char is tested, and only ASCII letters qualify. An empty string throws on
        // the index, so callers check length first.
        val matcher = pattern.matcher(username[0].toString())
        return matcher.find()
    }

    fun startsWithLetter(username: String): Boolean {
        if(username.isBlank()) return false
        // \p{L} accepts a letter from any script, unlike startsWithAlphabeticChar. isBlank guards
        // the [0] index, and a leading space fails because only the first char is tested.
        val pattern = Pattern.compile("\\p{L}\\p{M}*+")
        val matcher = pattern.matcher(username[0].toString())
        return matcher.find()
    }

    fun containsName(username: String, name: String): Boolean {
        // Split the full name into individual tokens
        val nameTokens = name.trim().split("\\s+".toRegex())

        // Count how many of the name tokens the username contains
        var matchCount = 0
        // Example: with name "Ann Lee" and username "annlee7", both tokens are found ignoring
        // case, so matchCount 2 equals size 2 and the result is true. A blank name splits into one
        // empty token that every username contains, so only the isBlank test keeps that case
        // false.
        for (token in nameTokens) {
            if (containsIgnoreCase(username, token)) {
                matchCount++
            }
        }

        // If all the name tokens are found in the username, return true
        // Otherwise, return false
        return !name.isBlank() && name.isNotEmpty() && matchCount == nameTokens.size
    }

    public fun getUsernameError(
        username: String,
        name: String,
        resources: Resources
    ): String? {
        // The two length checks come before startsWithAlphabeticChar, so it never indexes an empty
        // string. Example: "bob" gets the too-short message, and "9lives99" gets the
        // alphabetic-start message.
        if (username.isEmpty()) return null
        if(isUsernameTooLong(username)) return resources.getString(R.string.username_error_too_long)
        if(!isUsernameLengthValid(username)) return resources.getString(R.string.username_error_too_short)
        if(isValidEmail(username)) return resources.getString(R.string.username_error_cannot_be_email)
        if(!startsWithAlphabeticChar(username)) return resources.getString(R.string.username_error_must_start_with_alpha_char)
        if(hasNonAlphanumeric(username)) return resources.getString(R.string.username_error_must_contain_alpha_numeric)
        if(containsName(username, name)) return resources.getString(R.string.username_error_contains_name)
        return null
    }

    @Suppress("DEPRECATION")
    fun containsIgnoreCase(value: String, searchTerm: String): Boolean {
        // Locale.ROOT makes the lowercasing independent of the device locale, so name tokens match
        // the same way on every device.
        val lowercaseValue = value.lowercase(Locale.ROOT)
        val lowercaseSearchTerm = searchTerm.lowercase(Locale.ROOT)
        return lowercaseValue.contains(lowercaseSearchTerm)
    }
}
