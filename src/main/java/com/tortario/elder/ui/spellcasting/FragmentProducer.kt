/*
 * Wraps one fragment in a function that returns that same fragment on every call.
 */
package com.tortario.elder.ui.spellcasting

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
