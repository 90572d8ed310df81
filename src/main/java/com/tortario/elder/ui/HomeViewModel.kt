package com.tortario.elder.ui

import com.tortario.common.StateFlowViewModel

/**
 * Declares no members of its own. All behaviour comes from StateFlowViewModel.
 */
class HomeViewModel : StateFlowViewModel() {

}
