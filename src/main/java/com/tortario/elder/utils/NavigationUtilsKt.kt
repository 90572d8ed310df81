package com.tortario.elder.utils

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import com.wb.goog.magiccasterwand.R

/**
 * With null options, the action's own options from the navigation graph apply.
 */
fun Fragment.navigateWithOptions(directions: NavDirections, options: NavOptions? = null) {
    findNavController().navigate(directions, options)
}

/**
 * Navigates with the action's own options from the navigation graph.
 */
fun Fragment.navigateTo(directions: NavDirections) {
    findNavController().navigate(directions)
}

/**
 * This uses the controller found from the view's hierarchy. It throws if the view is not inside a
 * NavHost.
 */
fun View.navigateFromView(directions: NavDirections) {
    findNavController().navigate(directions, fadeNavOptions())
}

fun Fragment.navigateFade(directions: NavDirections) {
    findNavController().navigate(directions, fadeNavOptions())
}

fun Fragment.navigateWithExtras(directions: NavDirections, extras: Navigator.Extras) {
    // This overload takes the action id and arguments separately so it can also pass the
    // shared-element extras.
    findNavController().navigate(directions.actionId, directions.arguments, fadeNavOptions(), extras)
}

/**
 * Each call builds a new NavOptions instance. The pop animations mirror the forward fade.
 */
fun fadeNavOptions(): NavOptions = NavOptions.Builder()
    .setEnterAnim(R.anim.fade_in)
    .setExitAnim(R.anim.fade_out)
    .setPopEnterAnim(R.anim.fade_in)
    .setPopExitAnim(R.anim.fade_out)
    .build()

/**
 * Navigates to the given destination with fade animations, optionally launching it as single top
 */
fun Fragment.navigateToDestination(
    destination: FragmentNavigator.Destination,
    arguments: Bundle,
    extras: Navigator.Extras?,
    singleTop: Boolean
) {
    // Navigates by destination id rather than an action. singleTop avoids stacking a second copy
    // when the destination is already on top.
    val navOptions =
        NavOptions.Builder().setEnterAnim(R.anim.fade_in).setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in).setPopExitAnim(R.anim.fade_out)
            .setLaunchSingleTop(singleTop)
            .build()

    findNavController().navigate(destination.id, arguments, navOptions, extras)
}

fun View.navigateSlideFromView(directions: NavDirections) {
    findNavController().navigate(directions, slideNavOptions())
}

/**
 * Slides, and pops what the action's own options in the navigation graph pop (its popUpTo).
 */
fun Fragment.navigateSlide(directions: NavDirections) {
    val graphOptions = findNavController().currentDestination?.getAction(directions.actionId)?.navOptions
    findNavController().navigate(directions, slideNavOptions(graphOptions))
}

/**
 * Forward navigation slides in from the right. Popping reverses the direction. The popUpTo of
 * the given options, if any, is kept.
 */
fun slideNavOptions(graphOptions: NavOptions? = null): NavOptions = NavOptions.Builder()
    .setEnterAnim(R.anim.enter_from_right)
    .setExitAnim(R.anim.exit_to_left)
    .setPopEnterAnim(R.anim.enter_from_left)
    .setPopExitAnim(R.anim.exit_to_right)
    .setPopUpTo(graphOptions?.popUpToId ?: -1, graphOptions?.isPopUpToInclusive() ?: false)
    .build()
