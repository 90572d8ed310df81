/*
 * Robolectric tests that drive OllivandersActivity's onboarding screens by clicking views, letting
 * time pass with Launcher.settle, and reading the current screen name from Launcher.screen. Every
 * test begins with Launcher.install, and most go through paired(), which grants permissions,
 * installs a StandInWand, opens the pairing screen and presses pair, leaving that wand in the wand
 * field. Tests then check the wand's per-opcode counts, the application's WandManager, the
 * persisted settings, the latest dialog and the next started activity to confirm each onboarding
 * step.
 */
package com.tortario.elder.wand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tortario.elder.App;
import com.tortario.elder.Launcher;
import com.tortario.elder.devices.WandManager;
import com.tortario.elder.devices.WandType;
import com.tortario.elder.ui.ollivanders.OllivandersActivity;
import com.tortario.stubs.speaker.StandInSpeaker;
import com.tortario.stubs.wand.StandInWand;
import com.wb.goog.magiccasterwand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Jobs O1-O10: onboarding in OllivandersActivity with the stand-in wand. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WandTest {

  /**
   * Builds the activity and runs setup() (create, start, resume) with an intent whose last
   * createIntent argument is false; only o9 builds its own intent with true.
   */
  private static Activity ollivanders(OllivandersActivity.StartDestination destination) throws Exception {
    Activity activity = Robolectric.buildActivity(OllivandersActivity.class,
        OllivandersActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), destination, false)).setup().get();
    Launcher.settle(500);
    return activity;
  }

  /**
   * Assigned only by paired(); tests that never call paired() leave it null, so they must not use
   * it.
   */
  private StandInWand wand;

  /**
   * From the pairing screen, with the permissions granted and the stand-in wand in range: pair is
   * pressed, and the first scan (7 seconds) finds and connects the wand.
   */
  private Activity paired() throws Exception {
    // Install comes before the permission grant and the wand install, so both apply to the app
    // state that the activity will see.
    Launcher.install();
    Launcher.grantRuntimePermissions();
    // The third argument names the partner address: this wand at ...11:22 gives ...99:88, and o4
    // installs a box at ...99:88 that points back to ...11:22.
    wand = StandInWand.install("C4:4F:33:0A:11:22", "MCW-1122", "C4:4F:33:0A:99:88");
    Activity activity = ollivanders(OllivandersActivity.StartDestination.Pairing);
    activity.findViewById(R.id.btn_pair).performClick();
    // 10000 ms is longer than the 7-second first scan, so the scan can finish and connect before
    // the test continues.
    Launcher.settle(10000);
    return activity;
  }

  @Test
  public void o1HavingAWandLeadsToPermissionsThenPairing() throws Exception {
    // No permissions are granted yet, so the first click must stop on PermissionFragment.
    Launcher.install();
    StandInWand.install("C4:4F:33:0A:11:22", "MCW-1122", "C4:4F:33:0A:99:88");
    Activity activity = ollivanders(OllivandersActivity.StartDestination.Welcome);
    activity.findViewById(R.id.btn_yes_wand).performClick();
    Launcher.settle(500);
    assertEquals("PermissionFragment", Launcher.screen(activity));

    // The grant must come before the activity is rebuilt; the second instance then goes straight
    // to PairWandFragment.
    Launcher.grantRuntimePermissions();
    activity = ollivanders(OllivandersActivity.StartDestination.Welcome);
    activity.findViewById(R.id.btn_yes_wand).performClick();
    Launcher.settle(500);
    assertEquals("PairWandFragment", Launcher.screen(activity));
  }

  @Test
  public void o2GrantingBluetoothAndLocationLeadsToPairing() throws Exception {
    Launcher.install();
    StandInWand.install("C4:4F:33:0A:11:22", "MCW-1122", "C4:4F:33:0A:99:88");
    org.robolectric.android.controller.ActivityController<OllivandersActivity> controller = Robolectric.buildActivity(OllivandersActivity.class,
        OllivandersActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), OllivandersActivity.StartDestination.Welcome, false)).setup();
    Activity activity = controller.get();
    Launcher.settle(500);
    activity.findViewById(R.id.btn_yes_wand).performClick();
    Launcher.settle(500);
    // The view is captured before any permission is granted and checked again after the grants, so
    // the same view is asserted hidden and then shown.
    android.view.View next = activity.findViewById(R.id.next_pulse_layout);
    assertFalse(next.isShown());
    // Bluetooth was refused once before, so the system asks again; the user allows it.
    for (String permission : new String[] {android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT}) {
      // Rationale set to true imitates a user who refused once, so the system dialog is shown
      // again instead of being skipped.
      shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
    }
    activity.findViewById(R.id.grant_bluetooth_button).performClick();
    Launcher.settle(300);
    org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
    // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every requested
    // permission reports as allowed. The shadow grant above keeps later permission checks in line
    // with this result.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    Launcher.settle(300);
    assertFalse(activity.findViewById(R.id.grant_bluetooth_button).isShown());
    // Location can't be asked for any more: the app's settings open, the user allows it there and returns.
    activity.findViewById(R.id.grant_location_button).performClick();
    // getNextStartedActivity removes the intent it returns, so later calls in this test see only
    // activities started after this point.
    assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    // Runs the lifecycle that returning from the settings screen would cause; the location grant
    // is made before it, so the resumed screen can see it.
    controller.pause().stop().restart().start().resume();
    Launcher.settle(300);
    assertFalse(activity.findViewById(R.id.grant_location_button).isShown());
    assertTrue(next.isShown());
    next.performClick();
    Launcher.settle(500);
    assertEquals("PairWandFragment", Launcher.screen(activity));
  }

  @Test
  public void o3PairingScansConnectsAndReadsTheWand() throws Exception {
    Activity activity = paired();
    assertTrue(wand.isConnected());
    // The count is cumulative for the whole connection, so at least seven messages of this opcode
    // must have reached the wand during pairing.
    assertTrue(wand.count(0x0E) >= 7);
    assertEquals("PairWandConnectFragment", Launcher.screen(activity));
  }

  @Test
  public void o4ConfirmingTheLitWandSavesAndCalibratesIt() throws Exception {
    Activity activity = paired();
    // The box is installed after pairing but before confirming, at the partner address the paired
    // wand was given.
    StandInWand box = StandInWand.install("C4:4F:33:0A:99:88", "MCB-9988", "C4:4F:33:0A:11:22");
    activity.findViewById(R.id.yes_button).performClick();
    // 3000 ms gives saving and calibrating time to finish before the manager and the opcode counts
    // are read.
    Launcher.settle(3000);
    WandManager manager = ((App) RuntimeEnvironment.getApplication()).wandManager;
    assertTrue(manager.isWandPersisted());
    assertEquals(WandType.HEROIC, manager.getWand().getType());
    assertTrue(wand.count(0xFE) >= 1);
    assertTrue(wand.count(0xFB) >= 1);
    assertTrue(wand.count(0xDC) >= 4);
    // The box at the address the wand reported is connected and asked for its product info.
    assertTrue(box.isConnected());
    assertTrue(box.count(0x0E) >= 1);
  }

  @Test
  public void o4AWandThatIsNotLitIsDroppedAndPairedAgain() throws Exception {
    Activity activity = paired();
    activity.findViewById(R.id.no_button).performClick();
    // Declining disconnects the wand and starts a new scan; the same wand stays installed, and
    // this scan does not reconnect it.
    Launcher.settle(1000);
    assertEquals("PairWandFragment", Launcher.screen(activity));
    assertFalse(wand.isConnected());
    // The scan found no other wand: the error dialog offers another try, with a longer scan.
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.tortario.commonui.R.id.barLeftButton).performClick();
    // 15000 ms covers the longer retry scan named above, after which the same wand is found and
    // connected again.
    Launcher.settle(15000);
    assertTrue(wand.isConnected());
    assertEquals("PairWandConnectFragment", Launcher.screen(activity));
  }

  @Test
  public void o5ASpeakerIsChosenFromTheBondedDevicesBeforeTheCeremony() throws Exception {
    Activity activity = paired();
    // The speaker is installed before confirming, so it is already bonded when the audio screen
    // lists devices; the list count of 1 below means only this speaker appears.
    android.bluetooth.BluetoothDevice speaker = StandInSpeaker.install("00:11:22:33:44:55", "Parlour speaker");
    activity.findViewById(R.id.yes_button).performClick();
    Launcher.settle(4000);
    assertEquals("PairAudioFragment", Launcher.screen(activity));
    activity.findViewById(R.id.pulse).performClick();
    Launcher.settle(500);
    androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.audio_device_rv);
    assertEquals(1, list.getAdapter().getItemCount());
    // Clicks the first row of the list, which is the speaker installed above.
    list.getChildAt(0).performClick();
    Launcher.settle(500);
    assertTrue(com.tortario.bluetooth.bt.connect.A2dpConnectionManager.Companion.isDeviceConnected(speaker));
    assertEquals(activity.getString(R.string.connected_exclamation),
        ((android.widget.TextView) activity.findViewById(R.id.results_title)).getText().toString());
    activity.findViewById(R.id.pulse_description).performClick();
    Launcher.settle(1000);
    assertEquals("OCWelcomeFragment", Launcher.screen(activity));
  }

  /** Shakes the wand (2 g) every half second until the screen changes, for at most 10 s. */
  private static void waveOn(Activity activity, StandInWand wand, String screen) throws Exception {
    // Stops as soon as the screen name changes, or after 20 rounds of 500 ms. If the screen
    // changes after the third shake, the loop exits with i = 3. It never fails by itself; callers
    // assert the screen afterwards.
    for (int i = 0; i < 20 && screen.equals(Launcher.screen(activity)); i++) {
      wand.playImu(new short[] {0, 0, 0, 0, 0, 4096});
      Launcher.settle(500);
    }
  }

  @Test
  public void o6o7o10TheCeremonyAnswersTheWavesAndEndsInTheSpellBook() throws Exception {
    OllivandersActivity activity = (OllivandersActivity) paired();
    activity.findViewById(R.id.yes_button).performClick();
    Launcher.settle(4000);
    activity.findViewById(R.id.pulse_description).performClick();
    Launcher.settle(1000);
    activity.findViewById(R.id.btn_begin).performClick();
    Launcher.settle(6000);
    assertEquals("OCGiveItAWaveFragment", Launcher.screen(activity));
    // Records the opcode count before waving, so the following checks measure only what the waves
    // caused.
    int macros = wand.count(0x68);
    waveOn(activity, wand, "OCGiveItAWaveFragment");
    assertEquals("OCGiveItAWiggleFragment", Launcher.screen(activity));
    assertTrue(wand.count(0x68) > macros);
    waveOn(activity, wand, "OCGiveItAWiggleFragment");
    // Three waveOn calls move through three screens, which is why the count must rise by at least
    // 3 overall.
    waveOn(activity, wand, "OCWellDoneFragment");
    Launcher.settle(3000);
    assertEquals("OCEndFragment", Launcher.screen(activity));
    assertTrue(wand.count(0x68) >= macros + 3);
    // O10: the ceremony names the wand it found.
    String name = activity.getString(WandType.HEROIC.getStringId());
    assertTrue(((android.widget.TextView) activity.findViewById(R.id.txt_description)).getText().toString().contains(name));
    // O7: on to the spell book.
    activity.findViewById(R.id.continue_button).performClick();
    Launcher.settle(5000);
    // The persisted flag is checked after the continue click and a 5 s settle, alongside the
    // launch of RoutingActivity.
    assertTrue(activity.persistedSettings.isOnboardingCompleted());
    assertEquals(com.tortario.elder.ui.splash.RoutingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void o6GrippingTheWandWhilePairingLeavesTheCeremonyAnsweringTheWaves() throws Exception {
    OllivandersActivity activity = (OllivandersActivity) paired();
    // The grip is held through the confirm click and one second after it, then released before the
    // ceremony starts, to show that holding the grip during pairing does not stop the waves from
    // being answered.
    wand.grip(true);
    activity.findViewById(R.id.yes_button).performClick();
    Launcher.settle(1000);
    wand.grip(false);
    Launcher.settle(3000);
    activity.findViewById(R.id.pulse_description).performClick();
    Launcher.settle(1000);
    activity.findViewById(R.id.btn_begin).performClick();
    Launcher.settle(6000);
    waveOn(activity, wand, "OCGiveItAWaveFragment");
    waveOn(activity, wand, "OCGiveItAWiggleFragment");
    waveOn(activity, wand, "OCWellDoneFragment");
    Launcher.settle(3000);
    assertEquals("OCEndFragment", Launcher.screen(activity));
  }

  @Test
  public void o8LeavingOnboardingForgetsTheUnsavedWand() throws Exception {
    Activity activity = paired();
    // Back is pressed before the wand is confirmed, so the wand has not been saved; leaving must
    // disconnect it and clear the manager.
    activity.onBackPressed();
    Launcher.settle(300);
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.tortario.commonui.R.id.barLeftButton).performClick();
    Launcher.settle(500);
    WandManager manager = ((App) RuntimeEnvironment.getApplication()).wandManager;
    assertFalse(wand.isConnected());
    assertEquals(null, manager.getWand());
    android.content.Intent home = shadowOf(activity).getNextStartedActivity();
    assertEquals(com.tortario.elder.ui.splash.RoutingActivity.class.getName(), home.getComponent().getClassName());
  }

  @Test
  public void o8LeavingWithTheSavedWandConnectedCompletesOnboarding() throws Exception {
    OllivandersActivity activity = (OllivandersActivity) paired();
    // There is no settle between confirming and pressing back, so this checks that onboarding is
    // marked complete even when the two happen back to back.
    activity.findViewById(R.id.yes_button).performClick();
    activity.onBackPressed();
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.tortario.commonui.R.id.barLeftButton).performClick();
    assertTrue(activity.persistedSettings.isOnboardingCompleted());
  }

  @Test
  public void o9NoWandFromTheProfileOffersTheShop() throws Exception {
    Launcher.install();
    // This is the only test that passes true as the last createIntent argument. It also installs
    // no wand and grants no permissions.
    Activity activity = Robolectric.buildActivity(OllivandersActivity.class, OllivandersActivity.Companion.createIntent(
        RuntimeEnvironment.getApplication(), OllivandersActivity.StartDestination.Welcome, true)).setup().get();
    Launcher.settle(500);
    activity.findViewById(R.id.btn_no_wand).performClick();
    Launcher.settle(500);
    assertEquals("BuyWandFragment", Launcher.screen(activity));
    activity.findViewById(R.id.buy_wand_button).performClick();
    Launcher.settle(300);
    android.app.Dialog leave = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    // The right button must start nothing, so the following null check shows that this choice
    // stays in the app.
    leave.findViewById(com.tortario.commonui.R.id.barRightButton).performClick();
    assertEquals(null, shadowOf(activity).getNextStartedActivity());
    activity.findViewById(R.id.buy_wand_button).performClick();
    Launcher.settle(300);
    // A second dialog is opened and its primary button is pressed; the started intent's data must
    // equal the wand_shop_url string resource.
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.tortario.commonui.R.id.barPrimaryButton).performClick();
    android.content.Intent shop = shadowOf(activity).getNextStartedActivity();
    assertEquals(activity.getString(R.string.wand_shop_url), shop.getDataString());
  }
}
