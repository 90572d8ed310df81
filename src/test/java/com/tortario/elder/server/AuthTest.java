/*
 * Drives AuthActivity's welcome, login, birth-date, adult and guardian sign-up and consent
 * screens, plus HomeActivity's duel host button, under Robolectric. Accounts are seeded through
 * UserRepository against a ServerHarness that is started before each test and stopped after it.
 * The helpers build the activity for a StartDestination, type into ElderTextInput fields and click
 * views, each followed by Launcher.settle. Screen checks compare Launcher.screen's result with a
 * fragment class name. Where a step goes over the network, the test passes a condition and a 30000
 * limit to Launcher.until before asserting.
 */
package com.tortario.elder.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tortario.commonui.ElderTextInput;
import com.tortario.elder.Launcher;
import com.tortario.elder.ui.HomeActivity;
import com.tortario.elder.ui.auth.AuthActivity;
import com.tortario.elder.ui.auth.UserRepository;
import com.tortario.network.session.SessionManager;
import com.wb.goog.magiccasterwand.R;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs A1-A11: AuthActivity's screens against the stand-in account and content services. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AuthTest {

  private ServerHarness harness;
  private UserRepository users;
  private SessionManager session;

  @Before
  public void setUp() throws Exception {
    harness = ServerHarness.start();
    users = harness.userRepository();
    session = users.getSessionManager();
  }

  @After
  public void tearDown() {
    harness.stop();
  }

  /**
   * Builds and sets up a fresh AuthActivity from the intent that AuthActivity.Launcher makes for
   * the destination. a1 calls it twice to get a clean second activity instead of navigating back.
   */
  private static Activity auth(AuthActivity.StartDestination destination) throws Exception {
    Activity activity = Robolectric.buildActivity(AuthActivity.class,
        AuthActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), destination)).setup().get();
    Launcher.settle(300);
    return activity;
  }

  /**
   * Sets the text on the EditText inside the ElderTextInput, so the screen's own listeners see the
   * change and can update button state before the settle ends.
   */
  private static void type(Activity activity, int id, String text) throws Exception {
    ((ElderTextInput) activity.findViewById(id)).getEditText().setText(text);
    Launcher.settle(200);
  }

  /**
   * Callers pass 0 when a Launcher.until wait comes next, letting that condition, not a fixed
   * pause, decide when the result has arrived.
   */
  private static void click(Activity activity, int id, long settle) throws Exception {
    activity.findViewById(id).performClick();
    Launcher.settle(settle);
  }

  private void adult() throws Exception {
    ServerHarness.first(users.createUser("Ada", "Lovelace", "ada@example.com", "Secret#1"));
    users.logout();
  }

  private void child() throws Exception {
    ServerHarness.first(users.createChildUser("parent@example.com", "Tom", "tom1", "Secret#1", DateTime.now().plusYears(5)));
  }

  @Test
  public void a1WelcomeLeadsToSignUpOrLogIn() throws Exception {
    Activity activity = auth(AuthActivity.StartDestination.Default);
    assertEquals("WelcomeFragment", Launcher.screen(activity));
    click(activity, R.id.btn_create_account, 500);
    assertEquals("DobFragment", Launcher.screen(activity));
    activity = auth(AuthActivity.StartDestination.Default);
    click(activity, R.id.btn_have_an_account, 500);
    assertEquals("LoginFragment", Launcher.screen(activity));
  }

  @Test
  public void a2LogInRefusesAWrongPasswordThenSignsIn() throws Exception {
    adult();
    Activity activity = auth(AuthActivity.StartDestination.Login);
    type(activity, R.id.email_username, "ada@example.com");
    type(activity, R.id.password, "wrong");
    click(activity, R.id.btn_login, 0);
    // A refused login shows a dialog and does not finish; the wait ends once the latest dialog is
    // showing.
    Launcher.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(session.isLoggedIn());

    // Only the password is retyped; the email entered above stays in its field.
    type(activity, R.id.password, "Secret#1");
    click(activity, R.id.btn_login, 0);
    Launcher.until(activity::isFinishing, 30000);
    assertTrue(session.isLoggedIn());
    // Success finishes the activity with RESULT_OK and shows the login_successful toast.
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
    assertEquals(activity.getString(R.string.login_successful), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void a2ChildWithoutConsentGoesToTheConsentScreen() throws Exception {
    child();
    users.logout();
    Activity activity = auth(AuthActivity.StartDestination.Login);
    type(activity, R.id.email_username, "tom1");
    type(activity, R.id.password, "Secret#1");
    click(activity, R.id.btn_login, 0);
    // A child with no guardian consent is routed to the consent status fragment after login, and
    // the activity does not finish.
    Launcher.until(() -> "GuardianConsentStatusFragment".equals(Launcher.screen(activity)), 30000);
    assertEquals("GuardianConsentStatusFragment", Launcher.screen(activity));
  }

  @Test
  public void a3ForgotPasswordOpensTheResetPage() throws Exception {
    Activity activity = auth(AuthActivity.StartDestination.Login);
    click(activity, R.id.forget_password_label, 300);
    // The forgot-password link leaves the app: it starts an ACTION_VIEW intent whose data is the
    // forgot_password_prod string.
    Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, web.getAction());
    assertEquals(activity.getString(R.string.forgot_password_prod), web.getDataString());
  }

  /** Picks a birth date on the date screen and waits for the maturity date. */
  private static Activity dob(int year) throws Exception {
    Activity activity = auth(AuthActivity.StartDestination.Register);
    // Continue must start disabled, so that its enabled state below proves a date was taken.
    assertFalse(activity.findViewById(R.id.btn_continue).isEnabled());
    click(activity, R.id.date_field, 200);
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePickerDialog months are zero-based, so 0 is January; with the year now minus 8, the
    // birth date is 15 January eight years back.
    picker.updateDate(year, 0, 15);
    picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
    // Continue becoming enabled is the signal that the picked date has been processed.
    Launcher.until(() -> activity.findViewById(R.id.btn_continue).isEnabled(), 30000);
    click(activity, R.id.btn_continue, 500);
    return activity;
  }

  @Test
  public void a4ChildBirthDateLeadsToTheGuardianBranch() throws Exception {
    // A birth year eight years back puts the maturity date in the future, which sends the flow to
    // guardian registration.
    assertEquals("GuardianRegistrationFragment", Launcher.screen(dob(DateTime.now().getYear() - 8)));
    assertTrue(session.getSelectedMaturityDate().isAfterNow());
  }

  @Test
  public void a5AndA6AdultSignUpChecksPasswordAndNames() throws Exception {
    // 1990 gives an adult, so the plain registration fragment follows.
    Activity activity = dob(1990);
    assertEquals("RegistrationFragment", Launcher.screen(activity));
    type(activity, R.id.email, "grace@example.com");
    type(activity, R.id.password, "weakpass");
    // The password rule is checked through the button: weakpass leaves Continue off, and Strong#12
    // turns it on.
    assertFalse(activity.findViewById(R.id.btn_continue).isEnabled());
    type(activity, R.id.password, "Strong#12");
    assertTrue(activity.findViewById(R.id.btn_continue).isEnabled());
    click(activity, R.id.btn_continue, 500);
    assertEquals("UserInfoFragment", Launcher.screen(activity));

    type(activity, R.id.first_name, "Grace");
    // With only the first name filled, create account stays disabled; adding the last name is what
    // lets the click go through.
    assertFalse(activity.findViewById(R.id.btn_create_account).isEnabled());
    type(activity, R.id.last_name, "Hopper");
    click(activity, R.id.btn_create_account, 0);
    // Sign-up ends with RESULT_OK, and the session user carries the typed names.
    Launcher.until(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK, 30000);
    assertEquals("Grace", session.getUser().getFirstName());
    assertEquals("Hopper", session.getUser().getLastName());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  @Test
  public void a7GuardianSignsUpAChild() throws Exception {
    Activity activity = dob(DateTime.now().getYear() - 8);
    type(activity, R.id.parent_email, "parent@example");
    type(activity, R.id.name, "Tom");
    type(activity, R.id.username, "tom2");
    type(activity, R.id.password, "Secret#1");
    // parent@example has no domain ending and keeps Continue disabled even with every other field
    // filled; the full address typed next enables it.
    assertFalse(activity.findViewById(R.id.btn_continue).isEnabled());
    type(activity, R.id.parent_email, "parent@example.com");
    click(activity, R.id.btn_continue, 0);
    Launcher.until(() -> "GuardianConsentStatusFragment".equals(Launcher.screen(activity)), 30000);
    // The account created is a child's, and the flow lands on the consent status screen.
    assertTrue(session.getUser().isChild());
    assertEquals("GuardianConsentStatusFragment", Launcher.screen(activity));
  }

  @Test
  public void a7GuardianSignsUpAChildAfterADetourThroughLogin() throws Exception {
    Activity activity = dob(DateTime.now().getYear() - 8);
    // Going to login and pressing back must return to guardian registration with a form that still
    // works.
    click(activity, R.id.login_label, 500);
    assertEquals("LoginFragment", Launcher.screen(activity));
    activity.onBackPressed();
    Launcher.settle(500);
    assertEquals("GuardianRegistrationFragment", Launcher.screen(activity));
    type(activity, R.id.parent_email, "parent@example.com");
    type(activity, R.id.name, "Tom");
    type(activity, R.id.username, "tom2");
    type(activity, R.id.password, "Secret#1");
    click(activity, R.id.btn_continue, 0);
    Launcher.until(() -> "GuardianConsentStatusFragment".equals(Launcher.screen(activity)), 30000);
    assertTrue(session.getUser().isChild());
    assertEquals("GuardianConsentStatusFragment", Launcher.screen(activity));
  }

  @Test
  public void a6ATakenEmailIsNamed() throws Exception {
    adult();
    Activity activity = dob(1990);
    type(activity, R.id.email, "ada@example.com");
    type(activity, R.id.password, "Strong#12");
    click(activity, R.id.btn_continue, 500);
    type(activity, R.id.first_name, "Ada");
    type(activity, R.id.last_name, "King");
    click(activity, R.id.btn_create_account, 0);
    // Waits until the latest dialog has a titleText view; the title must be the
    // email_already_exists string.
    Launcher.until(() -> ShadowDialog.getLatestDialog().findViewById(com.tortario.commonui.R.id.titleText) != null, 30000);
    assertEquals(activity.getString(R.string.email_already_exists), ((TextView) ShadowDialog.getLatestDialog().findViewById(com.tortario.commonui.R.id.titleText)).getText().toString());
  }

  @Test
  public void a7ATakenUsernameIsNamed() throws Exception {
    child();
    users.logout();
    Activity activity = dob(DateTime.now().getYear() - 8);
    type(activity, R.id.parent_email, "parent@example.com");
    type(activity, R.id.name, "Tom");
    // tom1 is the username that child() already registered, so sign-up is refused with
    // username_taken.
    type(activity, R.id.username, "tom1");
    type(activity, R.id.password, "Secret#1");
    click(activity, R.id.btn_continue, 0);
    Launcher.until(() -> ShadowDialog.getLatestDialog().findViewById(com.tortario.commonui.R.id.titleText) != null, 30000);
    assertEquals(activity.getString(R.string.username_taken), ((TextView) ShadowDialog.getLatestDialog().findViewById(com.tortario.commonui.R.id.titleText)).getText().toString());
  }

  @Test
  public void a8ToA10ConsentPendingResentThenGrantedGoesHome() throws Exception {
    child();
    // The token is kept to show that a new one is issued once consent is granted.
    String token = session.getAuthToken();
    Activity activity = auth(AuthActivity.StartDestination.Consent);
    // While consent is pending, the consent screen's title reads guardian_email_sent.
    Launcher.until(() -> activity.getString(R.string.guardian_email_sent).equals(((TextView) activity.findViewById(R.id.title)).getText().toString()), 30000);
    assertEquals(activity.getString(R.string.guardian_email_sent), ((TextView) activity.findViewById(R.id.title)).getText().toString());

    click(activity, R.id.resend_label, 0);
    // Resend reports success through the consent_email_has_been_sent toast.
    Launcher.until(() -> activity.getString(R.string.consent_email_has_been_sent).equals(ShadowToast.getTextOfLatestToast()), 30000);
    assertEquals(activity.getString(R.string.consent_email_has_been_sent), ShadowToast.getTextOfLatestToast());

    // The parent follows the mail's link.
    java.net.HttpURLConnection link = (java.net.HttpURLConnection) new java.net.URL(harness.server.baseUrl() + "dalton/1/elderwand/consent").openConnection();
    link.setRequestMethod("POST");
    link.setRequestProperty("app-id", "parent-mail");
    link.setDoOutput(true);
    link.getOutputStream().write("{\"parentEmail\":\"parent@example.com\",\"consentGranted\":true}".getBytes());
    assertEquals(200, link.getResponseCode());

    // The first tap rechecks the status, and the title turns to guardian_granted_status_title.
    click(activity, R.id.btn_cta, 0);
    Launcher.until(() -> activity.getString(R.string.guardian_granted_status_title).equals(((TextView) activity.findViewById(R.id.title)).getText().toString()), 30000);
    assertEquals(activity.getString(R.string.guardian_granted_status_title), ((TextView) activity.findViewById(R.id.title)).getText().toString());
    // The second tap moves on: HomeActivity is started and the session holds a different auth
    // token.
    click(activity, R.id.btn_cta, 0);
    Launcher.until(() -> shadowOf(activity).peekNextStartedActivity() != null, 30000);
    assertNotEquals(token, session.getAuthToken());
    Intent home = shadowOf(activity).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
  }

  @Test
  public void a11DuelAsksAGuestToRegisterOrLogIn() throws Exception {
    // The user has granted the Bluetooth and location permissions and Bluetooth is on.
    Launcher.grantRuntimePermissions();
    shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    Activity home = Robolectric.buildActivity(HomeActivity.class,
        HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), HomeActivity.StartDestination.Multiplayer, false)).setup().get();
    Launcher.settle(1000);
    // Hosting a duel as a guest raises a prompt, and its primary button leads to registration.
    click(home, R.id.btn_host, 300);
    Dialog prompt = ShadowDialog.getLatestDialog();
    prompt.findViewById(com.tortario.commonui.R.id.barPrimaryButton).performClick();
    Launcher.settle(300);
    // AuthActivity is started for a result with StartDestination.Register in
    // extra_auth_start_destination, and no user is signed in.
    Intent register = shadowOf(home).getNextStartedActivityForResult().intent;
    assertEquals(AuthActivity.class.getName(), register.getComponent().getClassName());
    assertEquals(AuthActivity.StartDestination.Register, register.getSerializableExtra("extra_auth_start_destination"));
    assertNull(session.getUser());
  }

  @Test
  public void x5LoggingInIdentifiesTheUserToAnalytics() throws Exception {
    adult();
    Activity activity = auth(AuthActivity.StartDestination.Login);
    type(activity, R.id.email_username, "ada@example.com");
    type(activity, R.id.password, "Secret#1");
    click(activity, R.id.btn_login, 0);
    // The wait needs the Segment traits userId to be set as well as the activity finishing, so the
    // read below does not race it.
    Launcher.until(() -> activity.isFinishing() && com.segment.analytics.Analytics.with(activity).getAnalyticsContext().traits().userId() != null, 30000);
    String tid = session.getUser().getTid();
    assertEquals(tid, com.segment.analytics.Analytics.with(activity).getAnalyticsContext().traits().userId());
    // is_underage is false for this adult account.
    assertEquals(false, com.segment.analytics.Analytics.with(activity).getAnalyticsContext().traits().get("is_underage"));
  }
}
