/*
 * Stand-in for the content service (Elder) under /elder/: the spell book and the level table from
 * its data files, the kill-switch versions from its settings (killSwitch), and the maturity date computed from
 * the birthdate and country it is sent (ElderApi).
 */
package com.tortario.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortario.stubs.server.McwServer.Reply;
import com.tortario.stubs.server.McwServer.Request;

import java.net.InetSocketAddress;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class ContentService {

  private final JsonObject settings;
  private final JsonObject spellBook;
  private final JsonObject levels;

  ContentService(JsonObject settings, JsonObject spellBook, JsonObject levels) {
    this.settings = settings;
    this.spellBook = spellBook;
    this.levels = levels;
  }

  Reply handle(Request request) {
    if (!"GET".equals(request.method)) return Reply.error(405, null, "METHOD_NOT_ALLOWED", request.method + " " + request.path);
    if (request.path.startsWith("spell/")) return spell(request.path.substring("spell/".length()));
    switch (request.path) {
      case "spellbook": return spellBook(request);
      case "levels": return Reply.json(200, levels);
      case "versions": return Reply.json(200, settings.getAsJsonObject("killSwitch"));
      case "maturityDate": return maturityDate(request);
      default: return Reply.error(404, null, "NOT_FOUND", "No such path: " + request.path);
    }
  }

  /** GET spellbook: filtered by spell_active and difficulty, sorted by sort_by/sort_order, cut to page_size. */
  private Reply spellBook(Request request) {
    boolean activeOnly = !"false".equalsIgnoreCase(request.query.getOrDefault("spell_active", "true"));
    String difficulty = request.query.get("difficulty");
    String sortBy = request.query.getOrDefault("sort_by", "spell_name");
    boolean descending = "desc".equalsIgnoreCase(request.query.get("sort_order"));
    int pageSize = Integer.parseInt(request.query.getOrDefault("page_size", "61"));
    List<JsonObject> spells = new ArrayList<>();
    for (JsonElement element : spellBook.getAsJsonArray("spells")) {
      JsonObject spell = element.getAsJsonObject();
      if (activeOnly && !(spell.has("spell_active") && spell.get("spell_active").getAsBoolean())) continue;
      if (difficulty != null && !(spell.has("difficulty") && spell.get("difficulty").getAsString().equals(difficulty))) continue;
      spells.add(spell);
    }
    Comparator<JsonObject> order = Comparator.comparing(spell -> sortKey(spell, sortBy));
    spells.sort(descending ? order.reversed() : order);
    JsonArray page = new JsonArray();
    spells.stream().limit(pageSize).forEach(page::add);
    JsonObject reply = new JsonObject();
    reply.add("spells", page);
    return Reply.json(200, reply);
  }

  /** Numbers sort by value (zero-padded), text case-insensitively. */
  private static String sortKey(JsonObject spell, String field) {
    JsonElement value = spell.get(field);
    if (value == null || value.isJsonNull()) return "";
    if (value.getAsJsonPrimitive().isNumber()) return String.format(Locale.ROOT, "%012d", value.getAsLong());
    return value.getAsString().toLowerCase(Locale.ROOT);
  }

  private Reply spell(String id) {
    for (JsonElement element : spellBook.getAsJsonArray("spells")) {
      if (id.equals(element.getAsJsonObject().get("id").getAsString())) return Reply.json(200, element);
    }
    return Reply.error(404, "spell_id", "NOT_FOUND", "No spell " + id);
  }

  /**
   * GET maturityDate?birthdate=<epoch seconds>&country=<code>: the birthdate plus the country's
   * age of maturity (settings maturity.countries, else maturity.defaultAge) plus the padding days.
   */
  private Reply maturityDate(Request request) {
    long birthdate = Long.parseLong(request.query.get("birthdate"));
    String country = request.query.getOrDefault("country", "").toUpperCase(Locale.ROOT);
    JsonObject maturity = settings.getAsJsonObject("maturity");
    JsonObject countries = maturity.getAsJsonObject("countries");
    boolean configured = countries.has(country);
    int age = configured ? countries.get(country).getAsInt() : maturity.get("defaultAge").getAsInt();
    int paddingDays = maturity.get("paddingDays").getAsInt();
    ZonedDateTime born = Instant.ofEpochSecond(birthdate).atZone(ZoneOffset.UTC);
    long maturityDate = born.plusYears(age).plusDays(paddingDays).toEpochSecond();
    JsonObject reply = new JsonObject();
    reply.addProperty("maturity_date", maturityDate);
    reply.addProperty("birthdate", birthdate);
    reply.addProperty("country", country);
    reply.addProperty("country_not_configured", !configured);
    InetSocketAddress remote = request.exchange.getRemoteAddress();
    reply.addProperty("ip_address", remote.getAddress().getHostAddress());
    reply.addProperty("padding_days", paddingDays);
    return Reply.json(200, reply);
  }
}
