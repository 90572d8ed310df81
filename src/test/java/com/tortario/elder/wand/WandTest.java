package com.tortario.elder.wand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tortario.elder.App;
import com.tortario.elder.Launcher;
import com.tortario.elder.devices.WandManager;
import com.tortario.elder.devices.WandType;
import com.tortario.elder.ui.ollivanders.OllivandersActivity;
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

  private static Activity ollivanders(OllivandersActivity.StartDestination destination) throws Exception {
    Activity activity = Robolectric.buildActivity(OllivandersActivity.class,
        OllivandersActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), destination, false)).setup().get();
    Launcher.settle(500);
    return activity;
  }

  @Test
  public void o1HavingAWandLeadsToPermissionsThenPairing() throws Exception {
    Launcher.install();
    StandInWand.install("C4:4F:33:0A:11:22", "MCW-1122", "C4:4F:33:0A:99:88");
    Activity activity = ollivanders(OllivandersActivity.StartDestination.Welcome);
    activity.findViewById(R.id.btn_yes_wand).performClick();
    Launcher.settle(500);
    assertEquals("PermissionFragment", Launcher.screen(activity));

    Launcher.grantRuntimePermissions();
    activity = ollivanders(OllivandersActivity.StartDestination.Welcome);
    activity.findViewById(R.id.btn_yes_wand).performClick();
    Launcher.settle(500);
    assertEquals("PairWandFragment", Launcher.screen(activity));
  }

  @Test
  public void o3PairingScansConnectsAndReadsTheWand() throws Exception {
    Launcher.install();
    Launcher.grantRuntimePermissions();
    StandInWand wand = StandInWand.install("C4:4F:33:0A:11:22", "MCW-1122", "C4:4F:33:0A:99:88");
    Activity activity = ollivanders(OllivandersActivity.StartDestination.Pairing);
    activity.findViewById(R.id.btn_pair).performClick();
    // The first scan lasts 7 seconds; the wand found is connected when it ends.
    Launcher.settle(10000);
    assertTrue(wand.isConnected());
    assertTrue(wand.count(0x0E) >= 7);
    assertEquals("PairWandConnectFragment", Launcher.screen(activity));
  }

  @Test
  public void o4ConfirmingTheLitWandSavesAndCalibratesIt() throws Exception {
    Launcher.install();
    Launcher.grantRuntimePermissions();
    StandInWand wand = StandInWand.install("C4:4F:33:0A:11:22", "MCW-1122", "C4:4F:33:0A:99:88");
    Activity activity = ollivanders(OllivandersActivity.StartDestination.Pairing);
    activity.findViewById(R.id.btn_pair).performClick();
    Launcher.settle(10000);
    activity.findViewById(R.id.yes_button).performClick();
    Launcher.settle(3000);
    WandManager manager = ((App) RuntimeEnvironment.getApplication()).wandManager;
    assertTrue(manager.isWandPersisted());
    assertEquals(WandType.HEROIC, manager.getWand().getType());
    assertTrue(wand.count(0xFE) >= 1);
    assertTrue(wand.count(0xFB) >= 1);
    assertTrue(wand.count(0xDC) >= 4);
  }

  @Test
  public void o9NoWandFromTheProfileOffersTheShop() throws Exception {
    Launcher.install();
    Activity activity = Robolectric.buildActivity(OllivandersActivity.class, OllivandersActivity.Companion.createIntent(
        RuntimeEnvironment.getApplication(), OllivandersActivity.StartDestination.Welcome, true)).setup().get();
    Launcher.settle(500);
    activity.findViewById(R.id.btn_no_wand).performClick();
    Launcher.settle(500);
    assertEquals("BuyWandFragment", Launcher.screen(activity));
    activity.findViewById(R.id.buy_wand_button).performClick();
    Launcher.settle(300);
    android.app.Dialog leave = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    leave.findViewById(com.tortario.commonui.R.id.barRightButton).performClick();
    assertEquals(null, shadowOf(activity).getNextStartedActivity());
    activity.findViewById(R.id.buy_wand_button).performClick();
    Launcher.settle(300);
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.tortario.commonui.R.id.barPrimaryButton).performClick();
    android.content.Intent shop = shadowOf(activity).getNextStartedActivity();
    assertEquals(activity.getString(R.string.wand_shop_url), shop.getDataString());
  }
}
