/*
 * Exercises the lamps page of the Devices tab under Robolectric against a local McwServer, a
 * HueBridge, a StandInLifx cloud with bulbs, and a StandInWand for the cast. lamps sets up the
 * server and discovery properties, an optional macro on the server's first spell, the cloud and
 * its URLs, loopback Wi-Fi, an optional paired wand, the Devices tab, an optional sign-up and the
 * lamps tab. Helpers click through the connect sheet, push-link, sign-in and group pickers.
 * Reflection reads the lamp service off SmartLampViewModel to assert saved lamps, tokens and the
 * entertainment area.
 */
package com.tortario.elder.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tortario.commonui.CommonUiIds;
import com.tortario.elder.App;
import com.tortario.elder.Launcher;
import com.tortario.elder.ui.HomeActivity;
import com.tortario.elder.ui.auth.UserRepository;
import com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusViewModel;
import com.tortario.elder.ui.devices.LifXLoginActivity;
import com.tortario.network.ElderDevice;
import com.tortario.network.model.Enterprise;
import com.tortario.peripheral.PeripheralDevicesService;
import com.tortario.peripheral.PeripheralSessionManager;
import com.tortario.elder.ui.devices.SmartLampViewModel;
import com.tortario.stubs.lamps.StandInLifx;
import com.tortario.stubs.server.HueBridge;
import com.tortario.stubs.server.McwServer;
import com.tortario.stubs.wand.StandInWand;
import com.wb.goog.magiccasterwand.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs D7-D14: smart lamps on the Devices tab against the stand-in Hue bridge (at port 443 of this
 * machine, found through the discovery setting), the LIFX cloud and bulbs (on this machine's
 * loopback network, the host's Wi-Fi here) and, for the cast, the stand-in wand.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LampsTest {

  /**
   * lamps never starts the bridge; tests start it on port 443 themselves, and d8 does so only
   * after a failed search.
   */
  private McwServer server;
  private HueBridge bridge;
  private StandInLifx lifx;
  private StandInWand wand;

  @After
  public void stop() {
    // Each service is started only in some tests, hence the null checks. All four properties are
    // cleared because system properties outlive the test.
    if (server != null) server.stop();
    if (bridge != null) bridge.stop();
    if (lifx != null) lifx.stop();
    for (String setting : new String[] {"mcw.server.url", "mcw.hue.discovery.url", "mcw.lifx.url", "mcw.lifx.auth.url"}) System.clearProperty(setting);
  }

  /**
   * Starts the server, the LIFX cloud and bulbs if asked, and the app (the stand-in wand paired and
   * connected if asked) on the Devices tab's lamps page; an adult is logged in unless it is a guest.
   */
  private Activity lamps(boolean adult, boolean withLifx, boolean withWand) throws Exception {
    server = McwServer.start(0);
    System.setProperty("mcw.server.url", server.baseUrl());
    // https with no port means port 443, where HueBridge.start(443) listens, so discovery can
    // reach the bridge once a test starts it.
    System.setProperty("mcw.hue.discovery.url", "https://127.0.0.1/discovery");
    // The macro is added to the server's data before the app is installed, ahead of any request
    // from it.
    if (withWand) lumosLampMacro();
    if (withLifx) {
      lifx = StandInLifx.start();
      // The API base is the cloud's URL with v1/ appended, while sign-in uses the bare base URL,
      // as the authorize check below expects.
      System.setProperty("mcw.lifx.url", lifx.baseUrl() + "v1/");
      System.setProperty("mcw.lifx.auth.url", lifx.baseUrl());
    }
    Launcher.install();
    // Called after install and before the screens are built, so the app sees the loopback network
    // as its Wi-Fi when the lamps page starts.
    DevicesTest.loopbackWifi();
    if (withWand) {
      wand = Launcher.pairWand();
    }
    Activity activity = DevicesTest.devicesTab();
    // Sign-up needs the activity for its ViewModelProvider, so it comes after the tab is built; a
    // guest run skips it.
    if (adult) signUp(activity);
    ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
    Launcher.settle(1500);
    return activity;
  }

  /** An adult signs up, and is logged in. */
  private static void signUp(Activity activity) throws Exception {
    // userRepository is private, so reflection reads it from the activity-scoped view model.
    GuardianConsentStatusViewModel viewModel = new ViewModelProvider((ComponentActivity) activity).get(GuardianConsentStatusViewModel.class);
    java.lang.reflect.Field field = GuardianConsentStatusViewModel.class.getDeclaredField("userRepository");
    field.setAccessible(true);
    // The account is StandInLifx.ACCOUNT, the same value posted to the sign-in form later, so both
    // steps name one user.
    first(((UserRepository) field.get(viewModel)).createUser("Ada", "Lovelace", StandInLifx.ACCOUNT, "Secret#1"));
  }

  @SuppressWarnings("unchecked")
  private static <T> T first(Flow<? extends T> flow) throws InterruptedException {
    // Blocks the test thread until the flow's first value arrives. Unlike the timed version in
    // DebugTest, nothing bounds this wait.
    return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> FlowKt.first(flow, done));
  }

  private static Dialog dialog() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    return dialog;
  }

  private static void click(View view, long settleMillis) throws Exception {
    // assertNotNull turns a missing view into an assertion failure instead of a
    // NullPointerException.
    assertNotNull(view);
    view.performClick();
    Launcher.settle(settleMillis);
  }

  /** The row of the lamps list (or of a dialog's list) that shows this text. */
  private static View row(RecyclerView list, String text) {
    // Matches by prefix, so "LIFX" finds the brand row and "Attic" a group row. Only attached rows
    // are searched, and null is returned when none matches.
    for (int i = 0; i < list.getChildCount(); i++) {
      for (View v : Launcher.views(list.getChildAt(i), v -> v instanceof android.widget.TextView)) {
        if (((android.widget.TextView) v).getText().toString().startsWith(text)) return list.getChildAt(i);
      }
    }
    return null;
  }

  /** Ticks these groups in the group picker on top and adds them. */
  private static void pick(String... groups) throws Exception {
    Dialog picker = dialog();
    RecyclerView list = picker.findViewById(R.id.rv_groups);
    // Each group's checkbox gets a 100 ms settle and the add button 4000 ms. A missing group makes
    // row return null, and the findViewById call then throws.
    for (String group : groups) click(row(list, group).findViewById(R.id.cb_select_group), 100);
    click(picker.findViewById(R.id.add_groups_button), 4000);
  }

  /** The app's lamp service, as the lamps page's view model holds it. */
  private static PeripheralDevicesService service(Activity activity) throws Exception {
    // peripheralDevicesService is private, so reflection takes it from the activity-scoped
    // SmartLampViewModel.
    java.lang.reflect.Field field = SmartLampViewModel.class.getDeclaredField("peripheralDevicesService");
    field.setAccessible(true);
    return (PeripheralDevicesService) field.get(new ViewModelProvider((ComponentActivity) activity).get(SmartLampViewModel.class));
  }

  /** The lamps of this brand the app has saved. */
  private static List<ElderDevice> saved(Activity activity, Enterprise enterprise) throws Exception {
    // The session manager's lights are filtered by enterprise, comparing enum constants by
    // identity.
    java.lang.reflect.Field field = PeripheralDevicesService.class.getDeclaredField("peripheralSessionManager");
    field.setAccessible(true);
    List<ElderDevice> of = new ArrayList<>();
    for (ElderDevice device : ((PeripheralSessionManager) field.get(service(activity))).getLights()) {
      if (device.getEnterprise() == enterprise) of.add(device);
    }
    return of;
  }

  /** Taps "connect smart lamps" on the lamps page and waits for the LAN scan. */
  private static void connectLamps(Activity activity) throws Exception {
    // The 7000 ms settle covers the network scan that the tap starts.
    click(activity.findViewById(R.id.connect_smart_devices_button), 7000);
  }

  /** Links the stand-in bridge through the connect sheet: discovery, push-link, the two colour lamps picked. */
  private void linkHue(Activity activity) throws Exception {
    // The push-link dialog must still be showing until the bridge's button is pressed; after that
    // the picker opens for the two lamps.
    click(dialog().findViewById(R.id.button_connect_hue_manually), 3000);
    assertTrue(dialog().isShowing());
    bridge.pressLinkButton();
    Launcher.settle(4000);
    pick("Desk lamp", "Sofa lamp");
  }

  /** Signs in to LIFX from the account sheet and picks both bulbs' groups. */
  private void linkLifx(Activity activity) throws Exception {
    signInToLifx(activity);
    pick("Hall", "Attic");
    Launcher.settle(6000);
  }

  /** Signs in to LIFX from the account sheet, up to the group picker. */
  private void signInToLifx(Activity activity) throws Exception {
    // Connect, then the bar's primary button, records the sign-in intent, which is then built into
    // LifXLoginActivity by hand.
    click(dialog().findViewById(R.id.button_connect_lifx), 1000);
    click(dialog().findViewById(CommonUiIds.barPrimaryButton), 500);
    Intent login = shadowOf(activity).getNextStartedActivity();
    Activity signIn = Robolectric.buildActivity(LifXLoginActivity.class, login).setup().get();
    WebView web = signIn.findViewById(R.id.webView);
    String page = shadowOf(web).getLastLoadedUrl();
    // The web view must have loaded the cloud's authorize page.
    assertTrue(page.startsWith(lifx.baseUrl() + "oauth/authorize"));
    // The user signs in on the page; the browser follows the cloud's redirect to the app's scheme.
    HttpURLConnection form = (HttpURLConnection) new URL(page).openConnection();
    // Redirects are not followed, so the Location header holds the redirect target; getHeaderField
    // sends the POST and reads the response.
    form.setInstanceFollowRedirects(false);
    form.setRequestMethod("POST");
    form.setDoOutput(true);
    form.getOutputStream().write(("email=" + StandInLifx.ACCOUNT).getBytes(StandardCharsets.UTF_8));
    String redirect = form.getHeaderField("Location");
    // Passing the redirect to the client's onPageStarted plays the browser's navigation to the
    // app's scheme.
    shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
    Launcher.settle(2000);
    assertTrue(signIn.isFinishing());
    // The sign-in activity must finish with result code 1000. The same code and the login intent
    // are then delivered to the lamps activity with no data.
    assertEquals(1000, shadowOf(signIn).getResultCode());
    shadowOf(activity).receiveResult(login, 1000, null);
    Launcher.settle(3000);
  }

  @Test
  public void d7AddingLampsAsksAGuestToRegisterAndScansTheNetworkForAnAdult() throws Exception {
    // A guest run (adult false), with the cloud up and no wand.
    Activity activity = lamps(false, true, false);
    connectLamps(activity);
    Dialog register = dialog();
    String ask = activity.getString(R.string.you_must_register_to_before_continuing);
    // The register dialog is recognised by the exact text of its prompt.
    assertFalse(Launcher.views(register.getWindow().getDecorView(), v -> v instanceof android.widget.TextView
        && ask.equals(((android.widget.TextView) v).getText().toString())).isEmpty());
    register.dismiss();
    signUp(activity);
    connectLamps(activity);
    // The bulbs answered the scan: the sheet offers the LIFX account.
    assertNotNull(dialog().findViewById(R.id.button_connect_lifx));
    // The sheet must be a new dialog, not the register prompt.
    assertTrue(register != dialog());
  }

  @Test
  public void d8AHueBridgeIsFoundAndLinkedWithItsButton() throws Exception {
    Activity activity = lamps(true, false, false);
    connectLamps(activity);
    // No bridge on the network yet: the search fails.
    click(dialog().findViewById(R.id.button_connect_hue_manually), 4000);
    // The toast text is matched exactly.
    assertEquals("Something went wrong. Please try again!", ShadowToast.getTextOfLatestToast());
    bridge = HueBridge.start(443);
    connectLamps(activity);
    click(dialog().findViewById(R.id.button_connect_hue_manually), 3000);
    // pushLink keeps this dialog before the button press, so the check after the press can show
    // that this dialog closed.
    Dialog pushLink = dialog();
    bridge.pressLinkButton();
    Launcher.settle(4000);
    assertFalse(pushLink.isShowing());
    assertTrue(service(activity).isHueSecretKeyAdded());
  }

  @Test
  public void d9HueLightsArePickedIntoAnEntertainmentArea() throws Exception {
    Activity activity = lamps(true, false, false);
    // Here the bridge starts before the first scan, unlike in d8.
    bridge = HueBridge.start(443);
    connectLamps(activity);
    linkHue(activity);
    List<ElderDevice> hue = saved(activity, Enterprise.HUE);
    // Both lamps picked in linkHue are saved, and the area's two channels match them.
    assertEquals(2, hue.size());
    assertTrue(hue.get(0).getGroup().isAddedToHueGroup());
    com.google.gson.JsonObject area = bridge.area(areaId(activity));
    assertEquals(2, area.getAsJsonArray("channels").size());
    // The lamps list must show a row whose text starts with the brand label.
    assertNotNull(row(activity.findViewById(R.id.rv_devices), "HUE"));
  }

  /** The entertainment area the app saved. */
  private static String areaId(Activity activity) throws Exception {
    java.lang.reflect.Field field = PeripheralDevicesService.class.getDeclaredField("hueRepository");
    field.setAccessible(true);
    // The area id comes from the lamp service's private hueRepository field.
    return ((com.tortario.network.hue.HueRepository) field.get(service(activity))).getEntertainmentAreaId();
  }

  @Test
  public void d10SigningInToLifxStoresItsToken() throws Exception {
    Activity activity = lamps(true, true, false);
    connectLamps(activity);
    signInToLifx(activity);
    // A non-null token means the sign-in stored it.
    assertNotNull(service(activity).checkLifXToken());
  }

  @Test
  public void d11LifxLightsArePickedAndFoundOnTheNetwork() throws Exception {
    Activity activity = lamps(true, true, false);
    connectLamps(activity);
    linkLifx(activity);
    List<ElderDevice> bulbs = saved(activity, Enterprise.LIFX);
    assertEquals(2, bulbs.size());
    // Each bulb's address must start with 127.0.0., the loopback network set up by loopbackWifi.
    for (ElderDevice bulb : bulbs) assertTrue(bulb.getIp().startsWith("127.0.0."));
    assertNotNull(row(activity.findViewById(R.id.rv_devices), "LIFX"));
  }

  @Test
  public void d12ALampGroupIsSwitchedOff() throws Exception {
    Activity activity = lamps(true, true, false);
    connectLamps(activity);
    linkLifx(activity);
    RecyclerView list = activity.findViewById(R.id.rv_devices);
    // Tapping the brand row's container expands it; scrolling to the last item then attaches the
    // group rows so row can find Attic.
    click(row(list, "LIFX").findViewById(R.id.holder_container), 500);
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    Launcher.settle(300);
    click(row(list, "Attic").findViewById(R.id.activate_group_switch), 1000);
    // Each bulb whose label starts with Attic must be inactive and any other bulb active: a bulb
    // labelled Attic expects false, one labelled Hall expects true.
    for (ElderDevice bulb : saved(activity, Enterprise.LIFX)) assertEquals(!bulb.getLabel().startsWith("Attic"), bulb.getGroup().isGroupActive());
  }

  @Test
  public void d13ALampBrandIsRemoved() throws Exception {
    Activity activity = lamps(true, true, false);
    connectLamps(activity);
    linkLifx(activity);
    click(row(activity.findViewById(R.id.rv_devices), "LIFX").findViewById(R.id.lights_options_button), 500);
    // Remove account, then the left bar button confirms; afterwards no bulbs may be saved and no
    // token may remain.
    click(dialog().findViewById(R.id.remove_account_text), 500);
    click(dialog().findViewById(CommonUiIds.barLeftButton), 2000);
    assertTrue(saved(activity, Enterprise.LIFX).isEmpty());
    assertEquals(null, service(activity).checkLifXToken());
  }

  /** The stand-in server's Lumos gets a lamp macro: on, then orange (FF8000) for two seconds. */
  private void lumosLampMacro() throws Exception {
    // content and spellBook are private, so reflection walks from the server to its spell book,
    // and the first entry of spells gets the config_smartlamp macro.
    java.lang.reflect.Field content = McwServer.class.getDeclaredField("content");
    content.setAccessible(true);
    java.lang.reflect.Field book = content.getType().getDeclaredField("spellBook");
    book.setAccessible(true);
    com.google.gson.JsonObject lumos = ((com.google.gson.JsonObject) book.get(content.get(server))).getAsJsonArray("spells").get(0).getAsJsonObject();
    // Two steps in order: lights on for 0.5, then tint FF8000 for 2.0. FF8000 splits into FF, 80
    // and 00, that is 255, 128 and 0, the triple d14 expects on the bridge channels.
    lumos.add("config_smartlamp", com.google.gson.JsonParser.parseString("{\"macros_payoff\": [[{\"command\": \"turnonsmartlights\", \"duration\": 0.5},"
        + " {\"command\": \"tintsmartlights\", \"color\": \"FF8000\", \"duration\": 2.0}]]}"));
  }

  @Test
  public void d14ACastColoursTheHueLampsAndTheLifxBulbs() throws Exception {
    Activity activity = lamps(true, true, true);
    bridge = HueBridge.start(443);
    connectLamps(activity);
    // This test clicks set_up_manually_button before linkHue, which the other callers of linkHue
    // do not.
    click(dialog().findViewById(R.id.set_up_manually_button), 500);
    linkHue(activity);
    connectLamps(activity);
    linkLifx(activity);
    Launcher.cast(wand, 30);
    Launcher.settle(4000);
    // Both picked lamps' channels must hold 255,128,0.
    assertEquals(2, bridge.channelColors.size());
    for (int[] rgb : bridge.channelColors.values()) assertEquals("255,128,0", rgb[0] + "," + rgb[1] + "," + rgb[2]);
    for (StandInLifx.Bulb bulb : lifx.bulbs) {
      // Each bulb must first get the power-on command and then a colour, in the macro's order.
      assertEquals("power on", bulb.received.get(0));
      assertTrue(bulb.received.get(1).startsWith("color "));
    }
  }
}
