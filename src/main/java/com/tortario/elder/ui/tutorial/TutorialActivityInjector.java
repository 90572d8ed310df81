/*
 * Declares the one method a component offers for injecting a TutorialActivity's members.
 */
package com.tortario.elder.ui.tutorial;

public interface TutorialActivityInjector {
    void injectTutorialActivity(TutorialActivity tutorialActivity);
}
