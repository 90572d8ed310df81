/*
 * Stand-in for the account service (Dalton, the sign-in service) under /dalton/: it keeps the
 * identities (principal + password) and accounts it is sent, hands out auth tokens, and answers
 * the paths of DaltonApi. Tokens travel raw in the Authorization header (DaltonInterceptor).
 */
package com.tortario.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortario.stubs.server.McwServer.Reply;
import com.tortario.stubs.server.McwServer.Request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

final class AccountService {

  /** Login status codes the app reads as SessionManager.LoginResult. */
  static final int AUTHENTICATED = 220;
  static final int AUTHENTICATED_NO_PROFILE = 222;

  static final class Account {
    final String tid = UUID.randomUUID().toString();
    String profileType = "ADULT";
    String firstName;
    String lastName;
    String emailAddress;
    /** The ewa attributes as sent (dateOfMaturity, parentEmail, consentGranted), or null. */
    JsonObject ewa;
    boolean deleted;
    final List<String> principals = new ArrayList<>();
  }

  static final class Identity {
    final String principal;
    final String identityType;
    final String passwordHash;
    final Account account;

    Identity(String principal, String identityType, String passwordHash, Account account) {
      this.principal = principal;
      this.identityType = identityType;
      this.passwordHash = passwordHash;
      this.account = account;
    }
  }

  private final Map<String, Identity> identities = new HashMap<>();
  private final Map<String, Account> tokens = new HashMap<>();
  /** Consent mails sent, by parent email. */
  private final Map<String, Integer> consentMails = new HashMap<>();
  /** Told the tid of each deleted account (the state storage drops its state). */
  Consumer<String> onDelete = tid -> { };
  /** The server's settings: "admins" lists the emails whose adult accounts are staff (profile type ADMIN). */
  private final JsonObject settings;

  AccountService(JsonObject settings) {
    this.settings = settings;
  }

  synchronized Reply handle(Request request) {
    String route = request.method + " " + request.path;
    switch (route) {
      case "POST 1/identity": return createIdentity(request);
      case "POST 2/user/login": return login(request);
      case "POST 1/elderwand/consent": return answerConsent(request);
      default: break;
    }
    Account account = tokenAccount(request);
    if (account == null) return Reply.error(401, "Authorization", "UNAUTHORIZED", "Missing or unknown auth token.");
    if (account.deleted) return Reply.error(424, "tid", "ACCOUNT_DELETED", "This account was deleted.");
    switch (route) {
      case "POST 2/user": return createProfile(request, account);
      case "GET 1/user": return Reply.json(200, userJson(account));
      case "POST 1/user/profile": return updateNames(request, account);
      case "DELETE 1/user/core": return delete(account);
      case "GET 1/identity/identities": return identities(account);
      case "POST 1/user/refresh_authtoken": return refreshToken(request, account);
      case "POST 1/elderwand/consent/resend": return resendConsent(request, account);
      default: return Reply.error(404, null, "NOT_FOUND", "No such path: " + route);
    }
  }

  /** The live account of the request's token, or null for a missing, unknown or deleted one. */
  synchronized Account liveAccount(Request request) {
    Account account = tokenAccount(request);
    return account == null || account.deleted ? null : account;
  }

  private Account tokenAccount(Request request) {
    List<String> values = request.exchange.getRequestHeaders().get("Authorization");
    if (values == null) return null;
    for (String value : values) {
      Account account = tokens.get(value.trim());
      if (account != null) return account;
    }
    return null;
  }

  private String issueToken(Account account) {
    String token = "mcw." + UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, account);
    return token;
  }

  /** POST 1/identity: a new account with the given identities; the reply body is its auth token. */
  private Reply createIdentity(Request request) {
    JsonArray requests = request.json().getAsJsonArray("identityRequests");
    if (requests == null || requests.size() == 0) {
      return Reply.error(432, "identityRequests", "INVALID_REQUEST_BODY", "No identity requests.");
    }
    for (JsonElement element : requests) {
      String principal = string(element.getAsJsonObject(), "principal");
      if (principal == null || principal.isEmpty() || string(element.getAsJsonObject(), "credential") == null) {
        return Reply.error(432, "principal", "INVALID_REQUEST_BODY", "Principal and credential are required.");
      }
      if (identities.containsKey(key(principal))) {
        return Reply.error(409, "principal", "This username or email is already in use.", "This name or email is already in use.");
      }
    }
    Account account = new Account();
    for (JsonElement element : requests) {
      JsonObject identity = element.getAsJsonObject();
      String principal = string(identity, "principal");
      String type = string(identity, "identityType");
      identities.put(key(principal), new Identity(principal, type, hash(string(identity, "credential")), account));
      account.principals.add(principal);
      if ("EMAIL".equals(type) && account.emailAddress == null) account.emailAddress = principal;
    }
    return Reply.text(200, issueToken(account));
  }

  /** POST 2/user/login: checks the password; 220 (or 222 before a profile exists) with token and user. */
  private Reply login(Request request) {
    JsonObject body = request.json();
    String principal = string(body, "principal");
    Identity identity = principal == null ? null : identities.get(key(principal));
    if (identity == null || identity.account.deleted || !identity.passwordHash.equals(hash(string(body, "credential")))) {
      return Reply.error(401, "credential", "INVALID_CREDENTIALS", "The username or password is incorrect.");
    }
    JsonObject reply = new JsonObject();
    reply.addProperty("authToken", issueToken(identity.account));
    reply.add("user", userJson(identity.account));
    return Reply.json(identity.account.firstName == null ? AUTHENTICATED_NO_PROFILE : AUTHENTICATED, reply);
  }

  /** POST 2/user: the profile of the token's account; a child's parent gets the consent mail. */
  private Reply createProfile(Request request, Account account) {
    JsonObject body = request.json();
    String firstName = string(body, "firstName");
    if (firstName == null || firstName.isEmpty()) {
      return Reply.error(432, "firstName", "INVALID_REQUEST_BODY", "firstName is required.");
    }
    account.firstName = firstName;
    account.lastName = string(body, "lastName");
    if (string(body, "emailAddress") != null) account.emailAddress = string(body, "emailAddress");
    JsonObject attributes = body.getAsJsonObject("attributes");
    account.ewa = attributes != null && attributes.has("ewa") ? attributes.getAsJsonObject("ewa").deepCopy() : null;
    String maturity = account.ewa == null ? null : string(account.ewa, "dateOfMaturity");
    account.profileType = maturity != null && Long.parseLong(maturity) > System.currentTimeMillis() ? "CHILD" : isAdmin(account) ? "ADMIN" : "ADULT";
    String parentEmail = account.ewa == null ? null : string(account.ewa, "parentEmail");
    if ("CHILD".equals(account.profileType) && parentEmail != null) consentMails.merge(key(parentEmail), 1, Integer::sum);
    JsonObject reply = new JsonObject();
    reply.addProperty("authToken", issueToken(account));
    reply.add("user", userJson(account));
    return Reply.json(200, reply);
  }

  private Reply updateNames(Request request, Account account) {
    JsonObject body = request.json();
    if (string(body, "firstName") == null) {
      return Reply.error(432, "firstName", "INVALID_REQUEST_BODY", "firstName is required.");
    }
    account.firstName = string(body, "firstName");
    account.lastName = string(body, "lastName");
    return Reply.json(200, userJson(account));
  }

  /** DELETE 1/user/core: the account is gone; its principals are free again, its tokens get 424. */
  private Reply delete(Account account) {
    account.deleted = true;
    for (String principal : account.principals) identities.remove(key(principal));
    onDelete.accept(account.tid);
    return Reply.empty(200);
  }

  private Reply identities(Account account) {
    JsonArray list = new JsonArray();
    for (String principal : account.principals) {
      JsonObject item = new JsonObject();
      item.addProperty("id", principal);
      item.addProperty("identityType", identities.get(key(principal)).identityType);
      list.add(item);
    }
    return Reply.json(200, list);
  }

  /** POST 1/user/refresh_authtoken: a new token in the body; the one sent stops working. */
  private Reply refreshToken(Request request, Account account) {
    for (String value : request.exchange.getRequestHeaders().get("Authorization")) tokens.remove(value.trim());
    return Reply.text(200, issueToken(account));
  }

  /** POST 1/elderwand/consent/resend: mails the account's parent again. */
  private Reply resendConsent(Request request, Account account) {
    String parentEmail = string(request.json(), "parentEmail");
    String stored = account.ewa == null ? null : string(account.ewa, "parentEmail");
    if (parentEmail == null || stored == null || !key(parentEmail).equals(key(stored))) {
      return Reply.error(400, "parentEmail", "PARENT_EMAIL_MISMATCH", "This is not the account's parent email.");
    }
    JsonObject reply = new JsonObject();
    reply.addProperty("parentEmail", stored);
    reply.addProperty("mailsSent", consentMails.merge(key(stored), 1, Integer::sum));
    return Reply.json(200, reply);
  }

  /**
   * POST 1/elderwand/consent {parentEmail, consentGranted}: the parent's answer to the consent
   * mail (the mail's link), stored on each child account of that parent that was mailed.
   */
  private Reply answerConsent(Request request) {
    JsonObject body = request.json();
    String parentEmail = string(body, "parentEmail");
    if (parentEmail == null || !consentMails.containsKey(key(parentEmail)) || !body.has("consentGranted")) {
      return Reply.error(404, "parentEmail", "NO_CONSENT_REQUEST", "No consent mail was sent to this address.");
    }
    int children = 0;
    for (Identity identity : identities.values()) {
      Account account = identity.account;
      if ("CHILD".equals(account.profileType) && account.ewa != null
          && key(parentEmail).equals(key(String.valueOf(string(account.ewa, "parentEmail"))))
          && account.principals.get(0).equals(identity.principal)) {
        account.ewa.addProperty("consentGranted", String.valueOf(body.get("consentGranted").getAsBoolean()));
        children++;
      }
    }
    JsonObject reply = new JsonObject();
    reply.addProperty("parentEmail", parentEmail);
    reply.addProperty("accounts", children);
    return Reply.json(200, reply);
  }

  /** The User JSON the app reads (see UserJsonAdapter). */
  static JsonObject userJson(Account account) {
    JsonObject user = new JsonObject();
    user.addProperty("tid", account.tid);
    user.addProperty("profileType", account.profileType);
    user.addProperty("firstName", account.firstName == null ? "" : account.firstName);
    user.addProperty("lastName", account.lastName);
    if (account.ewa != null) {
      JsonObject values = new JsonObject();
      values.add("attributes", account.ewa.deepCopy());
      JsonObject responses = new JsonObject();
      responses.add("ewa", values);
      user.add("userProfileResponses", responses);
    }
    if (account.emailAddress != null) {
      JsonObject email = new JsonObject();
      email.addProperty("emailAddress", account.emailAddress);
      JsonArray emails = new JsonArray();
      emails.add(email);
      user.add("userEmailResponses", emails);
    }
    return user;
  }

  private boolean isAdmin(Account account) {
    JsonArray admins = settings.getAsJsonArray("admins");
    if (admins == null || account.emailAddress == null) return false;
    for (JsonElement admin : admins) if (key(admin.getAsString()).equals(key(account.emailAddress))) return true;
    return false;
  }

  private static String string(JsonObject object, String name) {
    JsonElement value = object.get(name);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }

  private static String key(String principal) {
    return principal.trim().toLowerCase(Locale.ROOT);
  }

  private static String hash(String password) {
    if (password == null) return "";
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
      return Base64.getEncoder().encodeToString(digest);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
