/*
 * Passes the ElderApi, SessionStore and DebugSettings, in that order, to
 * ElderModule.provideSpellRepository and returns the SpellRepository it builds; Dagger's
 * checkNotNullFromProvides throws a NullPointerException instead of returning null.
 */
package com.tortario.elder.module;

import com.tortario.common.session.SessionStore;
import com.tortario.elder.ui.debug.DebugSettings;
import com.tortario.elder.ui.spell.SpellRepository;
import com.tortario.network.elder.api.ElderApi;

import dagger.internal.Preconditions;


public final class ElderModule_ProvideSpellRepositoryFactory {
    public static SpellRepository provideSpellRepository(ElderModule elderModule, ElderApi elderApi, SessionStore sessionStore, DebugSettings debugSettings) {
        return Preconditions.checkNotNullFromProvides(elderModule.provideSpellRepository(elderApi, sessionStore, debugSettings));
    }
}
