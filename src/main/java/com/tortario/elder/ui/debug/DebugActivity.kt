/*
 * Hosts the debug screens: the base activity inflates the debug layout through the binding
 * inflater, and this activity then loads the debug navigation graph into the nav host container.
 */
package com.tortario.elder.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.zalrevik.databinding.ActivityDebugBinding
import com.wb.goog.magiccasterwand.R

class DebugActivity : HiltDebugActivity<ActivityDebugBinding>(DebugActivityBindingInflater) {
    lateinit var controller: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the container holds no NavHostFragment.
        val host = supportFragmentManager.findFragmentById(R.id.nav_main_container) as NavHostFragment
        controller = host.navController
        controller.setGraph(R.navigation.debug)
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, DebugActivity::class.java)
    }
}
