/*
 * Sets the title and icon of one of four tabs by position, reading strings and drawables from the
 * given Context.
 */
package com.tortario.elder.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.wb.goog.magiccasterwand.R

class TabConfigurator(private val context: Context) {

    fun configureTab(position:Int, tab:TabLayout.Tab) {

        // Positions outside 0 to 3 match no branch and leave the tab's text and icon as they were,
        // so each extra tab needs its own branch here.
        when (position) {
            0 -> {
                tab.setText(context.getString(R.string.title_first_tab))
                tab.setIcon(ContextCompat.getDrawable(context, R.drawable.wand_tab))
            }
            1 -> {
                tab.setText(context.getString(R.string.title_second_tab))
                tab.setIcon(ContextCompat.getDrawable(context, R.drawable.smart_lamp_tab))
            }
            2 -> {
                tab.setText(context.getString(R.string.title_third_tab))
                tab.setIcon(ContextCompat.getDrawable(context, R.drawable.speakers_tab))
            }
            3 -> {
                tab.setText(context.getString(R.string.title_fourth_tab))
                tab.setIcon(ContextCompat.getDrawable(context, R.drawable.smart_tv_tab))
            }
        }
    }
}
