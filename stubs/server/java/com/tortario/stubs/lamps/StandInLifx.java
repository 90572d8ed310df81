/*
 * Stand-in for LIFX smart bulbs and their cloud, which can't be had here. The cloud is a small
 * HTTP server on 127.0.0.1: its sign-in page (GET /oauth/authorize; POST it with an account's email
 * and it redirects to the app's redirect_uri with a one-time code), the token exchange (POST
 * /oauth/token: a code for a bearer token) and the account's lights (GET /v1/lights/all with that
 * token). The bulbs are on UDP port 56700 of this machine, each at its own loopback address: they
 * answer a discovery broadcast (GetLabel) with their target (the light's id, its MAC address) and
 * record each SetPower and SetColor they are sent.
 */
package com.tortario.stubs.lamps;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInLifx {

  public static final int LAN_PORT = 56700;
  /** The account that owns the bulbs. */
  public static final String ACCOUNT = "ada@example.com";

  /** One bulb: its cloud light and its LAN side. */
  public static final class Bulb {
    public final String id;
    public final String label;
    public final String group;
    final String address;
    final byte[] mac = new byte[6];
    DatagramSocket socket;
    /** The messages received: "power on", "power off" or "color <hue> <saturation> <brightness> <kelvin> <ms>". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    Bulb(int number, String label, String group) {
      this.label = label;
      this.group = group;
      this.address = "127.0.0." + (number + 1);
      byte[] mac = {(byte) 0xD0, 0x73, (byte) 0xD5, 0x00, 0x10, (byte) number};
      System.arraycopy(mac, 0, this.mac, 0, 6);
      StringBuilder id = new StringBuilder();
      for (byte b : mac) id.append(String.format("%02x", b & 0xFF));
      this.id = id.toString();
    }
  }

  public final List<Bulb> bulbs = new ArrayList<>();
  private final HttpServer cloud;
  private final DatagramSocket discovery;
  private final Map<String, String> codes = new ConcurrentHashMap<>();
  private final Map<String, String> tokens = new ConcurrentHashMap<>();

  private StandInLifx(HttpServer cloud, DatagramSocket discovery) {
    this.cloud = cloud;
    this.discovery = discovery;
  }

  public static StandInLifx start() throws IOException {
    HttpServer cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    StandInLifx lifx = new StandInLifx(cloud, lanSocket("0.0.0.0"));
    lifx.bulbs.add(new Bulb(1, "Hall bulb", "Hall"));
    lifx.bulbs.add(new Bulb(2, "Attic bulb", "Attic"));
    for (Bulb bulb : lifx.bulbs) {
      bulb.socket = lanSocket(bulb.address);
      listen("lifx-" + bulb.label, () -> lifx.receive(bulb.socket, bulb));
    }
    listen("lifx-discovery", () -> lifx.receive(lifx.discovery, null));
    cloud.createContext("/", lifx::serve);
    cloud.start();
    return lifx;
  }

  /** The cloud's base URL, for the app's mcw.lifx.auth.url setting; its API is under v1/ (mcw.lifx.url). */
  public String baseUrl() {
    return "http://127.0.0.1:" + cloud.getAddress().getPort() + "/";
  }

  public void stop() {
    cloud.stop(0);
    discovery.close();
    for (Bulb bulb : bulbs) bulb.socket.close();
  }

  private static DatagramSocket lanSocket(String address) throws IOException {
    DatagramSocket socket = new DatagramSocket(null);
    socket.setReuseAddress(true);
    socket.bind(new InetSocketAddress(InetAddress.getByName(address), LAN_PORT));
    return socket;
  }

  private static void listen(String name, Runnable loop) {
    Thread thread = new Thread(loop, name);
    thread.setDaemon(true);
    thread.start();
  }

  /** LAN messages: a header of 36 bytes (type at 32, little endian), then the payload. */
  private void receive(DatagramSocket socket, Bulb bulb) {
    byte[] buffer = new byte[1024];
    while (!socket.isClosed()) {
      try {
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        if (packet.getLength() < 36) continue;
        int type = (buffer[32] & 0xFF) | (buffer[33] & 0xFF) << 8;
        if (type == 23) {
          // Each bulb answers a GetLabel here, whichever socket it came in on, so a GetLabel sent
          // straight to one bulb gets a StateLabel from every bulb. A real LIFX bulb answers only
          // for itself. Real discovery also uses GetService (type 2), which these bulbs ignore,
          // along with the acknowledgement a real bulb sends when one is requested.
          for (Bulb each : bulbs) each.socket.send(stateLabel(each, packet));
        } else if (bulb != null && type == 117 && packet.getLength() >= 38) {
          bulb.received.add(buffer[36] == 0 && buffer[37] == 0 ? "power off" : "power on");
        } else if (bulb != null && type == 102 && packet.getLength() >= 49) {
          bulb.received.add(String.format("color %d %d %d %d %d", u16(buffer, 37), u16(buffer, 39), u16(buffer, 41), u16(buffer, 43),
              u16(buffer, 45) | u16(buffer, 47) << 16));
        }
      } catch (IOException closed) {
        return;
      }
    }
  }

  private static int u16(byte[] b, int at) {
    return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
  }

  /** StateLabel (type 25): the bulb's target and its label (32 bytes). */
  private static DatagramPacket stateLabel(Bulb bulb, DatagramPacket request) {
    // The reply leaves the header's source and sequence at zero, whereas a real bulb echoes the
    // request's values there.
    byte[] reply = new byte[68];
    reply[0] = 68;
    reply[3] = 0x14;
    System.arraycopy(bulb.mac, 0, reply, 8, 6);
    reply[32] = 25;
    byte[] label = bulb.label.getBytes(StandardCharsets.UTF_8);
    System.arraycopy(label, 0, reply, 36, Math.min(32, label.length));
    return new DatagramPacket(reply, reply.length, request.getSocketAddress());
  }

  private void serve(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    String path = exchange.getRequestURI().getPath();
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
    int status = 200;
    String type = "application/json";
    String reply;
    if ("/oauth/authorize".equals(path) && "GET".equals(method)) {
      type = "text/html";
      reply = "<form method=\"post\"><input name=\"email\"><button>Sign in</button></form>";
    } else if ("/oauth/authorize".equals(path) && "POST".equals(method) && ACCOUNT.equals(form(body).get("email"))) {
      String code = UUID.randomUUID().toString();
      codes.put(code, ACCOUNT);
      exchange.getResponseHeaders().set("Location", query.get("redirect_uri") + "?code=" + code);
      status = 302;
      reply = "";
    } else if ("/oauth/token".equals(path) && "POST".equals(method)) {
      String account = codes.remove(String.valueOf(JsonParser.parseString(body).getAsJsonObject().get("code").getAsString()));
      if (account == null) {
        status = 401;
        reply = "{\"error\":\"invalid_grant\"}";
      } else {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        JsonObject granted = new JsonObject();
        granted.addProperty("token_type", "Bearer");
        granted.addProperty("access_token", token);
        granted.addProperty("refresh_token", UUID.randomUUID().toString());
        // Unlike a real grant, this token never expires, and no route here accepts the refresh
        // token.
        granted.addProperty("expires_in", 3600);
        reply = granted.toString();
      }
    } else if ("/v1/lights/all".equals(path) && "GET".equals(method)) {
      String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
      if (!authorization.startsWith("Bearer ") || !tokens.containsKey(authorization.substring(7))) {
        status = 401;
        reply = "{\"error\":\"Invalid token\"}";
      } else {
        JsonArray lights = new JsonArray();
        for (Bulb bulb : bulbs) lights.add(light(bulb));
        reply = lights.toString();
      }
    } else if ("/oauth/authorize".equals(path)) {
      status = 401;
      type = "text/html";
      reply = "<p>Unknown account</p>";
    } else {
      status = 404;
      reply = "{\"error\":\"not found\"}";
    }
    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static JsonObject light(Bulb bulb) {
    JsonObject light = new JsonObject();
    light.addProperty("id", bulb.id);
    light.addProperty("uuid", UUID.nameUUIDFromBytes(bulb.mac).toString());
    light.addProperty("label", bulb.label);
    light.addProperty("connected", true);
    // Power, color and brightness are fixed for each bulb, even after it has recorded a SetPower
    // or SetColor, whereas the real LIFX cloud reports each light's current state.
    light.addProperty("power", "on");
    JsonObject color = new JsonObject();
    color.addProperty("hue", 120);
    color.addProperty("saturation", 1.0);
    color.addProperty("kelvin", 3500);
    light.add("color", color);
    JsonObject group = new JsonObject();
    group.addProperty("id", UUID.nameUUIDFromBytes(bulb.group.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
    group.addProperty("name", bulb.group);
    light.add("group", group);
    light.addProperty("brightness", 0.8);
    return light;
  }

  private static Map<String, String> form(String raw) {
    Map<String, String> values = new ConcurrentHashMap<>();
    if (raw == null || raw.isEmpty()) return values;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return values;
  }
}
