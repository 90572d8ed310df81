/*
 * Stand-in for a Hue bridge, a device that can't be had here: its HTTPS API on 127.0.0.1 (a
 * self-signed certificate made with the JDK's keytool) with /api/config, push-link authorisation
 * (POST /api: error 101 until pressLinkButton(), then a user name and client key), the CLIP v2
 * lights and devices it holds (GET; PUT light/{id} changes a light's on, dimming and colour) and
 * its entertainment configurations (GET, POST a new one from its service locations, PUT new
 * locations or action start/stop); the discovery answer of its network (GET /discovery: the
 * bridges found, this one); and the UDP port where a streaming app sends its colour frames, which
 * it counts and reads (the last colour of each channel).
 */
package com.tortario.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class HueBridge {

  /** The port the bridge takes colour frames on (the app's HueStream sends to it). */
  public static final int STREAM_PORT = 2100;
  private static final char[] PASSWORD = "huebridge".toCharArray();

  private final HttpsServer https;
  private final DatagramSocket stream;
  private final JsonObject area = new JsonObject();
  private final Map<String, JsonObject> areas = new ConcurrentHashMap<>();
  /** The lights (CLIP v2 light resources) and the devices that own them. */
  private final JsonArray lights = new JsonArray();
  private final JsonArray devices = new JsonArray();
  private volatile boolean linkPressed;
  public final AtomicInteger framesReceived = new AtomicInteger();
  /** The last colour streamed to each channel of an entertainment area: 8-bit red, green, blue. */
  public final Map<Integer, int[]> channelColors = new ConcurrentHashMap<>();

  private HueBridge(HttpsServer https, DatagramSocket stream) {
    this.https = https;
    this.stream = stream;
    addLight("Desk lamp", "sultan_bulb", true);
    addLight("Sofa lamp", "sultan_bulb", true);
    addLight("Kettle plug", "plug", false);
    area.addProperty("id", UUID.randomUUID().toString());
    area.addProperty("type", "entertainment_configuration");
    area.addProperty("name", "Living room");
    area.addProperty("status", "inactive");
    JsonArray channels = new JsonArray();
    for (int i = 0; i < 2; i++) {
      JsonObject channel = new JsonObject();
      channel.addProperty("channel_id", i);
      JsonObject position = new JsonObject();
      position.addProperty("x", i == 0 ? -0.5 : 0.5);
      position.addProperty("y", 0.5);
      position.addProperty("z", 0);
      channel.add("position", position);
      channels.add(channel);
    }
    area.add("channels", channels);
    areas.put(areaId(), area);
  }

  /** A light and the device that owns it; a colour light has a colour and an entertainment service. */
  private void addLight(String name, String archetype, boolean color) {
    String deviceId = UUID.randomUUID().toString();
    JsonObject light = reference(UUID.randomUUID().toString(), "light", "id", "type");
    light.add("owner", reference(deviceId, "device", "rid", "rtype"));
    JsonObject metadata = new JsonObject();
    metadata.addProperty("name", name);
    metadata.addProperty("archetype", archetype);
    light.add("metadata", metadata);
    light.add("on", JsonParser.parseString("{\"on\":false}"));
    if (color) light.add("color", JsonParser.parseString("{\"xy\":{\"x\":0.3227,\"y\":0.329}}"));
    lights.add(light);
    JsonObject device = reference(deviceId, "device", "id", "type");
    device.add("metadata", metadata);
    device.add("product_data", JsonParser.parseString("{\"product_archetype\":\"" + archetype + "\"}"));
    JsonArray services = new JsonArray();
    services.add(reference(light.get("id").getAsString(), "light", "rid", "rtype"));
    if (color) services.add(reference(UUID.randomUUID().toString(), "entertainment", "rid", "rtype"));
    device.add("services", services);
    devices.add(device);
  }

  private static JsonObject reference(String id, String type, String idName, String typeName) {
    JsonObject reference = new JsonObject();
    reference.addProperty(idName, id);
    reference.addProperty(typeName, type);
    return reference;
  }

  /** The light of this name or id, or null. */
  public JsonObject light(String nameOrId) {
    for (JsonElement element : lights) {
      JsonObject light = element.getAsJsonObject();
      if (nameOrId.equals(light.get("id").getAsString())
          || nameOrId.equals(light.getAsJsonObject("metadata").get("name").getAsString())) return light;
    }
    return null;
  }

  /** The entertainment area of this id, or null. */
  public JsonObject area(String id) {
    return areas.get(id);
  }

  public static HueBridge start() throws Exception {
    return start(0);
  }

  /**
   * Starts the bridge on 127.0.0.1 at this HTTPS port (0: any free one). A bridge's API is at port
   * 443 of its address, where the app reaches the bridge it found.
   */
  public static HueBridge start(int port) throws Exception {
    HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
    DatagramSocket stream = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), STREAM_PORT));
    HueBridge bridge = new HueBridge(https, stream);
    https.createContext("/", bridge::serve);
    https.start();
    Thread receiver = new Thread(bridge::receive, "hue-bridge-stream");
    receiver.setDaemon(true);
    receiver.start();
    return bridge;
  }

  private static SSLContext sslContext() throws Exception {
    File keys = File.createTempFile("hue-bridge", ".p12");
    keys.delete();
    Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
        "-genkeypair", "-alias", "bridge", "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-validity", "2",
        "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", new String(PASSWORD))
        .redirectErrorStream(true).start();
    keytool.getInputStream().readAllBytes();
    if (keytool.waitFor() != 0) throw new IOException("keytool failed");
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keys)) {
      store.load(in, PASSWORD);
    }
    keys.delete();
    KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    factory.init(store, PASSWORD);
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(factory.getKeyManagers(), null, null);
    return context;
  }

  /** The bridge's address as the app stores it: the host, and the HTTPS port unless it is 443. */
  public String address() {
    int port = https.getAddress().getPort();
    return port == 443 ? "127.0.0.1" : "127.0.0.1:" + port;
  }

  /** Where the bridges of this network are listed, for the app's mcw.hue.discovery.url setting. */
  public String discoveryUrl() {
    return "https://" + address() + "/discovery";
  }

  public String areaId() {
    return area.get("id").getAsString();
  }

  /** Whether an app is streaming to an entertainment area (started and not stopped). */
  public boolean isStreaming() {
    for (JsonObject a : areas.values()) {
      synchronized (a) {
        if ("active".equals(a.get("status").getAsString())) return true;
      }
    }
    return false;
  }
  /** The user presses the bridge's push-link button. */
  public void pressLinkButton() {
    linkPressed = true;
  }

  public void stop() {
    https.stop(0);
    stream.close();
  }

  private void receive() {
    byte[] buffer = new byte[1024];
    while (!stream.isClosed()) {
      try {
        DatagramPacket frame = new DatagramPacket(buffer, buffer.length);
        stream.receive(frame);
        framesReceived.incrementAndGet();
        // "HueStream", version, sequence, reserved, colour space, reserved (16 bytes), the area's
        // id (36), then each channel: its id and 16-bit red, green and blue.
        for (int at = 52; at + 7 <= frame.getLength(); at += 7) {
          channelColors.put(buffer[at] & 0xFF, new int[] {buffer[at + 1] & 0xFF, buffer[at + 3] & 0xFF, buffer[at + 5] & 0xFF});
        }
      } catch (IOException closed) {
        return;
      }
    }
  }

  /** A CLIP v2 answer: {"data": [the items]}. */
  private static String data(JsonElement... items) {
    JsonArray list = new JsonArray();
    for (JsonElement item : items) {
      if (item.isJsonArray()) list.addAll(item.getAsJsonArray()); else list.add(item);
    }
    JsonObject data = new JsonObject();
    data.add("data", list);
    return data.toString();
  }

  /** An area's channels: one for each service location, at its first position. */
  private static void channels(JsonObject area) {
    JsonArray channels = new JsonArray();
    JsonArray locations = area.getAsJsonObject("locations").getAsJsonArray("service_locations");
    for (int i = 0; i < locations.size(); i++) {
      JsonObject channel = new JsonObject();
      channel.addProperty("channel_id", i);
      channel.add("position", locations.get(i).getAsJsonObject().getAsJsonArray("positions").get(0));
      channels.add(channel);
    }
    area.add("channels", channels);
  }

  private void serve(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    String path = exchange.getRequestURI().getPath();
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    int status = 200;
    String reply;
    String areaPath = "/clip/v2/resource/entertainment_configuration";
    String id = path.substring(path.lastIndexOf('/') + 1);
    if ("GET".equals(method) && "/discovery".equals(path)) {
      JsonArray found = new JsonArray();
      found.add(reference(address(), "001788fffe00b41d", "internalipaddress", "id"));
      reply = found.toString();
    } else if ("GET".equals(method) && "/api/config".equals(path)) {
      JsonObject config = new JsonObject();
      config.addProperty("name", "Hue Bridge");
      config.addProperty("bridgeid", "001788FFFE00B41D");
      config.addProperty("modelid", "BSB002");
      config.addProperty("apiversion", "1.60.0");
      reply = config.toString();
    } else if ("POST".equals(method) && "/api".equals(path)) {
      JsonObject result = new JsonObject();
      if (linkPressed) {
        JsonObject success = new JsonObject();
        success.addProperty("username", UUID.randomUUID().toString().replace("-", ""));
        success.addProperty("clientkey", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        result.add("success", success);
      } else {
        JsonObject error = new JsonObject();
        error.addProperty("type", 101);
        error.addProperty("address", "");
        error.addProperty("description", "link button not pressed");
        result.add("error", error);
      }
      JsonArray results = new JsonArray();
      results.add(result);
      reply = results.toString();
    } else if ("GET".equals(method) && "/clip/v2/resource/light".equals(path)) {
      reply = data(lights);
    } else if ("GET".equals(method) && "/clip/v2/resource/device".equals(path)) {
      reply = data(devices);
    } else if ("PUT".equals(method) && path.startsWith("/clip/v2/resource/light/") && light(id) != null) {
      JsonObject light = light(id);
      synchronized (light) {
        for (Map.Entry<String, JsonElement> change : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
          light.add(change.getKey(), change.getValue());
        }
      }
      reply = data(reference(id, "light", "rid", "rtype"));
    } else if ("POST".equals(method) && areaPath.equals(path)) {
      JsonObject created = JsonParser.parseString(body).getAsJsonObject();
      created.addProperty("id", UUID.randomUUID().toString());
      created.addProperty("status", "inactive");
      channels(created);
      areas.put(created.get("id").getAsString(), created);
      reply = data(reference(created.get("id").getAsString(), "entertainment_configuration", "rid", "rtype"));
    } else if (path.equals(areaPath + "/" + id) && areas.containsKey(id) && ("GET".equals(method) || "PUT".equals(method))) {
      JsonObject area = areas.get(id);
      synchronized (area) {
        if ("PUT".equals(method)) {
          JsonObject change = JsonParser.parseString(body).getAsJsonObject();
          if (change.has("action")) {
            area.addProperty("status", "start".equals(change.get("action").getAsString()) ? "active" : "inactive");
          } else {
            area.add("locations", change.get("locations"));
            channels(area);
          }
        }
        reply = data(area);
      }
    } else {
      status = 404;
      reply = "{\"errors\":[{\"description\":\"resource not found\"}],\"data\":[]}";
    }
    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
