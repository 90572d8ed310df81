/*
 * Stand-in for the XP event service (POST /elder/event): checks the HS256 JWT that the app's
 * EventTokenSigner made (same key: system property mcw.api.key or its default), records the
 * "set" events of its user (cast and mastery counts, XP total) and answers the map
 * XpEventProcessor reads: "total" plus, for each event id set or matched by a "get" pattern,
 * the XP it earned.
 */
package com.tortario.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortario.stubs.server.McwServer.Reply;
import com.tortario.stubs.server.McwServer.Request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class XpEventService {

  static final String API_KEY_PROPERTY = "mcw.api.key";
  static final String DEFAULT_API_KEY = "mcw-local-api-key";
  static final String CAST = "_CAST";
  static final String MASTERY = "_MASTERY";

  /** One user's record: how often each event id was set, the XP each earned, and the total. */
  static final class UserXp {
    final Map<String, Integer> counts = new LinkedHashMap<>();
    final Map<String, Integer> earned = new LinkedHashMap<>();
    int total;
  }

  private final JsonObject xpSettings;
  /** Spell difficulty by event-id stem ("WINGARDIUM_LEVIOSA"), from the spell book. */
  private final Map<String, Integer> difficulties = new HashMap<>();
  private final Map<String, UserXp> users = new HashMap<>();

  XpEventService(JsonObject settings, JsonObject spellBook) {
    this.xpSettings = settings.getAsJsonObject("xp");
    for (JsonElement element : spellBook.getAsJsonArray("spells")) {
      JsonObject spell = element.getAsJsonObject();
      difficulties.put(stem(spell.get("spell_name").getAsString()),
          spell.has("difficulty") ? spell.get("difficulty").getAsInt() : 0);
    }
  }

  /** The event-id stem of a spell name, as ExperienceRepository.buildEventKey makes it. */
  static String stem(String spellName) {
    return spellName.replace(' ', '_').toUpperCase(Locale.ROOT);
  }

  synchronized Reply handle(Request request) throws Exception {
    if (!"POST".equals(request.method)) return Reply.error(405, null, "METHOD_NOT_ALLOWED", request.method + " event");
    JsonObject event = verify(request.body.trim());
    if (event == null || !event.has("user")) {
      return Reply.error(401, "token", "INVALID_TOKEN", "The event token is missing, malformed or wrongly signed.");
    }
    UserXp user = users.computeIfAbsent(event.get("user").getAsString(), tid -> new UserXp());
    Map<String, Integer> reply = new LinkedHashMap<>();
    if (event.has("set") && event.get("set").isJsonArray()) {
      for (JsonElement element : event.getAsJsonArray("set")) {
        String id = element.getAsString();
        int count = user.counts.merge(id, 1, Integer::sum);
        int xp = xpFor(id, count);
        user.earned.merge(id, xp, Integer::sum);
        user.total += xp;
        reply.put(id, xp);
      }
    }
    if (event.has("get") && event.get("get").isJsonArray()) {
      for (JsonElement element : event.getAsJsonArray("get")) {
        Pattern pattern = Pattern.compile(element.getAsString());
        for (Map.Entry<String, Integer> entry : user.earned.entrySet()) {
          if (pattern.matcher(entry.getKey()).matches()) reply.putIfAbsent(entry.getKey(), entry.getValue());
        }
      }
    }
    reply.put("total", user.total);
    JsonObject json = new JsonObject();
    reply.forEach(json::addProperty);
    return Reply.json(200, json);
  }

  /**
   * XP for the count-th setting of an event id: a cast earns the spell's difficulty reward for
   * its first xp.castCap casts; a mastery earns the difficulty's mastery reward once.
   */
  private int xpFor(String id, int count) {
    if (id.endsWith(CAST)) {
      Integer difficulty = difficulties.get(id.substring(0, id.length() - CAST.length()));
      if (difficulty == null || count > xpSettings.get("castCap").getAsInt()) return 0;
      return reward("castReward", difficulty);
    }
    if (id.endsWith(MASTERY)) {
      Integer difficulty = difficulties.get(id.substring(0, id.length() - MASTERY.length()));
      return difficulty == null || count > 1 ? 0 : reward("masteryReward", difficulty);
    }
    return 0;
  }

  private int reward(String table, int difficulty) {
    JsonObject rewards = xpSettings.getAsJsonObject(table);
    String key = String.valueOf(Math.max(0, Math.min(difficulty, rewards.size() - 1)));
    return rewards.get(key).getAsInt();
  }

  /** The payload of a compact HS256 JWT signed with the API key, or null if it does not check out. */
  private static JsonObject verify(String token) throws Exception {
    try {
      return verifyOrThrow(token);
    } catch (IllegalArgumentException | IllegalStateException | com.google.gson.JsonParseException e) {
      return null;
    }
  }

  private static JsonObject verifyOrThrow(String token) throws Exception {
    String[] parts = token.split("\\.");
    if (parts.length != 3) return null;
    Base64.Decoder decoder = Base64.getUrlDecoder();
    JsonObject header = JsonParser.parseString(new String(decoder.decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
    if (!header.has("alg") || !"HS256".equals(header.get("alg").getAsString())) return null;
    Mac mac = Mac.getInstance("HmacSHA256");
    String key = System.getProperty(API_KEY_PROPERTY, DEFAULT_API_KEY);
    mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
    byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
    if (!MessageDigest.isEqual(expected, decoder.decode(parts[2]))) return null;
    return JsonParser.parseString(new String(decoder.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
  }
}
