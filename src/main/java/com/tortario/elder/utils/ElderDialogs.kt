/*
 * Builds and shows the app's alert dialogs as extension functions on Context, Fragment and Dialog,
 * and the ElderDialogs object at the end forwards to them for callers that pass the receiver as an
 * argument. Error text goes through mapErrorMessage or mapSignupError before it is shown. Those
 * swap known server strings for friendlier resources and pass any other text through unchanged.
 * The prompt dialogs launch their target activity through an ActivityResultLauncher, so the result
 * comes back to whoever registered it. The Fragment functions call requireContext and getString,
 * so the fragment must be attached when they run.
 */
package com.tortario.elder.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.PageIndicatorDecoration
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.zalrevik.databinding.ViewHowToLevelBinding
import com.tortario.elder.ui.auth.AuthActivity
import com.tortario.elder.ui.devices.GroupListAdapter
import com.tortario.elder.ui.devices.LifXLoginActivity
import com.tortario.elder.ui.spell.SlideAdapter
import com.tortario.network.Group
import com.tortario.network.model.Enterprise
import com.tortario.wand.R as WandR

/**
 * Builds the dialog but does not show it, so the caller decides when to call show.
 */
fun Context.createHowToLevelDialog(): ActionAlertDialog {
    val dialog = ActionAlertDialog(this)
    // A fresh FrameLayout is passed as the parent so that the root's layout params are resolved
    // against a real ViewGroup during inflation.
    ViewHowToLevelBinding.inflate(LayoutInflater.from(this), FrameLayout(this), true)
        .also { binding ->
            binding.rv.apply {
                // Snapping makes each fling settle on exactly one slide, which keeps the page
                // indicator in step with the visible item.
                androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(this)
                val pageIndicatorDecoration =
                    PageIndicatorDecoration(
                        colorActive = WandR.color.secondary_active,
                        colorInactive = WandR.color.gray_dark
                    )
                // The decoration marks the current page with secondary_active and the other pages
                // with gray_dark.
                addItemDecoration(pageIndicatorDecoration)
                adapter = SlideAdapter().apply {
                    // Each Triple pairs a string, a raw resource and a drawable for one slide, and
                    // the list order is the page order.
                    submitSlides(
                        arrayListOf(
                            Triple(
                                R.string.how_to_level_modal_slide_1_description,
                                R.raw.how_to_level_modal_slide_1_animation,
                                R.drawable.how_to_level_modal_slide_1_image
                            ),
                            Triple(
                                R.string.how_to_level_modal_slide_2_description,
                                R.raw.how_to_level_modal_slide_2_animation,
                                R.drawable.how_to_level_modal_slide_2_image
                            ),
                            Triple(
                                R.string.how_to_level_modal_slide_3_description,
                                R.raw.how_to_level_modal_slide_3_animation,
                                R.drawable.how_to_level_modal_slide_3_image
                            )
                        )
                    )
                    // A click reported by the adapter dismisses the dialog through the method
                    // reference.
                    setOnItemClick(dialog::dismiss)
                }
            }
            dialog.setCustomView(binding.root, removeMargins = true)
        }
    return dialog
}

/**
 * Only an exact match with the localized error_invalid_credentials text is replaced. A message
 * that differs even in case or surrounding whitespace is returned as given.
 */
fun Fragment.mapErrorMessage(errorMessage: String): String =
    if (errorMessage ==
        getString(R.string.error_invalid_credentials)
    ) {
        getString(R.string.message_invalid_credentials)
    } else {
        errorMessage
    }

/**
 * The resource is picked by exact permission name. Either location permission gives
 * location_permissions_needed, and either Bluetooth permission gives bluetooth_permissions_needed.
 * Any other string, including an empty one, gives the generic permissions_needed.
 */
fun permissionMessageRes(permission: String): Int = when (permission) {
    android.Manifest.permission.ACCESS_FINE_LOCATION,
    android.Manifest.permission.ACCESS_COARSE_LOCATION -> R.string.location_permissions_needed
    android.Manifest.permission.BLUETOOTH_CONNECT,
    android.Manifest.permission.BLUETOOTH_SCAN -> R.string.bluetooth_permissions_needed
    else -> R.string.permissions_needed
}

/**
 * Branches are tested in order, so the child case must stay first. For identity_already_in_use
 * with isChild true the result is username_taken, with false it is email_already_exists, and any
 * other message is returned unchanged.
 */
fun Fragment.mapSignupError(errorMessage: String, isChild: Boolean): String = when {
    errorMessage ==
        getString(R.string.identity_already_in_use) &&
        isChild -> getString(R.string.username_taken)
    errorMessage ==
        getString(R.string.identity_already_in_use) ->
        getString(R.string.email_already_exists)
    else -> errorMessage
}

/**
 * Configures this Dialog and shows it in one call. requestWindowFeature has to run before
 * setContentView, so this call must come before any other content is set on the dialog.
 */
fun Dialog.createDeviceManagementDialog(
    context: Context,
    enterprise: Enterprise?,
    listener: (List<Group>) -> Unit,
    adapter: GroupListAdapter
) {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Back presses and outside touches do not close the dialog, so the add button's dismiss is the
    // exit this function wires up.
    setCancelable(false)
    setContentView(R.layout.custom_devices_list_dialog)

    // A null enterprise leaves both the title and the description empty.
    val titleText = when (enterprise) {
        Enterprise.HUE -> context.getString(R.string.connect_hue_dialog_title)
        Enterprise.LIFX -> context.getString(R.string.connect_lifx_dialog_title)
        null -> ""
    }
    val descriptionText = when (enterprise) {
        Enterprise.HUE -> context.getString(R.string.connect_hue_dialog_description)
        Enterprise.LIFX -> context.getString(R.string.connect_lifx_dialog_description)
        null -> ""
    }

    // requireViewById throws if the inflated layout lacks any of these ids.
    val rvGroups = requireViewById<RecyclerView>(R.id.rv_groups)
    val title = requireViewById<TextView>(R.id.title_connecting_bulbs)
    val description = requireViewById<TextView>(R.id.description_adding_lights)

    title.text = titleText
    description.text = descriptionText

    rvGroups.layoutManager = LinearLayoutManager(context)
    rvGroups.adapter = adapter

    val addGroupsBtn = requireViewById<Button>(R.id.add_groups_button)
    addGroupsBtn.setOnClickListener {
        // The adapter's groupList is read at click time, so the listener gets the list as it
        // stands when the button is tapped.
        listener(adapter.groupList)
        dismiss()
    }

    // Sets the width to 90% of the screen, truncated by toInt. For example, 1080 px wide gives 972
    // px.
    val width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()

    // The transparent window background lets the layout's own background show. The safe calls skip
    // sizing when there is no window.
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    show()
}

/**
 * uppercase() uses the invariant locale, so the title casing does not change with the device
 * language.
 */
fun Fragment.showErrorDialog(errorDescription: String) {
    ActionAlertDialog(requireContext())
        .setTitle(getString(WandR.string.blimey).uppercase())
        .setDescription(mapErrorMessage(errorDescription))
        .setPrimaryButton(getString(WandR.string.button_ok)) { }
        .show()
}

fun Fragment.showLifxLoginPrompt(
    modalDialog: String,
    resultLauncher: ActivityResultLauncher<Intent>
) {
    ActionAlertDialog(requireContext())
        .setTitle(getString(R.string.take_heed))
        .setDescription(modalDialog)
        .setPrimaryButton(getString(WandR.string.button_ok)) {
            // The login activity starts only when OK is tapped, and its result returns to the
            // caller's registered launcher.
            resultLauncher.launch(LifXLoginActivity.createIntent(requireContext()))
        }
        .setSecondaryButton(getString(R.string.cancel)) { }
        .show()
}

fun Fragment.showAuthPrompt(
    modalDialog: String,
    resultLauncher: ActivityResultLauncher<Intent>
) {
    ActionAlertDialog(requireContext())
        .setTitle(getString(R.string.hold_it))
        .setDescription(modalDialog)
        .setPrimaryButton(getString(R.string.register)) {
            // Register and log in both open AuthActivity and differ only in the start destination.
            // The styled third button only cancels.
            resultLauncher.launch(
                AuthActivity.createIntent(
                    requireContext(),
                    AuthActivity.StartDestination.Register
                )
            )
        }
        .setSecondaryButton(getString(R.string.log_in)) {
            resultLauncher.launch(
                AuthActivity.createIntent(
                    requireContext(),
                    AuthActivity.StartDestination.Login
                )
            )
        }
        .setStyledButton(getString(R.string.cancel)) { }
        .show()
}

/**
 * The title is fixed, and the body is chosen by mapSignupError, so isChild decides between the
 * username and email wording.
 */
fun Fragment.showSignupErrorDialog(errorDescription: String, isChild: Boolean) {
    ActionAlertDialog(requireContext())
        .setTitle(getString(WandR.string.fiddlesticks))
        .setDescription(mapSignupError(errorDescription, isChild))
        .setPrimaryButton(getString(WandR.string.button_ok)) { }
        .show()
}

/**
 * This dialog has only a secondary cancel button and no primary action.
 */
fun Fragment.showSorryDialog(modalDialog: String) {
    ActionAlertDialog(requireContext())
        .setTitle(getString(R.string.sorry_kids))
        .setDescription(modalDialog)
        .setSecondaryButton(getString(R.string.cancel)) { }
        .show()
}

/**
 * The dialogs above for callers that pass the fragment or context as an argument.
 */
object ElderDialogs {
    /**
     * Inside this object, top-level names with the same name are shadowed by these members.
     */
    fun createHowToLevelDialog(context: Context): ActionAlertDialog = context.createHowToLevelDialog()

    /**
     * The fully qualified name is required. An unqualified call would resolve to this member and
     * call itself forever.
     */
    fun permissionMessageRes(permission: String): Int =
        com.tortario.elder.utils.permissionMessageRes(permission)

    fun showDeviceListDialog(
        dialog: Dialog,
        context: Context,
        enterprise: Enterprise?,
        listener: (List<Group>) -> Unit,
        adapter: GroupListAdapter
    ) = dialog.createDeviceManagementDialog(context, enterprise, listener, adapter)

    fun showErrorDialog(fragment: Fragment, message: String) = fragment.showErrorDialog(message)

    fun showLifxLoginPrompt(fragment: Fragment, message: String, callback: ActivityResultLauncher<Intent>) =
        fragment.showLifxLoginPrompt(message, callback)

    fun showAuthPrompt(fragment: Fragment, message: String, callback: ActivityResultLauncher<Intent>) =
        fragment.showAuthPrompt(message, callback)

    /**
     * dismissTop is passed on as isChild, which picks the username-taken message.
     */
    fun showSignupErrorDialog(fragment: Fragment, errorMessage: String, dismissTop: Boolean) =
        fragment.showSignupErrorDialog(errorMessage, dismissTop)

    fun showSorryDialog(fragment: Fragment, message: String) = fragment.showSorryDialog(message)
}
