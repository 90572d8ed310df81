/*
 * Empty home-screen view model that only extends StateFlowViewModel.
 */
package com.tortario.elder.ui

import javax.inject.Inject
import com.tortario.common.StateFlowViewModel

class HomeViewModel @Inject constructor() : StateFlowViewModel() {

}
