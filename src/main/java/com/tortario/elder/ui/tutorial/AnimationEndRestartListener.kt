package com.tortario.elder.ui.tutorial

import android.animation.Animator

class AnimationEndRestartListener(
    private val fragment: Tutorial3Fragment,
) : Animator.AnimatorListener {
    // Restarts the animator set when it ends, unless the tutorial has reached the step that halts the loop
    override fun onAnimationEnd(animator: Animator) {
        // A null set ends the loop.
        val set = fragment.bridgeGetAnimatorSet() ?: return
        // Checked only when a pass ends, including after a cancel. LoopHalted reached mid-pass
        // stops the next restart, not the current pass.
        if (fragment.bridgeGetViewModel().troubleshootFlow.value != TutorialViewModel.TroubleshootStep.LoopHalted) {
            fragment.bridgeStartLoop(set)
        }
    }
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
