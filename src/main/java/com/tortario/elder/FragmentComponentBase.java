/*
 * Dagger Hilt base for the fragment-scoped component. One object serves as the injector for each
 * fragment interface in the list, so the code injecting a fragment can cast the component to that
 * fragment's injector type. The list spans the auth screens (login, date of birth, registration,
 * user info, guardian registration and consent status, welcome); the debug screens; device
 * management and the device lists for audio, smart lamps, TV and wands; the duel screens, named as
 * components rather than injectors; buying a wand; the Ollivanders ceremony steps, device pairing,
 * permission and wand-ownership screens; profile, settings, legal, about, account, house choice,
 * wand details, patronus and unlocked spells; the spell book and spell detail; and the tutorial
 * screens.
 */
package com.tortario.elder;

import com.tortario.elder.base.FragmentInjector;
import com.tortario.elder.ui.auth.login.LoginFragmentInjector;
import com.tortario.elder.ui.auth.register.DobFragmentInjector;
import com.tortario.elder.ui.auth.register.RegistrationFragmentInjector;
import com.tortario.elder.ui.auth.register.UserInfoFragmentInjector;
import com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusFragmentInjector;
import com.tortario.elder.ui.auth.register.guardian.GuardianRegistrationFragmentInjector;
import com.tortario.elder.ui.auth.welcome.WelcomeFragmentInjector;
import com.tortario.elder.ui.debug.AccioWandDevicesInjector;
import com.tortario.elder.ui.debug.ChamberOfBoxSecretsInjector;
import com.tortario.elder.ui.debug.ChamberOfDebugSecretsInjector;
import com.tortario.elder.ui.debug.ChamberOfWandSecretsInjector;
import com.tortario.elder.ui.debug.SoundOnGestureDebugInjector;
import com.tortario.elder.ui.debug.WandBleDebugInjector;
import com.tortario.elder.ui.devicemanagement.DeviceManagementFragmentInjector;
import com.tortario.elder.ui.devices.AudioDevicesFragmentInjector;
import com.tortario.elder.ui.devices.DevicesTvFragmentInjector;
import com.tortario.elder.ui.devices.SmartLampsFragmentInjector;
import com.tortario.elder.ui.devices.WandDevicesFragmentInjector;
import com.tortario.elder.ui.duel.DuelAcceptedFragmentComponent;
import com.tortario.elder.ui.duel.DuelFragmentComponent;
import com.tortario.elder.ui.duel.DuelHostingFragmentComponent;
import com.tortario.elder.ui.duel.DuelJoiningFragmentComponent;
import com.tortario.elder.ui.duel.DuelResultFragmentComponent;
import com.tortario.elder.ui.duel.DuelWelcomeFragmentComponent;
import com.tortario.elder.ui.home.BuyWandFragmentInjector;
import com.tortario.elder.ui.ollivanders.ceremony.OCIntroductionFragmentInjector;
import com.tortario.elder.ui.ollivanders.ceremony.OCEndFragmentInjector;
import com.tortario.elder.ui.ollivanders.ceremony.OCGiveItAWaveFragmentInjector;
import com.tortario.elder.ui.ollivanders.ceremony.OCGiveItAWiggleFragmentInjector;
import com.tortario.elder.ui.ollivanders.ceremony.OCWandInteractionFragmentInjector;
import com.tortario.elder.ui.ollivanders.ceremony.OCWelcomeFragmentInjector;
import com.tortario.elder.ui.ollivanders.ceremony.OCWellDoneFragmentInjector;
import com.tortario.elder.ui.ollivanders.ceremony.OCClosingFragmentInjector;
import com.tortario.elder.ui.ollivanders.ceremony.OCRememberFragmentInjector;
import com.tortario.elder.ui.ollivanders.device.PairAudioInjector;
import com.tortario.elder.ui.ollivanders.device.PairWandConnectInjector;
import com.tortario.elder.ui.ollivanders.device.PairWandInjector;
import com.tortario.elder.ui.ollivanders.permission.PermissionInjector;
import com.tortario.elder.ui.ollivanders.view.DoYouHaveWandInjector;
import com.tortario.elder.ui.profile.AboutFragmentInjector;
import com.tortario.elder.ui.profile.AccountFragmentInjector;
import com.tortario.elder.ui.profile.ChooseHouseFragmentInjector;
import com.tortario.elder.ui.profile.LegalFragmentInjector;
import com.tortario.elder.ui.profile.ProfileFragmentInjector;
import com.tortario.elder.ui.profile.SettingsFragmentInjector;
import com.tortario.elder.ui.profile.WandDetailsInjector;
import com.tortario.elder.ui.profile.patronus.PatronusDetailInjector;
import com.tortario.elder.ui.profile.patronus.PatronusSelectionInjector;
import com.tortario.elder.ui.profile.spells.UnlockedSpellsInjector;
import com.tortario.elder.ui.spell.SpellBookInjector;
import com.tortario.elder.ui.spellcasting.SpellDetailInjector;
import com.tortario.elder.ui.tutorial.Tutorial3FragmentInjector;
import com.tortario.elder.ui.tutorial.TutorialCompleteFragmentInjector;
import com.tortario.elder.ui.tutorial.TutorialVideoFragmentInjector;

/**
 * Beyond the app's own injectors, it is the Hilt fragment component and the fragment entry point
 * for default view-model factories. A new fragment that is injected through this component has to
 * add its injector interface here; otherwise the cast fails at run time.
 */
public abstract class FragmentComponentBase implements FragmentInjector, LoginFragmentInjector, DobFragmentInjector, RegistrationFragmentInjector, UserInfoFragmentInjector, GuardianConsentStatusFragmentInjector, GuardianRegistrationFragmentInjector, WelcomeFragmentInjector, AccioWandDevicesInjector, ChamberOfBoxSecretsInjector, ChamberOfDebugSecretsInjector, ChamberOfWandSecretsInjector, SoundOnGestureDebugInjector, WandBleDebugInjector, DeviceManagementFragmentInjector, AudioDevicesFragmentInjector, SmartLampsFragmentInjector, DevicesTvFragmentInjector, WandDevicesFragmentInjector, DuelAcceptedFragmentComponent, DuelFragmentComponent, DuelHostingFragmentComponent, DuelJoiningFragmentComponent, DuelResultFragmentComponent, DuelWelcomeFragmentComponent, BuyWandFragmentInjector, OCIntroductionFragmentInjector, OCWelcomeFragmentInjector, OCGiveItAWaveFragmentInjector, OCGiveItAWiggleFragmentInjector, OCWellDoneFragmentInjector, OCRememberFragmentInjector, OCEndFragmentInjector, OCWandInteractionFragmentInjector, OCClosingFragmentInjector, PairAudioInjector, PairWandConnectInjector, PairWandInjector, PermissionInjector, DoYouHaveWandInjector, AboutFragmentInjector, AccountFragmentInjector, ChooseHouseFragmentInjector, LegalFragmentInjector, ProfileFragmentInjector, SettingsFragmentInjector, WandDetailsInjector, PatronusDetailInjector, PatronusSelectionInjector, UnlockedSpellsInjector, SpellBookInjector, SpellDetailInjector, Tutorial3FragmentInjector, TutorialCompleteFragmentInjector, TutorialVideoFragmentInjector, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent { }
