/*
 * Shows a checkable list of groups in a RecyclerView, split into plug groups and groups of every
 * other device type, with a title row above the first group of each kind. Binding copies each
 * group's name and its enabled and active flags onto a checkbox, and greys the text of disabled
 * groups. A click writes the checkbox state straight back into that group's isGroupActive, so the
 * shared list is changed in place.
 */
package com.tortario.elder.ui.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.wb.goog.magiccasterwand.R
import com.tortario.network.DeviceType
import com.tortario.network.Group

class GroupListAdapter(val groupList: List<Group>, private val context: Context) : RecyclerView.Adapter<GroupListAdapter.GroupViewHolder>() {

    companion object {
    }

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each !! makes a layout that lacks one of these ids fail when the holder is built.
         */
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.cb_select_group)!!
        val headerLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.header_groups)!!
        val titleView: TextView = view.findViewById<TextView>(R.id.title_group_header)!!
    }

    private fun onGroupClick(position: Int, anyView: View) {
        val group = groupList[position]
        val view = (anyView as CheckBox)
        // By the time the click listener runs, isChecked already holds the new state.
        group.isGroupActive = view.isChecked
    }

    /**
     * True only when no earlier group shares the same plug or non-plug class. For example, with
     * types [BULB, PLUG, BULB, PLUG] only positions 0 and 1 pass.
     */
    private fun isFirstOfKind(position: Int): Boolean {
        val isPlug = groupList[position].deviceType == DeviceType.PLUG
        return groupList.indexOfFirst { (it.deviceType == DeviceType.PLUG) == isPlug } == position
    }

    override fun onBindViewHolder(viewHolder: GroupViewHolder, position: Int) {
        viewHolder.checkBox.text = groupList[position].name
        viewHolder.checkBox.isEnabled = groupList[position].isGroupEnable
        viewHolder.checkBox.isChecked = groupList[position].isGroupActive
        // Holders are recycled, so a header shown for an earlier row must be hidden before this
        // row is bound.
        viewHolder.headerLayout.visibility = View.GONE;

        when (groupList[position].deviceType) {
            DeviceType.PLUG -> {
                if (isFirstOfKind(position)) {
                    viewHolder.headerLayout.visibility = View.VISIBLE;
                    viewHolder.titleView.text = context.getString(R.string.smart_lamp_groups_title_plug);
                }
            }
            else -> {
                if (isFirstOfKind(position)) {
                    viewHolder.headerLayout.visibility = View.VISIBLE;
                    viewHolder.titleView.text = context.getString(R.string.smart_lamp_groups_title_bulbs);
                }
            }
        }

        if (groupList[position].isGroupEnable) {
            viewHolder.checkBox.setTextColor(context.getColor(com.tortario.wand.R.color.white))
        } else {
            viewHolder.checkBox.setTextColor(context.getColor(com.tortario.wand.R.color.gray_light))
        }
        // The listener replaces any earlier one and captures the position bound here.
        viewHolder.checkBox.setOnClickListener {
            onGroupClick(position, it)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GroupViewHolder {

        val adapterLayout = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.view_holder_new_groups, viewGroup, false)


        return GroupViewHolder(adapterLayout)
    }


    override fun getItemCount() = groupList.size

}
