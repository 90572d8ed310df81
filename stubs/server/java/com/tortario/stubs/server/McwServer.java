/*
 * Stand-in for the app's backend hosts: the account service (Dalton, under /dalton/), its state
 * storage (/state/), the content service (Elder, /elder/) and the XP event service (/elder/event),
 * as one small HTTP server on 127.0.0.1. Everything it answers is computed from what it was sent
 * before and from its data files (mcw-server/spellbook.json, levels.json, settings.json).
 */
package com.tortario.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public final class McwServer {

  /** The header every app client sends (MCWInterceptor). */
  static final String APP_ID_HEADER = "app-id";

  private final HttpServer http;
  final AccountService accounts;
  final StateStorageService states;
  final ContentService content;
  final XpEventService events;
  /** The settings read from settings.json (kill-switch versions, maturity ages, XP rules, admin emails); changes apply at once. */
  public final JsonObject settings;

  private McwServer(HttpServer http, JsonObject settings, JsonObject spellBook, JsonObject levels) {
    this.http = http;
    this.settings = settings;
    this.accounts = new AccountService(settings);
    this.states = new StateStorageService(accounts);
    this.content = new ContentService(settings, spellBook, levels);
    this.events = new XpEventService(settings, spellBook);
    http.createContext("/dalton/", exchange -> serve(exchange, "/dalton/", accounts::handle));
    http.createContext("/state/", exchange -> serve(exchange, "/state/", states::handle));
    http.createContext("/elder/", exchange -> serve(exchange, "/elder/", (request) ->
        "event".equals(request.path) ? events.handle(request) : content.handle(request)));
    http.setExecutor(Executors.newCachedThreadPool(runnable -> {
      Thread thread = new Thread(runnable, "mcw-server");
      thread.setDaemon(true);
      return thread;
    }));
  }

  /** Starts the server on 127.0.0.1 at the given port; 0 picks any free port. */
  public static McwServer start(int port) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    McwServer server = new McwServer(http, readData("settings.json"), readData("spellbook.json"), readData("levels.json"));
    http.start();
    return server;
  }

  public int port() {
    return http.getAddress().getPort();
  }

  /** "http://127.0.0.1:<port>/", the value for the app's mcw.server.url property. */
  public String baseUrl() {
    return "http://127.0.0.1:" + port() + "/";
  }

  public void stop() {
    http.stop(0);
  }

  /** Starts the server at the port given as the first argument (default 8080) and keeps it up. */
  public static void main(String[] args) throws Exception {
    McwServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("MCW stand-in server listening on " + server.baseUrl()
        + " (dalton/, state/, elder/); run the app with -Dmcw.server.url=" + server.baseUrl());
    new CountDownLatch(1).await();
  }

  // ---------------------------------------------------------------------------------------------
  // Plumbing shared by the services

  /** One request as the services see it: method, path below the service root, query, headers, body. */
  static final class Request {
    final String method;
    final String path;
    final Map<String, String> query;
    final HttpExchange exchange;
    final String body;

    Request(String method, String path, Map<String, String> query, HttpExchange exchange, String body) {
      this.method = method;
      this.path = path;
      this.query = query;
      this.exchange = exchange;
      this.body = body;
    }

    String header(String name) {
      return exchange.getRequestHeaders().getFirst(name);
    }

    JsonObject json() {
      JsonElement element = body.isEmpty() ? null : JsonParser.parseString(body);
      return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }
  }

  /** A reply: status, content type and body (null for none). */
  static final class Reply {
    final int status;
    final String contentType;
    final String body;

    Reply(int status, String contentType, String body) {
      this.status = status;
      this.contentType = contentType;
      this.body = body;
    }

    static Reply json(int status, JsonElement body) {
      return new Reply(status, "application/json", new Gson().toJson(body));
    }

    static Reply text(int status, String body) {
      return new Reply(status, "text/plain; charset=utf-8", body);
    }

    static Reply empty(int status) {
      return new Reply(status, null, null);
    }

    /** The account service's error body: {"errors":[{field, error, message}]}. */
    static Reply error(int status, String field, String error, String message) {
      JsonObject item = new JsonObject();
      item.addProperty("field", field);
      item.addProperty("error", error);
      item.addProperty("message", message);
      JsonArray errors = new JsonArray();
      errors.add(item);
      JsonObject body = new JsonObject();
      body.add("errors", errors);
      return json(status, body);
    }
  }

  interface Handler {
    Reply handle(Request request) throws Exception;
  }

  private static void serve(HttpExchange exchange, String root, Handler handler) throws IOException {
    Reply reply;
    try {
      String path = exchange.getRequestURI().getPath().substring(root.length());
      Request request = new Request(exchange.getRequestMethod(), path,
          parseQuery(exchange.getRequestURI().getRawQuery()), exchange, readBody(exchange.getRequestBody()));
      if (request.header(APP_ID_HEADER) == null) {
        reply = Reply.error(400, APP_ID_HEADER, "MISSING_APP_ID", "The app-id header is required.");
      } else {
        reply = handler.handle(request);
      }
    } catch (Exception e) {
      reply = Reply.error(400, null, "BAD_REQUEST", String.valueOf(e.getMessage()));
    }
    byte[] bytes = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
    if (reply.contentType != null) exchange.getResponseHeaders().set("Content-Type", reply.contentType);
    exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Map<String, String> parseQuery(String raw) {
    Map<String, String> query = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) return query;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
      String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
      query.put(name, value);
    }
    return query;
  }

  private static String readBody(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    in.transferTo(out);
    return out.toString(StandardCharsets.UTF_8);
  }

  /** Reads a data file from the class path (mcw-server/<name>), else from stubs/server/data. */
  static JsonObject readData(String name) throws IOException {
    try (InputStream in = McwServer.class.getClassLoader().getResourceAsStream("mcw-server/" + name)) {
      if (in != null) return JsonParser.parseString(readBody(in)).getAsJsonObject();
    }
    Path file = Paths.get("stubs", "server", "data", "mcw-server", name);
    return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
  }
}
