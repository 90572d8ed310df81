/*
 * Supplies the navigation action from the permission screen to the pair-wand screen. The companion
 * factory creates the nested action, which carries connectNext (false by default) and compares by
 * that flag alone.
 */
package com.tortario.elder.ui.ollivanders.permission

import android.os.Bundle
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class PermissionFragmentDirections private constructor() {
    class ActionPermissionFragmentToPairWandFragment(val connectNext: Boolean = false) : NavDirections {
        override val actionId: Int = R.id.action_permissionFragment_to_pairWandFragment

        /**
         * A new Bundle is built on each access and always includes the connectNext key, even when
         * the flag is false.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("connectNext", this.connectNext)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is PermissionFragmentDirections.ActionPermissionFragmentToPairWandFragment) return false
            return this.connectNext == other.connectNext
        }

        /**
         * Returns 1 or 0 from the only field that equals compares, so equal actions hash alike.
         */
        override fun hashCode(): Int {
            return if (this.connectNext) 1 else 0
        }

        override fun toString(): String {
            return "ActionPermissionFragmentToPairWandFragment(connectNext=$connectNext)"
        }
    }

    companion object {
        fun toPairWandFragment(connectNext: Boolean = false): NavDirections = PermissionFragmentDirections.ActionPermissionFragmentToPairWandFragment(connectNext)
    }
}
