/*
 * Drives a RecyclerView of light groups sorted under enterprise parent rows, where a parent row
 * expands in place into one row per child group and a trailing state row shows connection status.
 * updateItems installs the caller's list and may append a state row. getItemViewType picks a
 * layout by each item's type, while onBindViewHolder picks the holder by the item's isNotAdded and
 * isLightsAdded flags. Clicking a parent row toggles its group by inserting or removing rows in
 * the shared items list and rebinding everything. Switch changes and header buttons go to the
 * DeviceActionListener, and a plug being turned on is confirmed through a dialog first.
 */
package com.tortario.elder.ui.devices

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.elder.ui.devicemanagement.model.ChildData
import com.tortario.elder.ui.devicemanagement.model.DeviceAddStatus
import com.tortario.elder.ui.devicemanagement.model.ParentData
import com.tortario.network.DeviceType
import com.tortario.network.Group
import com.tortario.network.model.Enterprise

class DeviceListAdapter2(
    private val listener: DeviceActionListener,
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat row list holding parent rows, child rows made by expandGroup, and state rows. After
     * updateItems it is the same list object the caller passed, so expansions and appended state
     * rows also change that list.
     */
    private var items: ArrayList<ParentData> = arrayListOf()

    companion object {
        // These are the values ParentData.type holds, and getItemViewType returns that value
        // unchanged to choose the layout.
        private const val PARENT_TYPE = 0
        private const val CHILD_TYPE = 1
        private const val STATE_TYPE = 2

        // Held in the companion object, so one set of flags is shared by every adapter instance;
        // they are reset on every parent holder creation and on every updateItems call.
        private var flagParentHeaderShown: Boolean = false
        private var flagLightsShown: Boolean = false
        private var flagNotLightsShown: Boolean = false
    }

    private class ParentViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val titleView: TextView? = itemView.findViewById(R.id.title_enterprise_light)
        val separatorView: ConstraintLayout? = itemView.findViewById(R.id.separator)
        val parentIconView: ImageView? = itemView.findViewById(R.id.img_light_parent)
        val optionsButton: ImageView? = itemView.findViewById(R.id.lights_options_button)
        /**
         * The non-null assertion makes holder creation throw if the layout lacks this id, because
         * binding always attaches the row click listener here.
         */
        val containerView: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.holder_container)!!
    }

    private class ChildViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val headerView: ConstraintLayout? = itemView.findViewById(R.id.header)
        val headerIcon: ImageView? = itemView.findViewById(R.id.img_light_header)
        val lightIcon: ImageView? = itemView.findViewById(R.id.img_light_icon)
        val headerTitle: TextView? = itemView.findViewById(R.id.title_light_header)
        val groupNameView: TextView? = itemView.findViewById(R.id.child_group_name)
        /**
         * Asserted non-null because every child bind detaches and reattaches this switch's
         * listener.
         */
        val activateSwitch: SwitchMaterial = itemView.findViewById<SwitchMaterial>(R.id.activate_group_switch)!!
    }

    /**
     * Serves state rows; binding wires the connect and learn-more views and sets the visibility of
     * the text views.
     */
    private class ConnectLightsViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val connectButton: ConstraintLayout? =
            itemView.findViewById(R.id.connect_smart_devices_button)
        val experienceInfo: TextView? = itemView.findViewById(R.id.info_lights_experience)
        val noLightsText: TextView? = itemView.findViewById(R.id.no_lights_text)
        val learnMoreView: TextView? = itemView.findViewById(R.id.smart_lights_learn_more)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Unknown view types fall back to the state layout, the same as STATE_TYPE.
        when (type) {
            PARENT_TYPE -> {
                val row = LayoutInflater.from(parent.context)
                    .inflate(R.layout.parent_row_view_holder, parent, false)
                flagParentHeaderShown = false
                flagLightsShown = false
                flagNotLightsShown = false
                holder = ParentViewHolder(row)
            }

            CHILD_TYPE -> {
                val row = LayoutInflater.from(parent.context)
                    .inflate(R.layout.child_row_view_holder, parent, false)
                holder = ChildViewHolder(row)
            }

            STATE_TYPE -> {
                val row = LayoutInflater.from(parent.context)
                    .inflate(R.layout.connect_lights_view, parent, false)
                holder = ConnectLightsViewHolder(row)
            }

            else -> {
                val row = LayoutInflater.from(parent.context)
                    .inflate(R.layout.connect_lights_view, parent, false)
                holder = ConnectLightsViewHolder(row)
            }
        }
        return holder
    }

    /**
     * Marks the parent collapsed and, for parent rows, removes the row at position + 1 once per
     * child, so later rows shift up under the same index. Example: a parent at 3 with two children
     * removes the rows at 4 and then at 5. This relies on expandGroup having placed exactly those
     * children there.
     */
    private fun collapseGroup(position: Int) {
        val parent = items[position]
        val children = parent.subList
        parent.isExpanded = false

        if (parent.isNotAdded) {
            // Child rows sit directly below their parent row
            for (child in children) {
                items.removeAt(position + 1)
            }
            // A full refresh rebinds every row, so click listeners that captured an old position
            // get the shifted index.
            notifyDataSetChanged()
        }
    }

    /**
     * Chooses by isExpanded. Expand and collapse both set that flag before checking isNotAdded, so
     * it alternates on every click.
     */
    private fun toggleGroup(parent: ParentData, position: Int) {
        if (parent.isExpanded) {
            collapseGroup(position)
        } else {
            expandGroup(position)
        }
    }

    /**
     * Pre-increments position before each insert. A parent at 3 with children A and B gets A at 4
     * and B at 5, in subList order.
     */
    private fun expandGroup(position: Int) {
        var position = position
        val parent = items[position]
        val children = parent.subList
        parent.isExpanded = true
        if (parent.isNotAdded) {
            // Each child becomes its own row inserted below the parent row
            for (child in children) {
                // Each child row is a new ParentData of the child type whose subList holds only
                // that child, which onBindViewHolder reads with first().
                val newChild = ParentData(type = CHILD_TYPE)
                val childList: ArrayList<ChildData> = arrayListOf(child)
                newChild.subList = childList
                items.add(++position, newChild)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * State rows carry only a type and a footer state.
     */
    private fun makeStateItem(state: DeviceAddStatus): ParentData {
        return ParentData(type = STATE_TYPE, footerState = state)
    }

    /**
     * Resets the shared flags. Then it either adopts newItems and may append a
     * LIGHTS_ADDED_PARTIALLY row, or, when newItems is null, shows a single state row chosen by
     * justConnectedAccount.
     */
    fun updateItems(
        newItems: ArrayList<ParentData>?,
        justConnectedAccount: Boolean
    ) {
        flagParentHeaderShown = false
        flagLightsShown = false
        flagNotLightsShown = false
        // This drops the previous list reference before the new one replaces it.
        items = arrayListOf()

        if (newItems != null) {
            // The caller's list is used directly, so the state row appended below is added to it
            // as well.
            this.items = newItems
            val hueItems = ArrayList<ParentData>()
            for (item in newItems) {
                if (item.enterprise == Enterprise.HUE) {
                    hueItems.add(item)
                }
            }
            val lifxItems = ArrayList<ParentData>()
            for (item in newItems) {
                if (item.enterprise == Enterprise.LIFX) {
                    lifxItems.add(item)
                }
            }
            // Example: two HUE parents and no LIFX parent leave lifxItems empty, so a
            // partial-state row goes at the end. With both enterprises present nothing is added,
            // and an empty list also gets the row.
            if (hueItems.isEmpty() || lifxItems.isEmpty()) items.add(makeStateItem(DeviceAddStatus.LIGHTS_ADDED_PARTIALLY))
        } else if (justConnectedAccount) items.add(makeStateItem(DeviceAddStatus.ACCOUNT_ADDED)) else items.add(
            makeStateItem(DeviceAddStatus.NOT_LIGHTS_ADDED)
        )

        notifyDataSetChanged()
    }

    /**
     * The styled button enables the group through the listener. The primary button runs onConfirm,
     * which the switch handler uses to uncheck the switch.
     */
    private fun showPlugConfirmation(group: Group, onConfirm: () -> Unit) {
        ActionAlertDialog(context)
            .setTitle(context.getString(R.string.smart_lamp_plug_confirmation_title))
            .setDescription(context.getString(R.string.smart_lamp_plug_confirmation_description))
            .setStyledButton(
                ctaText = context.getString(R.string.smart_lamp_plug_confirmation_accept_button),
            ) { listener.setGroupEnabled(group = group, on = true) }
            .setPrimaryButton(context.getString(R.string.smart_lamp_plug_confirmation_cancel_button), true) {
                onConfirm()
            }
            .show()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The row type comes straight from the item, so the layout chosen in onCreateViewHolder must
     * match the holder that onBindViewHolder casts to.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentData: ParentData = items[position]

        // The holder is chosen by isNotAdded and isLightsAdded rather than by type. A row whose
        // flags disagree with its type makes the cast throw ClassCastException.
        if (currentData.isNotAdded) {
            val pvh = holder as ParentViewHolder
            // Example: a parent titled Kitchen with three groups shows "Kitchen (3)".
            val text = "${currentData.parentTitle} (${currentData.subList.size})"
            pvh.titleView?.text = text

            // The lambda captures the position of this bind, which is why group changes refresh
            // the whole list.
            pvh.containerView.setOnClickListener { view: View ->
                onParentRowClick(currentData, position, view)
            }

            // Only the first row hides its separator.
            pvh.separatorView?.visibility = if (position > 0) View.VISIBLE else View.GONE

            // Logos are set only when the title view exists, because its root view supplies the
            // context. Other enterprises leave the icon and the options button untouched.
            val rootView = pvh.titleView?.rootView
            if (rootView != null) {
                when (currentData.enterprise) {
                    Enterprise.HUE -> {
                        val context = rootView.context
                        pvh.parentIconView?.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.hue_logo)
                        )
                        pvh.optionsButton?.setOnClickListener { view: View ->
                            onHueClick(view)
                        }
                    }

                    Enterprise.LIFX -> {
                        val context = rootView.context
                        pvh.parentIconView?.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.lifx_logo)
                        )
                        pvh.optionsButton?.setOnClickListener { view: View ->
                            onLifxClick(view)
                        }
                    }

                    else -> {}
                }
            }
        } else {
            // In this branch the state row's views are set the same way whatever footerState the
            // row carries.
            if (currentData.isLightsAdded) {
                val svh = holder as ConnectLightsViewHolder
                svh.connectButton?.setOnClickListener { view: View ->
                    onConnectLightsClick(view)
                }
                svh.learnMoreView?.setOnClickListener { view: View ->
                    onLearnMoreClick(view)
                }
                svh.noLightsText?.visibility = View.GONE
                svh.learnMoreView?.visibility = View.VISIBLE
                svh.experienceInfo?.visibility = View.VISIBLE
                svh.experienceInfo?.text =
                    context.getString(R.string.smart_lights_improve_experience)
            } else {
                val cvh = holder as ChildViewHolder
                // first() throws on an empty subList; expandGroup gives every child row exactly
                // one entry.
                val child = currentData.subList.first()
                cvh.groupNameView?.text = child.group.name
                // Detach the recycled row's listener before restoring the switch state
                cvh.activateSwitch.setOnCheckedChangeListener(null)
                // The stored isGroupActive is applied while no listener is attached, so restoring
                // a recycled row does not call setGroupEnabled.
                cvh.activateSwitch.isChecked = child.group.isGroupActive
                // A null deviceType is drawn as a LIFX lamp. The when is an expression, so it must
                // cover every DeviceType value plus null.
                cvh.lightIcon?.setImageDrawable(
                    when (child.group.deviceType) {
                        DeviceType.COLOR_LIGHT -> ContextCompat.getDrawable(
                            context,
                            R.drawable.hue_logo_lamp
                        )

                        DeviceType.WHITE_LIGHT -> ContextCompat.getDrawable(
                            context,
                            R.drawable.hue_white_lamp
                        )

                        DeviceType.PLUG -> ContextCompat.getDrawable(context, R.drawable.hue_plug)
                        null -> ContextCompat.getDrawable(context, R.drawable.lifx_lamp)
                    }
                )

                cvh.activateSwitch.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
                    onGroupSwitchChecked(child, cvh, compoundButton, isChecked)
                }
            }
        }
    }

    /**
     * Ids equal positions, so a row's id changes whenever groups above it expand or collapse.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Stores the new state on the group first, so a rebind shows it. Non-plug groups go straight
     * to the listener, and so does a plug being turned off; a plug being turned on waits for the
     * dialog. If the dialog's primary button unchecks the switch, this handler runs again with
     * false, which marks the group inactive and sends setGroupEnabled(false).
     */
    private fun onGroupSwitchChecked(
        child: ChildData,
        holder: ChildViewHolder,
        compoundButton: CompoundButton,
        isChecked: Boolean,
    ) {
        child.group.isGroupActive = isChecked

        if (child.group.deviceType != DeviceType.PLUG) {
            listener.setGroupEnabled(group = child.group, on = isChecked)
        } else if (isChecked) {
            showPlugConfirmation(child.group) {
                holder.activateSwitch.isChecked = false
            }
        } else {
            listener.setGroupEnabled(group = child.group, on = false)
        }
    }

    /**
     * Expands or collapses the row at the position captured when it was bound.
     */
    private fun onParentRowClick(currentData: ParentData, position: Int, view: View) {
        this.toggleGroup(currentData, position)
    }

    private fun onConnectLightsClick(view: View) {
        listener.getLights()
    }

    /**
     * Starts an ACTION_VIEW intent for the help page through the adapter's context.
     */
    private fun onLearnMoreClick(view: View) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://help.example/us/Answer/Detail/000001037")
            )
        )
    }

    /**
     * The options button on a HUE parent selects that enterprise; onLifxClick does the same for
     * LIFX.
     */
    private fun onHueClick(view: View) {
        listener.onEnterpriseSelected(Enterprise.HUE)
    }

    private fun onLifxClick(view: View) {
        listener.onEnterpriseSelected(Enterprise.LIFX)
    }

}
