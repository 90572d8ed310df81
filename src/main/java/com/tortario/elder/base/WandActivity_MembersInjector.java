/*
 * Static setters used during field injection of a WandActivity, one for each injected dependency:
 * spell caster, debug settings, session manager, wand box manager and wand manager. Each one
 * writes its argument straight into the matching field of the given instance and does nothing
 * else. Because each setter writes a different field, the order of the calls does not matter.
 */
package com.tortario.elder.base;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.devices.WandBoxManager;
import com.tortario.elder.devices.WandManager;
import com.tortario.elder.ui.debug.DebugSettings;
import com.tortario.elder.utils.SpellCaster;
import com.tortario.network.session.SessionManager;

public final class WandActivity_MembersInjector<B extends ViewBinding> {
  public static <B extends ViewBinding> void injectCastingManager(WandActivity<B> instance, SpellCaster castingManager) {
    instance.castingManager = castingManager;
  }

  public static <B extends ViewBinding> void injectDebugSettings(WandActivity<B> instance,
      DebugSettings debugController) {
    instance.debugSettings = debugController;
  }

  public static <B extends ViewBinding> void injectSessionManager(WandActivity<B> instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static <B extends ViewBinding> void injectWandBoxManager(WandActivity<B> instance,
      WandBoxManager wandBoxManager) {
    instance.wandBoxManager = wandBoxManager;
  }

  public static <B extends ViewBinding> void injectWandManager(WandActivity<B> instance, WandManager wandManager) {
    instance.wandManager = wandManager;
  }
}
