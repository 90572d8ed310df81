/*
 * Function object that inflates ActivityDebugBinding from a LayoutInflater; it is passed to the
 * base activity's constructor.
 */
package com.tortario.elder.ui.debug

import android.view.LayoutInflater
import com.zalrevik.databinding.ActivityDebugBinding

object DebugActivityBindingInflater: (LayoutInflater) -> ActivityDebugBinding {
    override fun invoke(inflater: LayoutInflater): ActivityDebugBinding =
        ActivityDebugBinding.inflate(inflater)
}
