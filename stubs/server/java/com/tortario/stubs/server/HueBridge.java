/*
 * Stand-in for a Hue bridge, a device that can't be had here: its HTTPS API on 127.0.0.1 (a
 * self-signed certificate made with the JDK's keytool) with /api/config, push-link authorisation
 * (POST /api: error 101 until pressLinkButton(), then a user name and client key) and the CLIP v2
 * entertainment configurations it holds (GET, PUT action start/stop), and the UDP port where a
 * streaming app sends its colour frames, which it counts.
 */
package com.tortario.stubs.server;

import com.google.gson.JsonArray;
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
import java.util.UUID;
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
  private volatile boolean linkPressed;
  public final AtomicInteger framesReceived = new AtomicInteger();

  private HueBridge(HttpsServer https, DatagramSocket stream) {
    this.https = https;
    this.stream = stream;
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
  }

  public static HueBridge start() throws Exception {
    HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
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

  /** The bridge's address as the app stores it: host and HTTPS port. */
  public String address() {
    return "127.0.0.1:" + https.getAddress().getPort();
  }

  public String areaId() {
    return area.get("id").getAsString();
  }

  /** Whether an app is streaming to the entertainment area (started and not stopped). */
  public boolean isStreaming() {
    synchronized (area) {
      return "active".equals(area.get("status").getAsString());
    }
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
        stream.receive(new DatagramPacket(buffer, buffer.length));
        framesReceived.incrementAndGet();
      } catch (IOException closed) {
        return;
      }
    }
  }

  private void serve(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    String path = exchange.getRequestURI().getPath();
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    int status = 200;
    String reply;
    String areaPath = "/clip/v2/resource/entertainment_configuration/" + areaId();
    if ("GET".equals(method) && "/api/config".equals(path)) {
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
    } else if (areaPath.equals(path) && ("GET".equals(method) || "PUT".equals(method))) {
      synchronized (area) {
        if ("PUT".equals(method)) {
          String action = JsonParser.parseString(body).getAsJsonObject().get("action").getAsString();
          area.addProperty("status", "start".equals(action) ? "active" : "inactive");
        }
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(area);
        data.add("data", list);
        reply = data.toString();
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
