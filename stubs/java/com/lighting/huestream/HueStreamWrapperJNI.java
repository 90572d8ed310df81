/*
 * Stands in for the SDK's JNI class, whose entries are native methods into the C++ library. Here
 * every entry is Java code over a table of handles, so a cPtr is a counter value keying a Native
 * or a Stream, not an object's address. Connecting, feedback and streaming all go through a
 * HueStream's Stream. A connect procedure reads /api/config, pairs by push-link and saves the
 * bridge file. start() then schedules render() every 40 ms, which mixes the Stream's effects under
 * its mixer lock. Every other entry reads or writes a field map.
 */
package com.lighting.huestream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the huestream SDK's native library (libhuestream_java_native) and its SWIG JNI
 * class: the native entries are plain Java methods over Java objects, and the handles (cPtr) the
 * proxies pass are keys of a handle table.
 *
 * What the app uses works: connecting to a bridge (cloud discovery, a stored bridge or a given
 * address; /api/config, push-link authorisation with a client key; feedback messages to the
 * registered handlers; the bridge kept as JSON in the configured bridge file), group selection,
 * and streaming: start/stop of the entertainment configuration over CLIP v2 and its channels'
 * colours, mixed from the enabled effects (areas, constant and sequence animations), sent as
 * HueStream v2 frames. The other entries keep the objects' fields (constructors, getters and
 * setters, vectors, attribute names); an entry whose work the stand-in does not do (JSON nodes,
 * players, searchers, HTTP clients, other animations) throws UnsupportedOperationException.
 */
public class HueStreamWrapperJNI {
  /**
   * Discovery service the bridge search asks (GET, answers [{"id", "internalipaddress"}]): the
   * setting mcw.hue.discovery.url, as the app's, else the public one.
   */
  public static final String DISCOVERY_URL_PROPERTY = "mcw.hue.discovery.url";
  /**
   * Used only when the system property DISCOVERY_URL_PROPERTY is unset; procedure() reads the
   * property again at each discovery, so a change takes effect on the next search.
   */
  public static volatile String discoveryUrl = "https://discovery.meethue.com";
  /** How long the push-link button is waited for, in milliseconds. */
  public static volatile long pushLinkTimeoutMs = 30_000;
  /** UDP port of the bridge's entertainment stream. */
  public static final int STREAM_PORT = 2100;
  private static final MediaType JSON = MediaType.get("application/json");
  private static final OkHttpClient http = bridgeClient();

  // ---------------------------------------------------------------------------------------------
  // Native objects: every C++ object is a Native (its type and fields) or a Stream; a handle (the
  // long cPtr of the SWIG classes) names one of them. Each proxy frees its own handles.

  static final class Native {
    final String type;
    final Map<String, Object> fields = new ConcurrentHashMap<>();

    Native(String type) {
      this.type = type;
    }
  }

  /**
   * In the SDK a cPtr is the address of a C++ object; here it is a key of this map, and an object
   * stays in the map while any of its keys is present.
   */
  private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
  private static final AtomicLong lastHandle = new AtomicLong();
  private static final Map<String, Object> statics = new ConcurrentHashMap<>();

  /**
   * Null gives 0, as a null pointer does in the SDK, and proxies built on 0 hold no object. Every
   * other call stores a new key, even for an object already in the map, so one object can have
   * many handles.
   */
  static long handle(Object object) {
    if (object == null) return 0;
    long cPtr = lastHandle.incrementAndGet();
    handles.put(cPtr, object);
    return cPtr;
  }

  @SuppressWarnings("unchecked")
  static <T> T obj(long cPtr) {
    // Gives null for 0 and for a released key, so a caller that casts and dereferences the result
    // then throws NullPointerException.
    return cPtr == 0 ? null : (T) handles.get(cPtr);
  }

  static void release(long cPtr) {
    handles.remove(cPtr);
  }

  static Native create(String type, Object... fields) {
    Native n = new Native(type);
    // Arguments come as name/value pairs; a null value is skipped and a trailing unpaired name is
    // ignored, so create("Area", "Name", null) has no Name field and str() later reads "" for it.
    for (int i = 0; i + 1 < fields.length; i += 2)
      if (fields[i + 1] != null) n.fields.put((String) fields[i], fields[i + 1]);
    return n;
  }

  static Object field(long cPtr, String name) {
    Native n = obj(cPtr);
    return n.fields.get(name);
  }

  static void set(long cPtr, String name, Object value) {
    Native n = obj(cPtr);
    if (value == null) n.fields.remove(name); else n.fields.put(name, value);
  }

  static Object staticField(String type, String name) {
    return statics.get(type + "." + name);
  }

  static void setStatic(String type, String name, Object value) {
    if (value == null) statics.remove(type + "." + name); else statics.put(type + "." + name, value);
  }

  /** Attribute names are the JSON keys an object is serialised under. */
  static String attribute(String type, String name) {
    // Until a setter stores a name under "Type.AttributeX", the attribute name is the field name
    // itself, e.g. Area_AttributeName_get gives "Name".
    Object value = statics.get(type + ".Attribute" + name);
    return value == null ? name : (String) value;
  }

  /** The predefined areas; only All has its corners here. */
  static Native knownArea(String name) {
    return (Native) statics.computeIfAbsent("Area." + name, k -> "All".equals(name)
        ? create("Area", "Name", name, "TopLeft", create("Location", "X", -1.0, "Y", 1.0), "BottomRight", create("Location", "X", 1.0, "Y", -1.0), "Inverted", false)
        : create("Area", "Name", name));
  }

  @SuppressWarnings("unchecked")
  static List<Object> items(Native vector) {
    // A null vector yields a new list that is attached to nothing, so items added to it are lost;
    // colorOf relies on this to treat an effect without Areas as lighting no point.
    return vector == null ? new ArrayList<>() : (List<Object>) vector.fields.computeIfAbsent("Items", k -> new CopyOnWriteArrayList<>());
  }

  static Native vectorField(long cPtr, String name, String vectorType) {
    Native n = obj(cPtr);
    return (Native) n.fields.computeIfAbsent(name, k -> create(vectorType));
  }

  static double dbl(Object o) {
    return o == null ? 0 : ((Number) o).doubleValue();
  }

  static boolean bool(Object o) {
    return o != null && (Boolean) o;
  }

  static int integer(Object o) {
    return o == null ? 0 : ((Number) o).intValue();
  }

  static long lng(Object o) {
    return o == null ? 0 : ((Number) o).longValue();
  }

  static String str(Object o) {
    return o == null ? "" : o.toString();
  }

  static BigInteger big(Object o) {
    return o == null ? BigInteger.ZERO : (BigInteger) o;
  }

  static UnsupportedOperationException unsupported(String entry) {
    return new UnsupportedOperationException("huestream stand-in has no " + entry);
  }

  // ---------------------------------------------------------------------------------------------
  // Areas, animations and effects

  static boolean inArea(Native area, double x, double y) {
    Native topLeft = (Native) area.fields.get("TopLeft");
    Native bottomRight = (Native) area.fields.get("BottomRight");
    if (topLeft == null || bottomRight == null) throw unsupported("geometry for area " + area.fields.get("Name"));
    // A rectangle with y growing upwards: for All, TopLeft (-1, 1) and BottomRight (1, -1), the
    // point (0.5, -0.2) is inside, and Inverted flips the result through the != below.
    boolean inside = x >= dbl(topLeft.fields.get("X")) && x <= dbl(bottomRight.fields.get("X"))
        && y <= dbl(topLeft.fields.get("Y")) && y >= dbl(bottomRight.fields.get("Y"));
    return inside != bool(area.fields.get("Inverted"));
  }

  static double lengthOf(Native animation) {
    if ("SequenceAnimation".equals(animation.type)) {
      double length = 0;
      // A sequence lasts as long as its steps together: ConstantAnimation(1, 500) then
      // ConstantAnimation(0, 250) gives 750, and an endless step makes it infinite.
      for (Object step : items(animation)) length += lengthOf((Native) step);
      return length;
    }
    if ("ConstantAnimation".equals(animation.type)) return dbl(animation.fields.get("Length"));
    throw unsupported("playback of " + animation.type);
  }

  /** The value of an animation t milliseconds after it started; a finished one holds its end. */
  static double valueAt(Native animation, double t) {
    if ("SequenceAnimation".equals(animation.type)) {
      double start = 0;
      Native last = null;
      for (Object step : items(animation)) {
        last = (Native) step;
        double length = lengthOf(last);
        // With the 500 + 250 sequence, t = 600 falls in the second step at 100 ms and gives 0; a
        // step of infinite length takes every later t.
        if (t < start + length) return valueAt(last, t - start);
        start += length;
      }
      // Past the end (t = 900 above) the last step is read at its own length, so a finished
      // sequence holds its final value; an empty sequence gives 0.
      return last == null ? 0 : valueAt(last, lengthOf(last));
    }
    if ("ConstantAnimation".equals(animation.type)) return dbl(animation.fields.get("Value"));
    throw unsupported("playback of " + animation.type);
  }

  /** The colour an effect gives a point now, or null when it does not light it. */
  static double[] colorOf(Native effect, double x, double y) {
    if (!bool(effect.fields.get("Enabled"))) return null;
    boolean inside = false;
    // An effect lights a point when any of its areas holds it; with no areas, inside stays false
    // and the effect lights nothing.
    for (Object area : items((Native) effect.fields.get("Areas"))) inside |= inArea((Native) area, x, y);
    Native r = (Native) effect.fields.get("R"), g = (Native) effect.fields.get("G"), b = (Native) effect.fields.get("B");
    if (!inside || r == null || g == null || b == null) return null;
    // Milliseconds since the last AnimationEffect_Enable, which stores Started on the same
    // nanoTime clock.
    double t = System.nanoTime() / 1e6 - dbl(effect.fields.get("Started"));
    return new double[] {valueAt(r, t), valueAt(g, t), valueAt(b, t)};
  }

  static long colorOfLight(long cPtr, long lightPtr) {
    Native position = (Native) field(lightPtr, "Position");
    // A light without a Position is treated as standing at (0, 0).
    double[] rgb = colorOf(obj(cPtr), dbl(position == null ? null : position.fields.get("X")), dbl(position == null ? null : position.fields.get("Y")));
    // A point no effect lights comes out black with Alpha 1 rather than as a missing colour.
    if (rgb == null) rgb = new double[3];
    return handle(create("Color", "R", rgb[0], "G", rgb[1], "B", rgb[2], "Alpha", 1.0));
  }

  public static long new_Color__SWIG_2(double r, double g, double b, double a) {
    return handle(create("Color", "R", r, "G", g, "B", b, "Alpha", a));
  }

  public static long new_Area__SWIG_1(double topLeftX, double topLeftY, double bottomRightX, double bottomRightY, String name, boolean inverted) {
    return handle(create("Area", "TopLeft", create("Location", "X", topLeftX, "Y", topLeftY), "BottomRight", create("Location", "X", bottomRightX, "Y", bottomRightY), "Name", name, "Inverted", inverted));
  }

  public static long new_Area__SWIG_2(double topLeftX, double topLeftY, double bottomRightX, double bottomRightY, String name) {
    return new_Area__SWIG_1(topLeftX, topLeftY, bottomRightX, bottomRightY, name, false);
  }

  public static long Area_All_get() {
    return handle(knownArea("All"));
  }

  public static long Area_GetKnownArea(String name) {
    // Reads only what knownArea or an Area_X_set has already stored under "Area.name", so a known
    // area whose getter has not run yet gives handle(null), i.e. 0.
    return handle(staticField("Area", name));
  }

  public static boolean Area_isInArea(long cPtr, Area self, long pointPtr, Location point) {
    return inArea(obj(cPtr), dbl(field(pointPtr, "X")), dbl(field(pointPtr, "Y")));
  }

  public static boolean IArea_isInArea(long cPtr, IArea self, long pointPtr, Location point) {
    return inArea(obj(cPtr), dbl(field(pointPtr, "X")), dbl(field(pointPtr, "Y")));
  }

  public static void AreaEffect_AddArea(long cPtr, AreaEffect self, long areaPtr, IArea area) {
    items(vectorField(cPtr, "Areas", "AreaVector")).add(obj(areaPtr));
  }

  public static void AreaEffect_SetArea(long cPtr, AreaEffect self, long areaPtr, IArea area) {
    List<Object> areas = items(vectorField(cPtr, "Areas", "AreaVector"));
    areas.clear();
    areas.add(obj(areaPtr));
  }

  public static long AreaEffect_GetColor(long cPtr, AreaEffect self, long lightPtr, Light light) {
    return colorOfLight(cPtr, lightPtr);
  }

  public static long ColorAnimationEffect_GetColor(long cPtr, ColorAnimationEffect self, long lightPtr, Light light) {
    return colorOfLight(cPtr, lightPtr);
  }

  public static void ColorAnimationEffect_SetColorAnimation(long cPtr, ColorAnimationEffect self, long rPtr, Animation r, long gPtr, Animation g, long bPtr, Animation b) {
    set(cPtr, "R", obj(rPtr));
    set(cPtr, "G", obj(gPtr));
    set(cPtr, "B", obj(bPtr));
  }

  /**
   * Each Enable resets Started, so re-enabling an effect restarts its animations from their
   * beginning.
   */
  public static void AnimationEffect_Enable(long cPtr, AnimationEffect self) {
    set(cPtr, "Started", System.nanoTime() / 1e6);
    set(cPtr, "Enabled", true);
  }

  public static void AnimationEffect_Disable(long cPtr, AnimationEffect self) {
    set(cPtr, "Enabled", false);
  }

  public static long new_ConstantAnimation__SWIG_0(double value, double lengthMs) {
    return handle(create("ConstantAnimation", "Value", value, "Length", lengthMs));
  }

  public static long new_ConstantAnimation__SWIG_1(double value) {
    return handle(create("ConstantAnimation", "Value", value, "Length", Double.POSITIVE_INFINITY));
  }

  public static long new_SequenceAnimation() {
    return handle(create("SequenceAnimation"));
  }

  public static void SequenceAnimation_Append(long cPtr, SequenceAnimation self, long animationPtr, Animation animation) {
    items(obj(cPtr)).add(obj(animationPtr));
  }

  // ---------------------------------------------------------------------------------------------
  // Feedback handlers, config and bridge

  public static long new_IFeedbackMessageHandler() {
    return handle(create("IFeedbackMessageHandler"));
  }

  public static void IFeedbackMessageHandler_director_connect(IFeedbackMessageHandler self, long cPtr) {
    set(cPtr, "Director", self);
  }

  /**
   * AutoStartAtConnection starts as true, and BridgeFileName stays unset until
   * AppSettings_SetBridgeFileName; while it is empty, loadBridge and saveBridge skip the file.
   */
  public static long new_Config(String appName, String deviceName, long keyPtr, PersistenceEncryptionKey key) {
    return handle(create("Config", "AppName", appName, "DeviceName", deviceName, "Key", obj(keyPtr),
        "AppSettings", create("AppSettings", "AutoStartAtConnection", true)));
  }

  public static boolean Bridge_IsConnected(long cPtr, Bridge self) {
    // Connected alone is not enough: a bridge without a User (not paired) counts as not connected.
    return bool(field(cPtr, "Connected")) && !str(field(cPtr, "User")).isEmpty();
  }

  public static void Bridge_SelectGroup(long cPtr, Bridge self, String id) {
    set(cPtr, "Group", id);
    // The chosen group is written to the bridge file at once; startLocked reads it to pick the
    // entertainment configuration.
    saveBridge(obj(cPtr));
  }

  /** The bridge file holds the bridge as plain JSON. */
  static void saveBridge(Native bridge) {
    String file = str(bridge.fields.get("File"));
    if (file.isEmpty()) return;
    JsonObject json = new JsonObject();
    for (String key : new String[] {"Id", "IpAddress", "User", "ClientKey", "Name", "Group"})
      json.addProperty(key, str(bridge.fields.get(key)));
    try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
      out.write(json.toString());
    } catch (IOException e) {
      System.err.println("huestream: cannot save " + file + ": " + e);
    }
  }

  static Native loadBridge(String file) {
    Native bridge = create("Bridge", "File", file);
    if (file.isEmpty() || !new File(file).isFile()) return bridge;
    try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
      JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
      // Every value is read as a string; a non-primitive value throws, is reported below, and
      // leaves the fields read before it in place.
      for (String key : json.keySet()) bridge.fields.put(key, json.get(key).getAsString());
    } catch (IOException | RuntimeException e) {
      System.err.println("huestream: cannot read " + file + ": " + e);
    }
    return bridge;
  }

  // ---------------------------------------------------------------------------------------------
  // HueStream: connection procedures, mixer and streaming

  static final class Stream {
    final Native config;
    final List<IFeedbackMessageHandler> handlers = new CopyOnWriteArrayList<>();
    final ReentrantLock mixer = new ReentrantLock();
    final List<Native> effects = new CopyOnWriteArrayList<>();
    final List<double[]> channels = new CopyOnWriteArrayList<>();
    volatile Native bridge;
    volatile boolean aborted;
    volatile boolean streaming;
    DatagramSocket socket;
    ScheduledExecutorService renderer;
    /**
     * Only the render task advances the sequence number, one per frame.
     */
    int sequence;

    /**
     * The stored bridge is loaded once, here, from the bridge file set in AppSettings before
     * new_HueStream; a file name set later is seen only by connectTo and saveBridge.
     */
    Stream(Native config) {
      this.config = config;
      this.bridge = loadBridge(bridgeFile());
    }

    String bridgeFile() {
      return str(((Native) config.fields.get("AppSettings")).fields.get("BridgeFileName"));
    }

    boolean autoStart() {
      return bool(((Native) config.fields.get("AppSettings")).fields.get("AutoStartAtConnection"));
    }
  }

  public static long new_HueStream(long configPtr, Config config) {
    return handle(new Stream(obj(configPtr)));
  }

  public static void HueStream_RegisterFeedbackHandler(long cPtr, HueStream self, long handlerPtr, IFeedbackMessageHandler handler) {
    ((Stream) obj(cPtr)).handlers.add((IFeedbackMessageHandler) field(handlerPtr, "Director"));
  }

  static void send(Stream s, FeedbackMessage.Id id, String userMessage, String debugMessage) {
    Native message = create("FeedbackMessage", "Id", id.swigValue(), "UserMessage", userMessage, "DebugMessage", debugMessage);
    // All handlers are called on the thread running the procedure, before send returns, each with
    // its own handle to the same message object.
    for (IFeedbackMessageHandler handler : s.handlers) handler.NewFeedbackMessage(new FeedbackMessage(handle(message), true));
  }

  static OkHttpClient bridgeClient() {
    // The bridge's certificate is self-signed.
    X509TrustManager trustAll = new X509TrustManager() {
      public void checkClientTrusted(X509Certificate[] chain, String authType) {
      }

      public void checkServerTrusted(X509Certificate[] chain, String authType) {
      }

      public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
      }
    };
    try {
      SSLContext ssl = SSLContext.getInstance("TLS");
      ssl.init(null, new TrustManager[] {trustAll}, null);
      return new OkHttpClient.Builder().sslSocketFactory(ssl.getSocketFactory(), trustAll).hostnameVerifier((host, session) -> true)
          .connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  static String http(String method, String url, String key, String body) throws IOException {
    Request.Builder request = new Request.Builder().url(url).method(method, body == null ? null : RequestBody.create(body, JSON));
    if (!key.isEmpty()) request.header("hue-application-key", key);
    try (Response response = http.newCall(request.build()).execute()) {
      if (!response.isSuccessful()) throw new IOException(method + " " + url + ": HTTP " + response.code());
      return response.body().string();
    }
  }

  /** A bridge address may carry a port ("host:port"); the HTTPS API listens there. */
  static String bridgeRequest(Native bridge, String method, String path, String body) throws IOException {
    return http(method, "https://" + str(bridge.fields.get("IpAddress")) + path, str(bridge.fields.get("User")), body);
  }

  static boolean reachable(Native bridge) {
    try {
      bridgeRequest(bridge, "GET", "/api/config", null);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  static int compareVersions(String a, String b) {
    String[] x = a.split("\\."), y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      // Non-digits become 0 before parsing and a missing part counts as 0: "1.22.0" vs "1.22"
      // gives 0, "1.9" vs "1.22" gives -1 (9 < 22), and "2a" reads as 20.
      int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
      int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
      if (p != q) return Integer.compare(p, q);
    }
    return 0;
  }

  /** Runs a user procedure: started, the steps, finished. */
  static void procedure(Stream s, boolean useStored, String ip) {
    // Cleared at the start, so an AbortConnecting call made before a procedure begins has no
    // effect on it.
    s.aborted = false;
    send(s, FeedbackMessage.Id.ID_USERPROCEDURE_STARTED, "", "procedure started");
    try {
      Native stored = s.bridge;
      // A stored, paired bridge is not paired again: one /api/config request decides between
      // DONE_COMPLETED and BRIDGE_NOT_FOUND.
      if (useStored && !str(stored.fields.get("User")).isEmpty()) {
        if (reachable(stored)) {
          stored.fields.put("Connected", true);
          send(s, FeedbackMessage.Id.ID_DONE_COMPLETED, "", "connected to " + str(stored.fields.get("IpAddress")));
          if (s.autoStart()) start(s);
        } else {
          send(s, FeedbackMessage.Id.ID_BRIDGE_NOT_FOUND, "The bridge could not be reached", "no answer from " + str(stored.fields.get("IpAddress")));
        }
        return;
      }
      if (ip == null) {
        // Throws if the answer is not a JSON array; the catch below turns that into
        // BRIDGE_NOT_FOUND.
        JsonArray found = JsonParser.parseString(http("GET", System.getProperty(DISCOVERY_URL_PROPERTY, discoveryUrl), "", null)).getAsJsonArray();
        if (found.size() == 0) {
          send(s, FeedbackMessage.Id.ID_BRIDGE_NOT_FOUND, "No bridge was found", "discovery found no bridge");
          return;
        }
        // Only the first bridge the discovery service lists is tried.
        ip = found.get(0).getAsJsonObject().get("internalipaddress").getAsString();
      }
      connectTo(s, ip);
    } catch (IOException | RuntimeException e) {
      // Any HTTP, parse or shape error ends the procedure as BRIDGE_NOT_FOUND, with the exception
      // text as the debug message.
      send(s, FeedbackMessage.Id.ID_BRIDGE_NOT_FOUND, "No bridge was found", e.toString());
    } finally {
      // Sent on every path, so handlers always see STARTED first and FINISHED last.
      send(s, FeedbackMessage.Id.ID_USERPROCEDURE_FINISHED, "", "procedure finished");
    }
  }

  static void connectTo(Stream s, String ip) throws IOException {
    Native bridge = create("Bridge", "IpAddress", ip, "File", s.bridgeFile());
    JsonObject config = JsonParser.parseString(bridgeRequest(bridge, "GET", "/api/config", null)).getAsJsonObject();
    bridge.fields.put("Id", config.has("bridgeid") ? config.get("bridgeid").getAsString() : "");
    bridge.fields.put("Name", config.has("name") ? config.get("name").getAsString() : "");
    // The bridge is not saved and s.bridge is not changed when the model or version check fails.
    if (config.has("modelid") && "BSB001".equals(config.get("modelid").getAsString())) {
      send(s, FeedbackMessage.Id.ID_INVALID_MODEL, "This bridge cannot stream; a square bridge is needed", "model BSB001");
      return;
    }
    // A bridge reporting no apiversion is refused as well, and its debug message then reads "api
    // version null".
    if (!config.has("apiversion") || compareVersions(config.get("apiversion").getAsString(), "1.22") < 0) {
      send(s, FeedbackMessage.Id.ID_INVALID_VERSION, "Update the bridge to stream to it", "api version " + config.get("apiversion"));
      return;
    }
    JsonObject device = new JsonObject();
    device.addProperty("devicetype", str(s.config.fields.get("AppName")) + "#" + str(s.config.fields.get("DeviceName")));
    device.addProperty("generateclientkey", true);
    boolean asked = false;
    long deadline = System.currentTimeMillis() + pushLinkTimeoutMs;
    // Asks for a user once a second until the bridge answers with success, with an error other
    // than 101, the deadline passes, or the procedure is aborted; with the default 30_000 ms that
    // is about 30 requests.
    while (!s.aborted) {
      JsonObject reply = JsonParser.parseString(bridgeRequest(bridge, "POST", "/api", device.toString())).getAsJsonArray().get(0).getAsJsonObject();
      if (reply.has("success")) {
        JsonObject success = reply.getAsJsonObject("success");
        bridge.fields.put("User", success.get("username").getAsString());
        bridge.fields.put("ClientKey", success.get("clientkey").getAsString());
        bridge.fields.put("Connected", true);
        send(s, FeedbackMessage.Id.ID_FINISH_AUTHORIZING_AUTHORIZED, "", "authorized by " + ip);
        // The loaded bridge is replaced only here, after pairing succeeded, so a failed attempt
        // keeps the earlier one.
        s.bridge = bridge;
        saveBridge(bridge);
        send(s, FeedbackMessage.Id.ID_DONE_COMPLETED, "", "connected to " + ip);
        if (s.autoStart()) start(s);
        return;
      }
      JsonObject error = reply.getAsJsonObject("error");
      // An error of type 101 keeps the loop waiting; the message sent below shows it as the link
      // button not yet pressed.
      if (error == null || error.get("type").getAsInt() != 101) throw new IOException("bridge refused: " + reply);
      if (!asked) {
        send(s, FeedbackMessage.Id.ID_PRESS_PUSH_LINK, "Press the push-link button on the bridge", "link button not pressed");
        asked = true;
      }
      // The deadline is checked after the first PRESS_PUSH_LINK, so the user is always asked at
      // least once.
      if (System.currentTimeMillis() > deadline) {
        send(s, FeedbackMessage.Id.ID_FINISH_AUTHORIZING_FAILED, "The push-link button was not pressed in time", "push-link timeout");
        return;
      }
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        // An interrupt during the wait is treated as an abort: the loop ends and DONE_ABORTED is
        // sent.
        s.aborted = true;
      }
    }
    // Reached only by leaving the loop through s.aborted.
    send(s, FeedbackMessage.Id.ID_DONE_ABORTED, "Connecting was cancelled", "aborted");
  }

  public static void HueStream_ConnectBridgeBackgroundAsync(long cPtr, HueStream self) {
    Stream s = obj(cPtr);
    Thread background = new Thread(() -> {
      Native stored = s.bridge;
      // Sends no feedback message: only Connected of the stored bridge changes, and only when it
      // has a User.
      if (!str(stored.fields.get("User")).isEmpty()) stored.fields.put("Connected", reachable(stored));
    }, "huestream-background-connect");
    background.setDaemon(true);
    background.start();
  }

  public static void HueStream_ConnectBridge(long cPtr, HueStream self) {
    procedure(obj(cPtr), true, null);
  }

  public static void HueStream_ConnectNewBridge(long cPtr, HueStream self) {
    procedure(obj(cPtr), false, null);
  }

  public static void HueStream_ConnectBridgeManualIp(long cPtr, HueStream self, String ipAddress) {
    procedure(obj(cPtr), false, ipAddress);
  }

  public static void HueStream_AbortConnecting(long cPtr, HueStream self) {
    ((Stream) obj(cPtr)).aborted = true;
  }

  public static long HueStream_GetLoadedBridge(long cPtr, HueStream self) {
    return handle(((Stream) obj(cPtr)).bridge);
  }

  public static boolean HueStream_IsBridgeStreaming(long cPtr, HueStream self) {
    return ((Stream) obj(cPtr)).streaming;
  }

  public static void HueStream_Start(long cPtr, HueStream self) {
    start(obj(cPtr));
  }

  public static void HueStream_Stop(long cPtr, HueStream self) {
    Stream s = obj(cPtr);
    // Synchronised with start(), so a stop cannot interleave with a start that is creating the
    // socket and renderer.
    synchronized (s) {
      if (!s.streaming) return;
      s.streaming = false;
      s.renderer.shutdownNow();
      s.socket.close();
    }
    // Runs outside the lock; a failure is only printed, and streaming is already false by then.
    try {
      bridgeRequest(s.bridge, "PUT", "/clip/v2/resource/entertainment_configuration/" + str(s.bridge.fields.get("Group")), "{\"action\":\"stop\"}");
    } catch (IOException e) {
      System.err.println("huestream: stop: " + e);
    }
  }

  public static void HueStream_LockMixer(long cPtr, HueStream self) {
    ((Stream) obj(cPtr)).mixer.lock();
  }

  public static void HueStream_UnlockMixer(long cPtr, HueStream self) {
    ((Stream) obj(cPtr)).mixer.unlock();
  }

  public static void HueStream_AddEffect(long cPtr, HueStream self, long effectPtr, Effect effect) {
    Stream s = obj(cPtr);
    s.mixer.lock();
    try {
      s.effects.add(obj(effectPtr));
    } finally {
      s.mixer.unlock();
    }
  }

  /**
   * Activates the selected entertainment group, reads its channels and sends their colours 25
   * times a second as HueStream v2 frames over UDP (the real SDK wraps them in DTLS).
   */
  static void start(Stream s) {
    synchronized (s) {
      startLocked(s);
    }
  }

  private static void startLocked(Stream s) {
    Native bridge = s.bridge;
    String group = str(bridge.fields.get("Group"));
    // Returns without any feedback when already streaming, not connected, or no group is selected.
    if (s.streaming || !bool(bridge.fields.get("Connected")) || group.isEmpty()) return;
    try {
      String path = "/clip/v2/resource/entertainment_configuration/" + group;
      JsonArray data = JsonParser.parseString(bridgeRequest(bridge, "GET", path, null)).getAsJsonObject().getAsJsonArray("data");
      s.channels.clear();
      // Each channel is kept as {channel_id, x, y}; only the first entry of data is read.
      for (JsonElement channel : data.get(0).getAsJsonObject().getAsJsonArray("channels")) {
        JsonObject c = channel.getAsJsonObject();
        JsonObject position = c.getAsJsonObject("position");
        s.channels.add(new double[] {c.get("channel_id").getAsInt(), position.get("x").getAsDouble(), position.get("y").getAsDouble()});
      }
      bridgeRequest(bridge, "PUT", path, "{\"action\":\"start\"}");
      s.socket = new DatagramSocket();
      String ip = str(bridge.fields.get("IpAddress"));
      // Drops a ":port" only when the address has exactly one colon, e.g. host:8443 becomes host,
      // while an address with several colons is used whole.
      InetAddress address = InetAddress.getByName(ip.contains(":") && ip.indexOf(':') == ip.lastIndexOf(':') ? ip.substring(0, ip.indexOf(':')) : ip);
      s.renderer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "huestream-render");
        t.setDaemon(true);
        return t;
      });
      // Set only after every request and the socket succeeded; an exception before this line
      // leaves streaming false, and the start request may already have been sent.
      s.streaming = true;
      // One frame every 40 ms, i.e. 25 a second, starting at once.
      s.renderer.scheduleAtFixedRate(() -> render(s, group, address), 0, 40, TimeUnit.MILLISECONDS);
    } catch (IOException | RuntimeException e) {
      System.err.println("huestream: start: " + e);
    }
  }

  /** The top enabled effect lighting a channel gives its colour; a channel no effect lights is off. */
  static void render(Stream s, String group, InetAddress address) {
    ByteArrayOutputStream frame = new ByteArrayOutputStream();
    // Header: the 9-byte name, two version bytes (2, 0), the sequence modulo 256, four zero bytes,
    // then the group id in ASCII.
    frame.write("HueStream".getBytes(StandardCharsets.US_ASCII), 0, 9);
    frame.write(2);
    frame.write(0);
    frame.write(s.sequence++ & 0xff);
    frame.write(0);
    frame.write(0);
    frame.write(0);
    frame.write(0);
    // Writes group.length() bytes, which equals the byte count only for ASCII ids.
    frame.write(group.getBytes(StandardCharsets.US_ASCII), 0, group.length());
    s.mixer.lock();
    try {
      for (double[] channel : s.channels) {
        double[] rgb = null;
        // Effects are searched from the last added down, so a later effect that lights a channel
        // hides earlier ones there.
        for (int i = s.effects.size() - 1; i >= 0 && rgb == null; i--) rgb = colorOf(s.effects.get(i), channel[1], channel[2]);
        if (rgb == null) rgb = new double[3];
        frame.write((int) channel[0]);
        for (double value : rgb) {
          // Each colour is clamped to 0..1 and sent as a 16-bit big-endian value: 0.5 gives
          // round(32767.5) = 32768, bytes 0x80 0x00, and 1.3 gives 0xffff.
          int v = (int) Math.round(Math.max(0, Math.min(1, value)) * 0xffff);
          frame.write(v >> 8);
          frame.write(v & 0xff);
        }
      }
    } finally {
      s.mixer.unlock();
    }
    try {
      byte[] bytes = frame.toByteArray();
      s.socket.send(new DatagramPacket(bytes, bytes.length, address, STREAM_PORT));
    } catch (IOException e) {
      System.err.println("huestream: send: " + e);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Entries that keep the objects' fields

  public static int ACTIVATION_OVERRIDELEVEL_ALWAYS_get() { return 2; }
  public static int ACTIVATION_OVERRIDELEVEL_NEVER_get() { return 0; }
  public static int ACTIVATION_OVERRIDELEVEL_SAMEGROUP_get() { return 1; }
  public static void ActionVector_add(long cPtr, ActionVector self, long xPtr, Action x) { items(obj(cPtr)).add(obj(xPtr)); }
  public static long ActionVector_capacity(long cPtr, ActionVector self) { return items(obj(cPtr)).size(); }
  public static void ActionVector_clear(long cPtr, ActionVector self) { items(obj(cPtr)).clear(); }
  public static long ActionVector_get(long cPtr, ActionVector self, int i) { return handle(items(obj(cPtr)).get(i)); }
  public static boolean ActionVector_isEmpty(long cPtr, ActionVector self) { return items(obj(cPtr)).isEmpty(); }
  /**
   * Only makes sure the Items list exists; no room is reserved.
   */
  public static void ActionVector_reserve(long cPtr, ActionVector self, long n) { items(obj(cPtr)); }
  public static void ActionVector_set(long cPtr, ActionVector self, int i, long valPtr, Action val) { items(obj(cPtr)).set(i, obj(valPtr)); }
  public static long ActionVector_size(long cPtr, ActionVector self) { return items(obj(cPtr)).size(); }
  public static String Action_AttributeEffect_get() { return attribute("Action", "Effect"); }
  public static void Action_AttributeEffect_set(String value) { setStatic("Action", "AttributeEffect", value); }
  public static String Action_AttributeEndPosition_get() { return attribute("Action", "EndPosition"); }
  public static void Action_AttributeEndPosition_set(String value) { setStatic("Action", "AttributeEndPosition", value); }
  public static String Action_AttributeStartPosition_get() { return attribute("Action", "StartPosition"); }
  public static void Action_AttributeStartPosition_set(String value) { setStatic("Action", "AttributeStartPosition", value); }
  public static void Action_Deserialize(long cPtr, Action self, long nodePtr) { throw unsupported("Action_Deserialize"); }
  public static long Action_Effect_get(long cPtr, Action self) { return handle(field(cPtr, "Effect")); }
  public static void Action_Effect_set(long cPtr, Action self, long valuePtr, AnimationEffect value) { set(cPtr, "Effect", obj(valuePtr)); }
  public static BigInteger Action_EndPosition_get(long cPtr, Action self) { return big(field(cPtr, "EndPosition")); }
  public static void Action_EndPosition_set(long cPtr, Action self, BigInteger value) { set(cPtr, "EndPosition", value); }
  public static long Action_GetCalculatedEndPosition(long cPtr, Action self) { throw unsupported("Action_GetCalculatedEndPosition"); }
  public static long Action_GetColor(long cPtr, Action self, long lightPtr, Light light) { throw unsupported("Action_GetColor"); }
  public static long Action_GetEffect(long cPtr, Action self) { return handle(field(cPtr, "Effect")); }
  public static long Action_GetEndPosition(long cPtr, Action self) { return handle(field(cPtr, "EndPosition")); }
  public static long Action_GetStartPosition(long cPtr, Action self) { return handle(field(cPtr, "StartPosition")); }
  public static String Action_GetTypeName(long cPtr, Action self) { return "huestream." + ((Native) obj(cPtr)).type; }
  public static boolean Action_IsEnabled(long cPtr, Action self) { return bool(field(cPtr, "Enabled")); }
  public static void Action_Render(long cPtr, Action self) { throw unsupported("Action_Render"); }
  /**
   * Returns a new handle to the same object, so the base and derived proxies share one field map.
   */
  public static long Action_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void Action_Serialize(long cPtr, Action self, long nodePtr) { throw unsupported("Action_Serialize"); }
  public static void Action_SetEffect(long cPtr, Action self, long effPtr, AnimationEffect eff) { set(cPtr, "Effect", obj(effPtr)); }
  public static void Action_SetEndPosition(long cPtr, Action self, long pos) { set(cPtr, "EndPosition", pos); }
  public static void Action_SetStartPosition(long cPtr, Action self, long pos) { set(cPtr, "StartPosition", pos); }
  public static void Action_SetTimeProvider(long cPtr, Action self, long timeProviderPtr, ITimeProvider timeProvider) { set(cPtr, "TimeProvider", obj(timeProviderPtr)); }
  public static BigInteger Action_StartPosition_get(long cPtr, Action self) { return big(field(cPtr, "StartPosition")); }
  public static void Action_StartPosition_set(long cPtr, Action self, BigInteger value) { set(cPtr, "StartPosition", value); }
  public static void Action_UpdateGroup(long cPtr, Action self, long gPtr, Group g) { throw unsupported("Action_UpdateGroup"); }
  public static String Action_type_get() { return "huestream.Action"; }
  public static void AnimationEffectVector_add(long cPtr, AnimationEffectVector self, long xPtr, AnimationEffect x) { items(obj(cPtr)).add(obj(xPtr)); }
  public static long AnimationEffectVector_capacity(long cPtr, AnimationEffectVector self) { return items(obj(cPtr)).size(); }
  public static void AnimationEffectVector_clear(long cPtr, AnimationEffectVector self) { items(obj(cPtr)).clear(); }
  public static long AnimationEffectVector_get(long cPtr, AnimationEffectVector self, int i) { return handle(items(obj(cPtr)).get(i)); }
  public static boolean AnimationEffectVector_isEmpty(long cPtr, AnimationEffectVector self) { return items(obj(cPtr)).isEmpty(); }
  public static void AnimationEffectVector_reserve(long cPtr, AnimationEffectVector self, long n) { items(obj(cPtr)); }
  public static void AnimationEffectVector_set(long cPtr, AnimationEffectVector self, int i, long valPtr, AnimationEffect val) { items(obj(cPtr)).set(i, obj(valPtr)); }
  public static long AnimationEffectVector_size(long cPtr, AnimationEffectVector self) { return items(obj(cPtr)).size(); }
  public static String AnimationEffect_AttributeSpeed_get() { return attribute("AnimationEffect", "Speed"); }
  public static void AnimationEffect_AttributeSpeed_set(String value) { setStatic("AnimationEffect", "AttributeSpeed", value); }
  public static void AnimationEffect_Deserialize(long cPtr, AnimationEffect self, long nodePtr) { throw unsupported("AnimationEffect_Deserialize"); }
  public static long AnimationEffect_GetAnimations(long cPtr, AnimationEffect self) { return handle(field(cPtr, "Animations")); }
  public static double AnimationEffect_GetLength(long cPtr, AnimationEffect self) { throw unsupported("AnimationEffect_GetLength"); }
  public static long AnimationEffect_GetSpeed(long cPtr, AnimationEffect self) { return handle(field(cPtr, "Speed")); }
  public static boolean AnimationEffect_IsEndless(long cPtr, AnimationEffect self) { throw unsupported("AnimationEffect_IsEndless"); }
  public static void AnimationEffect_Render(long cPtr, AnimationEffect self) { throw unsupported("AnimationEffect_Render"); }
  public static long AnimationEffect_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void AnimationEffect_Serialize(long cPtr, AnimationEffect self, long nodePtr) { throw unsupported("AnimationEffect_Serialize"); }
  public static void AnimationEffect_SetPlayer(long cPtr, AnimationEffect self, long playerPtr) { set(cPtr, "Player", obj(playerPtr)); }
  public static void AnimationEffect_SetSpeed(long cPtr, AnimationEffect self, long aPtr, Animation a) { set(cPtr, "Speed", obj(aPtr)); }
  public static void AnimationEffect_SetSpeedAnimation(long cPtr, AnimationEffect self, long aPtr, Animation a) { set(cPtr, "SpeedAnimation", obj(aPtr)); }
  public static long AnimationEffect_Speed_get(long cPtr, AnimationEffect self) { return handle(field(cPtr, "Speed")); }
  public static void AnimationEffect_Speed_set(long cPtr, AnimationEffect self, long valPtr, Animation val) { set(cPtr, "Speed", obj(valPtr)); }
  public static void AnimationVector_add(long cPtr, AnimationVector self, long xPtr, Animation x) { items(obj(cPtr)).add(obj(xPtr)); }
  public static long AnimationVector_capacity(long cPtr, AnimationVector self) { return items(obj(cPtr)).size(); }
  public static void AnimationVector_clear(long cPtr, AnimationVector self) { items(obj(cPtr)).clear(); }
  public static long AnimationVector_get(long cPtr, AnimationVector self, int i) { return handle(items(obj(cPtr)).get(i)); }
  public static boolean AnimationVector_isEmpty(long cPtr, AnimationVector self) { return items(obj(cPtr)).isEmpty(); }
  public static void AnimationVector_reserve(long cPtr, AnimationVector self, long n) { items(obj(cPtr)); }
  public static void AnimationVector_set(long cPtr, AnimationVector self, int i, long valPtr, Animation val) { items(obj(cPtr)).set(i, obj(valPtr)); }
  public static long AnimationVector_size(long cPtr, AnimationVector self) { return items(obj(cPtr)).size(); }
  public static String Animation_AttributeMarker_get() { return attribute("Animation", "Marker"); }
  public static void Animation_AttributeMarker_set(String value) { setStatic("Animation", "AttributeMarker", value); }
  public static String Animation_AttributeValue_get() { return attribute("Animation", "Value"); }
  public static void Animation_AttributeValue_set(String value) { setStatic("Animation", "AttributeValue", value); }
  public static long Animation_Clone(long cPtr, Animation self) {
    // Copies the field map one level deep: nested objects such as Locations and vectors stay
    // shared between the copy and the original.
    Native original = obj(cPtr);
    Native copy = create(original.type);
    copy.fields.putAll(original.fields);
    return handle(copy);
  }

  public static void Animation_Deserialize(long cPtr, Animation self, long nodePtr) { throw unsupported("Animation_Deserialize"); }
  public static double Animation_GetLengthMs(long cPtr, Animation self) { throw unsupported("Animation_GetLengthMs"); }
  public static double Animation_GetMarker(long cPtr, Animation self) { return dbl(field(cPtr, "Marker")); }
  public static double Animation_GetPositionFromValue(long cPtr, Animation self, double value) { throw unsupported("Animation_GetPositionFromValue"); }
  public static double Animation_GetTotalLength(long cPtr, Animation self) { throw unsupported("Animation_GetTotalLength"); }
  public static String Animation_GetTypeName(long cPtr, Animation self) { return "huestream." + ((Native) obj(cPtr)).type; }
  public static double Animation_GetValue(long cPtr, Animation self) { return dbl(field(cPtr, "Value")); }
  public static boolean Animation_IsEndless(long cPtr, Animation self) { throw unsupported("Animation_IsEndless"); }
  public static boolean Animation_IsPlaying(long cPtr, Animation self) { throw unsupported("Animation_IsPlaying"); }
  public static void Animation_OnMarkerUpdate(long cPtr, Animation self) { throw unsupported("Animation_OnMarkerUpdate"); }
  public static void Animation_Rewind(long cPtr, Animation self) { throw unsupported("Animation_Rewind"); }
  public static long Animation_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void Animation_Serialize(long cPtr, Animation self, long nodePtr) { throw unsupported("Animation_Serialize"); }
  public static void Animation_SetMarker(long cPtr, Animation self, double marker) { set(cPtr, "Marker", marker); }
  public static void Animation_SetValue(long cPtr, Animation self, double value) { set(cPtr, "Value", value); }
  public static void Animation_UpdateValue(long cPtr, Animation self, long positionPtr, double deltaTime) { throw unsupported("Animation_UpdateValue"); }
  public static double Animation_Value_get(long cPtr, Animation self) { return dbl(field(cPtr, "Value")); }
  public static void Animation_Value_set(long cPtr, Animation self, double value) { set(cPtr, "Value", value); }
  public static void AppSettings_SetAutoStartAtConnection(long cPtr, AppSettings self, boolean autoStartAtConnection) { set(cPtr, "AutoStartAtConnection", autoStartAtConnection); }
  public static void AppSettings_SetBridgeFileName(long cPtr, AppSettings self, String bridgeFileName) { set(cPtr, "BridgeFileName", bridgeFileName); }
  public static long AreaEffect_Areas_get(long cPtr, AreaEffect self) { return handle(field(cPtr, "Areas")); }
  public static void AreaEffect_Areas_set(long cPtr, AreaEffect self, long valuePtr, AreaVector value) { set(cPtr, "Areas", obj(valuePtr)); }
  public static String AreaEffect_AttributeAreas_get() { return attribute("AreaEffect", "Areas"); }
  public static void AreaEffect_AttributeAreas_set(String value) { setStatic("AreaEffect", "AttributeAreas", value); }
  public static void AreaEffect_Deserialize(long cPtr, AreaEffect self, long objectPtr) { throw unsupported("AreaEffect_Deserialize"); }
  public static long AreaEffect_GetAreas(long cPtr, AreaEffect self) { return handle(field(cPtr, "Areas")); }
  public static String AreaEffect_GetTypeName(long cPtr, AreaEffect self) { return "huestream." + ((Native) obj(cPtr)).type; }
  public static long AreaEffect_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void AreaEffect_Serialize(long cPtr, AreaEffect self, long objectPtr) { throw unsupported("AreaEffect_Serialize"); }
  public static void AreaEffect_SetAreas(long cPtr, AreaEffect self, long areasPtr, AreaVector areas) { set(cPtr, "Areas", obj(areasPtr)); }
  public static String AreaEffect_type_get() { return "huestream.AreaEffect"; }
  public static void AreaVector_add(long cPtr, AreaVector self, long valuePtr, IArea value) { items(obj(cPtr)).add(obj(valuePtr)); }
  public static long AreaVector_capacity(long cPtr, AreaVector self) { return items(obj(cPtr)).size(); }
  public static void AreaVector_clear(long cPtr, AreaVector self) { items(obj(cPtr)).clear(); }
  public static long AreaVector_get(long cPtr, AreaVector self, int index) { return handle(items(obj(cPtr)).get(index)); }
  public static boolean AreaVector_isEmpty(long cPtr, AreaVector self) { return items(obj(cPtr)).isEmpty(); }
  public static void AreaVector_reserve(long cPtr, AreaVector self, long n) { items(obj(cPtr)); }
  public static void AreaVector_set(long cPtr, AreaVector self, int index, long valuePtr, IArea value) { items(obj(cPtr)).set(index, obj(valuePtr)); }
  public static long AreaVector_size(long cPtr, AreaVector self) { return items(obj(cPtr)).size(); }
  public static void Area_All_set(long valuePtr, Area value) { setStatic("Area", "All", obj(valuePtr)); }
  public static String Area_AttributeBottomRight_get() { return attribute("Area", "BottomRight"); }
  public static void Area_AttributeBottomRight_set(String value) { setStatic("Area", "AttributeBottomRight", value); }
  public static String Area_AttributeInverted_get() { return attribute("Area", "Inverted"); }
  public static void Area_AttributeInverted_set(String value) { setStatic("Area", "AttributeInverted", value); }
  public static String Area_AttributeName_get() { return attribute("Area", "Name"); }
  public static void Area_AttributeName_set(String value) { setStatic("Area", "AttributeName", value); }
  public static String Area_AttributeTopLeft_get() { return attribute("Area", "TopLeft"); }
  public static void Area_AttributeTopLeft_set(String value) { setStatic("Area", "AttributeTopLeft", value); }
  public static long Area_BackCenter_get() { return handle(knownArea("BackCenter")); }
  public static void Area_BackCenter_set(long valuePtr, Area value) { setStatic("Area", "BackCenter", obj(valuePtr)); }
  public static long Area_BackHalfCenter_get() { return handle(knownArea("BackHalfCenter")); }
  public static void Area_BackHalfCenter_set(long valuePtr, Area value) { setStatic("Area", "BackHalfCenter", obj(valuePtr)); }
  public static long Area_BackHalfLeft_get() { return handle(knownArea("BackHalfLeft")); }
  public static void Area_BackHalfLeft_set(long valuePtr, Area value) { setStatic("Area", "BackHalfLeft", obj(valuePtr)); }
  public static long Area_BackHalfRight_get() { return handle(knownArea("BackHalfRight")); }
  public static void Area_BackHalfRight_set(long valuePtr, Area value) { setStatic("Area", "BackHalfRight", obj(valuePtr)); }
  public static long Area_BackHalf_get() { return handle(knownArea("BackHalf")); }
  public static void Area_BackHalf_set(long valuePtr, Area value) { setStatic("Area", "BackHalf", obj(valuePtr)); }
  public static long Area_BackLeftQuarter_get() { return handle(knownArea("BackLeftQuarter")); }
  public static void Area_BackLeftQuarter_set(long valuePtr, Area value) { setStatic("Area", "BackLeftQuarter", obj(valuePtr)); }
  public static long Area_BackLeft_get() { return handle(knownArea("BackLeft")); }
  public static void Area_BackLeft_set(long valuePtr, Area value) { setStatic("Area", "BackLeft", obj(valuePtr)); }
  public static long Area_BackRightQuarter_get() { return handle(knownArea("BackRightQuarter")); }
  public static void Area_BackRightQuarter_set(long valuePtr, Area value) { setStatic("Area", "BackRightQuarter", obj(valuePtr)); }
  public static long Area_BackRight_get() { return handle(knownArea("BackRight")); }
  public static void Area_BackRight_set(long valuePtr, Area value) { setStatic("Area", "BackRight", obj(valuePtr)); }
  public static long Area_Back_get() { return handle(knownArea("Back")); }
  public static void Area_Back_set(long valuePtr, Area value) { setStatic("Area", "Back", obj(valuePtr)); }
  public static long Area_BottomRight_get(long cPtr, Area self) { return handle(field(cPtr, "BottomRight")); }
  public static void Area_BottomRight_set(long cPtr, Area self, long valuePtr, Location value) { set(cPtr, "BottomRight", obj(valuePtr)); }
  public static long Area_CenterFB_get() { return handle(knownArea("CenterFB")); }
  public static void Area_CenterFB_set(long valuePtr, Area value) { setStatic("Area", "CenterFB", obj(valuePtr)); }
  public static long Area_CenterLR_get() { return handle(knownArea("CenterLR")); }
  public static void Area_CenterLR_set(long valuePtr, Area value) { setStatic("Area", "CenterLR", obj(valuePtr)); }
  public static long Area_CenterLeft_get() { return handle(knownArea("CenterLeft")); }
  public static void Area_CenterLeft_set(long valuePtr, Area value) { setStatic("Area", "CenterLeft", obj(valuePtr)); }
  public static long Area_CenterRight_get() { return handle(knownArea("CenterRight")); }
  public static void Area_CenterRight_set(long valuePtr, Area value) { setStatic("Area", "CenterRight", obj(valuePtr)); }
  public static long Area_Center_get() { return handle(knownArea("Center")); }
  public static void Area_Center_set(long valuePtr, Area value) { setStatic("Area", "Center", obj(valuePtr)); }
  public static long Area_Clone(long cPtr, Area self) {
    Native original = obj(cPtr);
    Native copy = create(original.type);
    copy.fields.putAll(original.fields);
    return handle(copy);
  }

  public static void Area_Deserialize(long cPtr, Area self, long objectPtr) { throw unsupported("Area_Deserialize"); }
  public static long Area_FrontCenter_get() { return handle(knownArea("FrontCenter")); }
  public static void Area_FrontCenter_set(long valuePtr, Area value) { setStatic("Area", "FrontCenter", obj(valuePtr)); }
  public static long Area_FrontHalfCenter_get() { return handle(knownArea("FrontHalfCenter")); }
  public static void Area_FrontHalfCenter_set(long valuePtr, Area value) { setStatic("Area", "FrontHalfCenter", obj(valuePtr)); }
  public static long Area_FrontHalfLeft_get() { return handle(knownArea("FrontHalfLeft")); }
  public static void Area_FrontHalfLeft_set(long valuePtr, Area value) { setStatic("Area", "FrontHalfLeft", obj(valuePtr)); }
  public static long Area_FrontHalfRight_get() { return handle(knownArea("FrontHalfRight")); }
  public static void Area_FrontHalfRight_set(long valuePtr, Area value) { setStatic("Area", "FrontHalfRight", obj(valuePtr)); }
  public static long Area_FrontHalf_get() { return handle(knownArea("FrontHalf")); }
  public static void Area_FrontHalf_set(long valuePtr, Area value) { setStatic("Area", "FrontHalf", obj(valuePtr)); }
  public static long Area_FrontLeftQuarter_get() { return handle(knownArea("FrontLeftQuarter")); }
  public static void Area_FrontLeftQuarter_set(long valuePtr, Area value) { setStatic("Area", "FrontLeftQuarter", obj(valuePtr)); }
  public static long Area_FrontLeft_get() { return handle(knownArea("FrontLeft")); }
  public static void Area_FrontLeft_set(long valuePtr, Area value) { setStatic("Area", "FrontLeft", obj(valuePtr)); }
  public static long Area_FrontRightQuarter_get() { return handle(knownArea("FrontRightQuarter")); }
  public static void Area_FrontRightQuarter_set(long valuePtr, Area value) { setStatic("Area", "FrontRightQuarter", obj(valuePtr)); }
  public static long Area_FrontRight_get() { return handle(knownArea("FrontRight")); }
  public static void Area_FrontRight_set(long valuePtr, Area value) { setStatic("Area", "FrontRight", obj(valuePtr)); }
  public static long Area_Front_get() { return handle(knownArea("Front")); }
  public static void Area_Front_set(long valuePtr, Area value) { setStatic("Area", "Front", obj(valuePtr)); }
  public static long Area_GetBottomRight(long cPtr, Area self) { return handle(field(cPtr, "BottomRight")); }
  public static String Area_GetName(long cPtr, Area self) { return str(field(cPtr, "Name")); }
  public static long Area_GetTopLeft(long cPtr, Area self) { return handle(field(cPtr, "TopLeft")); }
  public static String Area_GetTypeName(long cPtr, Area self) { return "huestream." + ((Native) obj(cPtr)).type; }
  public static long Area_InitKnownAreas() { throw unsupported("Area_InitKnownAreas"); }
  public static boolean Area_Inverted(long cPtr, Area self) { return bool(field(cPtr, "Inverted")); }
  public static boolean Area_IsInverted_get(long cPtr, Area self) { return bool(field(cPtr, "Inverted")); }
  public static void Area_IsInverted_set(long cPtr, Area self, boolean value) { set(cPtr, "Inverted", value); }
  public static long Area_LeftHalfBack_get() { return handle(knownArea("LeftHalfBack")); }
  public static void Area_LeftHalfBack_set(long valuePtr, Area value) { setStatic("Area", "LeftHalfBack", obj(valuePtr)); }
  public static long Area_LeftHalfCenter_get() { return handle(knownArea("LeftHalfCenter")); }
  public static void Area_LeftHalfCenter_set(long valuePtr, Area value) { setStatic("Area", "LeftHalfCenter", obj(valuePtr)); }
  public static long Area_LeftHalfFront_get() { return handle(knownArea("LeftHalfFront")); }
  public static void Area_LeftHalfFront_set(long valuePtr, Area value) { setStatic("Area", "LeftHalfFront", obj(valuePtr)); }
  public static long Area_LeftHalf_get() { return handle(knownArea("LeftHalf")); }
  public static void Area_LeftHalf_set(long valuePtr, Area value) { setStatic("Area", "LeftHalf", obj(valuePtr)); }
  public static long Area_Left_get() { return handle(knownArea("Left")); }
  public static void Area_Left_set(long valuePtr, Area value) { setStatic("Area", "Left", obj(valuePtr)); }
  public static long Area_Name_get(long cPtr, Area self) { return handle(field(cPtr, "Name")); }
  public static void Area_Name_set(long cPtr, Area self, long valuePtr) { set(cPtr, "Name", obj(valuePtr)); }
  public static long Area_RightHalfBack_get() { return handle(knownArea("RightHalfBack")); }
  public static void Area_RightHalfBack_set(long valuePtr, Area value) { setStatic("Area", "RightHalfBack", obj(valuePtr)); }
  public static long Area_RightHalfCenter_get() { return handle(knownArea("RightHalfCenter")); }
  public static void Area_RightHalfCenter_set(long valuePtr, Area value) { setStatic("Area", "RightHalfCenter", obj(valuePtr)); }
  public static long Area_RightHalfFront_get() { return handle(knownArea("RightHalfFront")); }
  public static void Area_RightHalfFront_set(long valuePtr, Area value) { setStatic("Area", "RightHalfFront", obj(valuePtr)); }
  public static long Area_RightHalf_get() { return handle(knownArea("RightHalf")); }
  public static void Area_RightHalf_set(long valuePtr, Area value) { setStatic("Area", "RightHalf", obj(valuePtr)); }
  public static long Area_Right_get() { return handle(knownArea("Right")); }
  public static void Area_Right_set(long valuePtr, Area value) { setStatic("Area", "Right", obj(valuePtr)); }
  public static long Area_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void Area_Serialize(long cPtr, Area self, long objectPtr) { throw unsupported("Area_Serialize"); }
  public static void Area_SetBottomRight(long cPtr, Area self, long bottomRightPtr, Location bottomRight) { set(cPtr, "BottomRight", obj(bottomRightPtr)); }
  public static void Area_SetInverted(long cPtr, Area self, boolean inverted) { set(cPtr, "Inverted", inverted); }
  public static void Area_SetName(long cPtr, Area self, String name) { set(cPtr, "Name", name); }
  public static void Area_SetTopLeft(long cPtr, Area self, long topLeftPtr, Location topLeft) { set(cPtr, "TopLeft", obj(topLeftPtr)); }
  public static long Area_TopLeft_get(long cPtr, Area self) { return handle(field(cPtr, "TopLeft")); }
  public static void Area_TopLeft_set(long cPtr, Area self, long valuePtr, Location value) { set(cPtr, "TopLeft", obj(valuePtr)); }
  public static long Area__knownAreas_get() { return handle(staticField("Area", "_knownAreas")); }
  public static void Area__knownAreas_set(long valuePtr) { setStatic("Area", "_knownAreas", obj(valuePtr)); }
  public static String Area_type_get() { return "huestream.Area"; }
  public static String Bridge_GetClientKey(long cPtr, Bridge self) { return str(field(cPtr, "ClientKey")); }
  public static String Bridge_GetId(long cPtr, Bridge self) { return str(field(cPtr, "Id")); }
  public static String Bridge_GetIpAddress(long cPtr, Bridge self) { return str(field(cPtr, "IpAddress")); }
  public static String Bridge_GetName(long cPtr, Bridge self) { return str(field(cPtr, "Name")); }
  public static String Bridge_GetUser(long cPtr, Bridge self) { return str(field(cPtr, "User")); }
  public static void ChannelVector_add(long cPtr, ChannelVector self, long xPtr, Channel x) { items(obj(cPtr)).add(obj(xPtr)); }
  public static long ChannelVector_capacity(long cPtr, ChannelVector self) { return items(obj(cPtr)).size(); }
  public static void ChannelVector_clear(long cPtr, ChannelVector self) { items(obj(cPtr)).clear(); }
  public static long ChannelVector_get(long cPtr, ChannelVector self, int i) { return handle(items(obj(cPtr)).get(i)); }
  public static boolean ChannelVector_isEmpty(long cPtr, ChannelVector self) { return items(obj(cPtr)).isEmpty(); }
  public static void ChannelVector_reserve(long cPtr, ChannelVector self, long n) { items(obj(cPtr)); }
  public static void ChannelVector_set(long cPtr, ChannelVector self, int i, long valPtr, Channel val) { items(obj(cPtr)).set(i, obj(valPtr)); }
  public static long ChannelVector_size(long cPtr, ChannelVector self) { return items(obj(cPtr)).size(); }
  public static long Channel_A_get(long cPtr, Channel self) { return handle(field(cPtr, "A")); }
  public static void Channel_A_set(long cPtr, Channel self, long valuePtr, Animation value) { set(cPtr, "A", obj(valuePtr)); }
  public static String Channel_AttributeA_get() { return attribute("Channel", "A"); }
  public static void Channel_AttributeA_set(String newValue) { setStatic("Channel", "AttributeA", newValue); }
  public static String Channel_AttributeB_get() { return attribute("Channel", "B"); }
  public static void Channel_AttributeB_set(String newValue) { setStatic("Channel", "AttributeB", newValue); }
  public static String Channel_AttributeG_get() { return attribute("Channel", "G"); }
  public static void Channel_AttributeG_set(String newValue) { setStatic("Channel", "AttributeG", newValue); }
  public static String Channel_AttributePosition_get() { return attribute("Channel", "Position"); }
  public static void Channel_AttributePosition_set(String newValue) { setStatic("Channel", "AttributePosition", newValue); }
  public static String Channel_AttributeR_get() { return attribute("Channel", "R"); }
  public static void Channel_AttributeR_set(String newValue) { setStatic("Channel", "AttributeR", newValue); }
  public static long Channel_B_get(long cPtr, Channel self) { return handle(field(cPtr, "B")); }
  public static void Channel_B_set(long cPtr, Channel self, long valuePtr, Animation value) { set(cPtr, "B", obj(valuePtr)); }
  public static void Channel_Deserialize(long cPtr, Channel self, long jsonPtr) { throw unsupported("Channel_Deserialize"); }
  public static long Channel_G_get(long cPtr, Channel self) { return handle(field(cPtr, "G")); }
  public static void Channel_G_set(long cPtr, Channel self, long valuePtr, Animation value) { set(cPtr, "G", obj(valuePtr)); }
  public static long Channel_GetA(long cPtr, Channel self) { return handle(field(cPtr, "A")); }
  public static long Channel_GetB(long cPtr, Channel self) { return handle(field(cPtr, "B")); }
  public static long Channel_GetG(long cPtr, Channel self) { return handle(field(cPtr, "G")); }
  public static long Channel_GetPosition(long cPtr, Channel self) { return handle(field(cPtr, "Position")); }
  public static long Channel_GetR(long cPtr, Channel self) { return handle(field(cPtr, "R")); }
  public static String Channel_GetTypeName(long cPtr, Channel self) { return "huestream." + ((Native) obj(cPtr)).type; }
  public static long Channel_Position_get(long cPtr, Channel self) { return handle(field(cPtr, "Position")); }
  public static void Channel_Position_set(long cPtr, Channel self, long valuePtr, Location value) { set(cPtr, "Position", obj(valuePtr)); }
  public static long Channel_R_get(long cPtr, Channel self) { return handle(field(cPtr, "R")); }
  public static void Channel_R_set(long cPtr, Channel self, long valuePtr, Animation value) { set(cPtr, "R", obj(valuePtr)); }
  public static long Channel_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void Channel_Serialize(long cPtr, Channel self, long jsonPtr) { throw unsupported("Channel_Serialize"); }
  public static void Channel_SetA(long cPtr, Channel self, long valuePtr, Animation value) { set(cPtr, "A", obj(valuePtr)); }
  public static void Channel_SetB(long cPtr, Channel self, long valuePtr, Animation value) { set(cPtr, "B", obj(valuePtr)); }
  public static void Channel_SetG(long cPtr, Channel self, long valuePtr, Animation value) { set(cPtr, "G", obj(valuePtr)); }
  public static void Channel_SetPosition(long cPtr, Channel self, long valuePtr, Location value) { set(cPtr, "Position", obj(valuePtr)); }
  public static void Channel_SetR(long cPtr, Channel self, long valuePtr, Animation value) { set(cPtr, "R", obj(valuePtr)); }
  public static String Channel_type_get() { return "huestream.Channel"; }
  public static long ColorAnimationEffect_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static double Color_Alpha_get(long cPtr, Color self) { return dbl(field(cPtr, "Alpha")); }
  public static void Color_Alpha_set(long cPtr, Color self, double value) { set(cPtr, "Alpha", value); }
  public static void Color_ApplyBrightness(long cPtr, Color self, double percentage) { throw unsupported("Color_ApplyBrightness"); }
  public static String Color_AttributeAlpha_get() { return attribute("Color", "Alpha"); }
  public static void Color_AttributeAlpha_set(String newValue) { setStatic("Color", "AttributeAlpha", newValue); }
  public static String Color_AttributeB_get() { return attribute("Color", "B"); }
  public static void Color_AttributeB_set(String newValue) { setStatic("Color", "AttributeB", newValue); }
  public static String Color_AttributeG_get() { return attribute("Color", "G"); }
  public static void Color_AttributeG_set(String newValue) { setStatic("Color", "AttributeG", newValue); }
  public static String Color_AttributeR_get() { return attribute("Color", "R"); }
  public static void Color_AttributeR_set(String newValue) { setStatic("Color", "AttributeR", newValue); }
  public static double Color_B_get(long cPtr, Color self) { return dbl(field(cPtr, "B")); }
  public static void Color_B_set(long cPtr, Color self, double value) { set(cPtr, "B", value); }
  public static void Color_Clamp(long cPtr, Color self) { throw unsupported("Color_Clamp"); }
  public static void Color_Deserialize(long cPtr, Color self, long jsonPtr) { throw unsupported("Color_Deserialize"); }
  public static double Color_G_get(long cPtr, Color self) { return dbl(field(cPtr, "G")); }
  public static void Color_G_set(long cPtr, Color self, double value) { set(cPtr, "G", value); }
  public static double Color_GetAlpha(long cPtr, Color self) { return dbl(field(cPtr, "Alpha")); }
  public static double Color_GetB(long cPtr, Color self) { return dbl(field(cPtr, "B")); }
  public static double Color_GetCurrentBrightness(long cPtr, Color self) { throw unsupported("Color_GetCurrentBrightness"); }
  public static double Color_GetG(long cPtr, Color self) { return dbl(field(cPtr, "G")); }
  public static double Color_GetR(long cPtr, Color self) { return dbl(field(cPtr, "R")); }
  public static long Color_GetRGBA(long cPtr, Color self) { throw unsupported("Color_GetRGBA"); }
  public static void Color_GetRawRGB(long cPtr, Color self, long rPtr, long gPtr, long bPtr) { throw unsupported("Color_GetRawRGB"); }
  public static String Color_GetTypeName(long cPtr, Color self) { return "huestream." + ((Native) obj(cPtr)).type; }
  public static void Color_GetYxy(long cPtr, Color self, long YnormPtr, long xOutPtr, long yOutPtr) { throw unsupported("Color_GetYxy"); }
  public static double Color_R_get(long cPtr, Color self) { return dbl(field(cPtr, "R")); }
  public static void Color_R_set(long cPtr, Color self, double value) { set(cPtr, "R", value); }
  public static long Color_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void Color_Serialize(long cPtr, Color self, long jsonPtr) { throw unsupported("Color_Serialize"); }
  public static void Color_SetAlpha(long cPtr, Color self, double r) { set(cPtr, "Alpha", r); }
  public static void Color_SetB(long cPtr, Color self, double r) { set(cPtr, "B", r); }
  public static void Color_SetG(long cPtr, Color self, double r) { set(cPtr, "G", r); }
  public static void Color_SetR(long cPtr, Color self, double r) { set(cPtr, "R", r); }
  public static String Color_type_get() { return "huestream.Color"; }
  public static long Config_GetAppSettings(long cPtr, Config self) { return handle(field(cPtr, "AppSettings")); }
  public static long ConstantAnimation_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static long Effect_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static String FeedbackMessage_GetDebugMessage(long cPtr, FeedbackMessage self) { return str(field(cPtr, "DebugMessage")); }
  public static int FeedbackMessage_GetId(long cPtr, FeedbackMessage self) { return integer(field(cPtr, "Id")); }
  public static String FeedbackMessage_GetUserMessage(long cPtr, FeedbackMessage self) { return str(field(cPtr, "UserMessage")); }
  public static long IArea_Clone(long cPtr, IArea self) {
    Native original = obj(cPtr);
    Native copy = create(original.type);
    copy.fields.putAll(original.fields);
    return handle(copy);
  }

  public static long IArea_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void IBasicGroupLightController_SetActiveBridge(long cPtr, IBasicGroupLightController self, long bridgePtr, Bridge bridge) { set(cPtr, "ActiveBridge", obj(bridgePtr)); }
  public static void IBasicGroupLightController_SetBrightness(long cPtr, IBasicGroupLightController self, double brightness) { set(cPtr, "Brightness", brightness); }
  public static void IBasicGroupLightController_SetColor(long cPtr, IBasicGroupLightController self, double x, double y) { throw unsupported("IBasicGroupLightController_SetColor"); }
  public static void IBasicGroupLightController_SetOn(long cPtr, IBasicGroupLightController self, boolean on) { set(cPtr, "On", on); }
  public static void IBasicGroupLightController_SetPreset__SWIG_0(long cPtr, IBasicGroupLightController self, int preset, boolean asBackup) { throw unsupported("IBasicGroupLightController_SetPreset__SWIG_0"); }
  public static void IBasicGroupLightController_SetPreset__SWIG_1(long cPtr, IBasicGroupLightController self, int preset) { throw unsupported("IBasicGroupLightController_SetPreset__SWIG_1"); }
  public static void IBasicGroupLightController_SetPreset__SWIG_2(long cPtr, IBasicGroupLightController self, double x, double y, double brightness, boolean asBackup) { throw unsupported("IBasicGroupLightController_SetPreset__SWIG_2"); }
  public static void IBasicGroupLightController_SetPreset__SWIG_3(long cPtr, IBasicGroupLightController self, double x, double y, double brightness) { throw unsupported("IBasicGroupLightController_SetPreset__SWIG_3"); }
  public static void IBasicGroupLightController_SetScene(long cPtr, IBasicGroupLightController self, String sceneId) { set(cPtr, "Scene", sceneId); }
  public static void IBridgeAuthenticator_Authenticate(long cPtr, IBridgeAuthenticator self, long bridgePtr, Bridge bridge, long userSettingsPtr, long resultPtr) { throw unsupported("IBridgeAuthenticator_Authenticate"); }
  public static void IBridgeHttpClient_CancelHttpRequest(long cPtr, IBridgeHttpClient self, int requestId) { throw unsupported("IBridgeHttpClient_CancelHttpRequest"); }
  public static long IBridgeHttpClient_ExecuteHttpRequest__SWIG_0(long cPtr, IBridgeHttpClient self, long bridgePtr, Bridge bridge, String domain, String type, String body, boolean json) { throw unsupported("IBridgeHttpClient_ExecuteHttpRequest__SWIG_0"); }
  public static long IBridgeHttpClient_ExecuteHttpRequest__SWIG_1(long cPtr, IBridgeHttpClient self, long bridgePtr, Bridge bridge, String domain, String type, String body) { throw unsupported("IBridgeHttpClient_ExecuteHttpRequest__SWIG_1"); }
  public static long IBridgeHttpClient_ExecuteHttpRequest__SWIG_2(long cPtr, IBridgeHttpClient self, long bridgePtr, Bridge bridge, String domain, String type) { throw unsupported("IBridgeHttpClient_ExecuteHttpRequest__SWIG_2"); }
  public static int IBridgeHttpClient_ExecuteHttpRequest__SWIG_3(long cPtr, IBridgeHttpClient self, long bridgePtr, Bridge bridge, String domain, String type, String body, long requestCallbackPtr, boolean json) { throw unsupported("IBridgeHttpClient_ExecuteHttpRequest__SWIG_3"); }
  public static int IBridgeHttpClient_ExecuteHttpRequest__SWIG_4(long cPtr, IBridgeHttpClient self, long bridgePtr, Bridge bridge, String domain, String type, String body, long requestCallbackPtr) { throw unsupported("IBridgeHttpClient_ExecuteHttpRequest__SWIG_4"); }
  public static void IBridgeSearcher_Abort(long cPtr, IBridgeSearcher self) { throw unsupported("IBridgeSearcher_Abort"); }
  public static void IBridgeSearcher_SearchNew__SWIG_0(long cPtr, IBridgeSearcher self, long callbackPtr) { throw unsupported("IBridgeSearcher_SearchNew__SWIG_0"); }
  public static void IBridgeSearcher_SearchNew__SWIG_1(long cPtr, IBridgeSearcher self, boolean fullFlag, long callbackPtr) { throw unsupported("IBridgeSearcher_SearchNew__SWIG_1"); }
  public static void IBridgeStorageAccessor_Load(long cPtr, IBridgeStorageAccessor self, long callbackPtr) { throw unsupported("IBridgeStorageAccessor_Load"); }
  public static void IBridgeStorageAccessor_Save(long cPtr, IBridgeStorageAccessor self, long dataPtr, HueStreamData data, long callbackPtr) { throw unsupported("IBridgeStorageAccessor_Save"); }
  public static void IConnect_Abort(long cPtr, IConnect self) { throw unsupported("IConnect_Abort"); }
  public static void IConnect_ConnectToBridge(long cPtr, IConnect self) { throw unsupported("IConnect_ConnectToBridge"); }
  public static void IConnect_ConnectToBridgeBackground(long cPtr, IConnect self) { throw unsupported("IConnect_ConnectToBridgeBackground"); }
  public static void IConnect_ConnectToBridgeWithIp(long cPtr, IConnect self, String bridgeIp) { throw unsupported("IConnect_ConnectToBridgeWithIp"); }
  public static void IConnect_ConnectToNewBridge(long cPtr, IConnect self) { throw unsupported("IConnect_ConnectToNewBridge"); }
  public static void IConnect_ConnectoToBridgeWithIdKey(long cPtr, IConnect self, String bridgeId, String key, String clientKey) { throw unsupported("IConnect_ConnectoToBridgeWithIdKey"); }
  public static int IConnect_GetResult(long cPtr, IConnect self) { throw unsupported("IConnect_GetResult"); }
  public static boolean IConnect_IsReady(long cPtr, IConnect self) { throw unsupported("IConnect_IsReady"); }
  public static void IConnect_Load(long cPtr, IConnect self) { throw unsupported("IConnect_Load"); }
  public static void IConnect_NewMessage(long cPtr, IConnect self, long messagePtr, FeedbackMessage message) { throw unsupported("IConnect_NewMessage"); }
  public static void IConnect_OnBridgeMonitorEvent(long cPtr, IConnect self, long messagePtr, FeedbackMessage message) { throw unsupported("IConnect_OnBridgeMonitorEvent"); }
  public static void IConnect_ResetAllData(long cPtr, IConnect self) { throw unsupported("IConnect_ResetAllData"); }
  public static void IConnect_ResetBridge(long cPtr, IConnect self) { throw unsupported("IConnect_ResetBridge"); }
  public static void IConnect_SelectGroup(long cPtr, IConnect self, String userSettings) { throw unsupported("IConnect_SelectGroup"); }
  public static void IConnect_SetFeedbackMessageCallback(long cPtr, IConnect self, long funcPtr) { set(cPtr, "FeedbackMessageCallback", obj(funcPtr)); }
  public static void IConnect_SetManual(long cPtr, IConnect self, long bridgePtr, Bridge bridge) { set(cPtr, "Manual", obj(bridgePtr)); }
  public static void IConnect_StartStream(long cPtr, IConnect self, long strPtr) { throw unsupported("IConnect_StartStream"); }
  public static void IConnect_StopStream(long cPtr, IConnect self, long strPtr) { throw unsupported("IConnect_StopStream"); }
  public static void IConnect_WaitUntilReady(long cPtr, IConnect self) { throw unsupported("IConnect_WaitUntilReady"); }
  public static void IConnectionFlow_Abort(long cPtr, IConnectionFlow self) { throw unsupported("IConnectionFlow_Abort"); }
  public static void IConnectionFlow_ConnectToBridge(long cPtr, IConnectionFlow self) { throw unsupported("IConnectionFlow_ConnectToBridge"); }
  public static void IConnectionFlow_ConnectToBridgeBackground(long cPtr, IConnectionFlow self) { throw unsupported("IConnectionFlow_ConnectToBridgeBackground"); }
  public static void IConnectionFlow_ConnectToBridgeWithIp(long cPtr, IConnectionFlow self, String bridgeIp) { throw unsupported("IConnectionFlow_ConnectToBridgeWithIp"); }
  public static void IConnectionFlow_ConnectToNewBridge(long cPtr, IConnectionFlow self) { throw unsupported("IConnectionFlow_ConnectToNewBridge"); }
  public static void IConnectionFlow_ConnectoToBridgeWithIdKey(long cPtr, IConnectionFlow self, String bridgeId, String key, String clientKey) { throw unsupported("IConnectionFlow_ConnectoToBridgeWithIdKey"); }
  public static int IConnectionFlow_GetState(long cPtr, IConnectionFlow self) { throw unsupported("IConnectionFlow_GetState"); }
  public static void IConnectionFlow_Load(long cPtr, IConnectionFlow self) { throw unsupported("IConnectionFlow_Load"); }
  public static void IConnectionFlow_NewMessage(long cPtr, IConnectionFlow self, long messagePtr, FeedbackMessage message) { throw unsupported("IConnectionFlow_NewMessage"); }
  public static void IConnectionFlow_OnBridgeMonitorEvent(long cPtr, IConnectionFlow self, long messagePtr, FeedbackMessage message) { throw unsupported("IConnectionFlow_OnBridgeMonitorEvent"); }
  public static void IConnectionFlow_ResetAll(long cPtr, IConnectionFlow self) { throw unsupported("IConnectionFlow_ResetAll"); }
  public static void IConnectionFlow_ResetBridge(long cPtr, IConnectionFlow self) { throw unsupported("IConnectionFlow_ResetBridge"); }
  public static void IConnectionFlow_SelectGroup(long cPtr, IConnectionFlow self, String userSettings) { throw unsupported("IConnectionFlow_SelectGroup"); }
  public static void IConnectionFlow_SetFeedbackMessageCallback(long cPtr, IConnectionFlow self, long funcPtr) { set(cPtr, "FeedbackMessageCallback", obj(funcPtr)); }
  public static void IConnectionFlow_SetManual(long cPtr, IConnectionFlow self, long bridgePtr, Bridge bridge) { set(cPtr, "Manual", obj(bridgePtr)); }
  public static void IConnectionFlow_StartStream(long cPtr, IConnectionFlow self, long strPtr) { throw unsupported("IConnectionFlow_StartStream"); }
  public static void IConnectionFlow_StopStream(long cPtr, IConnectionFlow self, long strPtr) { throw unsupported("IConnectionFlow_StopStream"); }
  public static String LightIteratorEffect_AttributeInvertOrder_get() { return attribute("LightIteratorEffect", "InvertOrder"); }
  public static void LightIteratorEffect_AttributeInvertOrder_set(String value) { setStatic("LightIteratorEffect", "AttributeInvertOrder", value); }
  public static String LightIteratorEffect_AttributeMode_get() { return attribute("LightIteratorEffect", "Mode"); }
  public static void LightIteratorEffect_AttributeMode_set(String value) { setStatic("LightIteratorEffect", "AttributeMode", value); }
  public static String LightIteratorEffect_AttributeOffset_get() { return attribute("LightIteratorEffect", "Offset"); }
  public static void LightIteratorEffect_AttributeOffset_set(String value) { setStatic("LightIteratorEffect", "AttributeOffset", value); }
  public static String LightIteratorEffect_AttributeOrder_get() { return attribute("LightIteratorEffect", "Order"); }
  public static void LightIteratorEffect_AttributeOrder_set(String value) { setStatic("LightIteratorEffect", "AttributeOrder", value); }
  public static String LightIteratorEffect_AttributePreamble_get() { return attribute("LightIteratorEffect", "Preamble"); }
  public static void LightIteratorEffect_AttributePreamble_set(String value) { setStatic("LightIteratorEffect", "AttributePreamble", value); }
  public static void LightIteratorEffect_Deserialize(long cPtr, LightIteratorEffect self, long valuePtr) { throw unsupported("LightIteratorEffect_Deserialize"); }
  public static long LightIteratorEffect_GetAnimations(long cPtr, LightIteratorEffect self) { return handle(field(cPtr, "Animations")); }
  public static long LightIteratorEffect_GetColor(long cPtr, LightIteratorEffect self, long lightPtr, Light light) { throw unsupported("LightIteratorEffect_GetColor"); }
  public static int LightIteratorEffect_GetMode(long cPtr, LightIteratorEffect self) { return integer(field(cPtr, "Mode")); }
  public static double LightIteratorEffect_GetOffset(long cPtr, LightIteratorEffect self) { return dbl(field(cPtr, "Offset")); }
  public static int LightIteratorEffect_GetOrder(long cPtr, LightIteratorEffect self) { return integer(field(cPtr, "Order")); }
  public static String LightIteratorEffect_GetTypeName(long cPtr, LightIteratorEffect self) { return "huestream." + ((Native) obj(cPtr)).type; }
  public static void LightIteratorEffect_InitializeAnimations(long cPtr, LightIteratorEffect self) { throw unsupported("LightIteratorEffect_InitializeAnimations"); }
  public static boolean LightIteratorEffect_InvertOrder(long cPtr, LightIteratorEffect self) { return bool(field(cPtr, "InvertOrder")); }
  public static boolean LightIteratorEffect_IsInvertOrder_get(long cPtr, LightIteratorEffect self) { return bool(field(cPtr, "InvertOrder")); }
  public static void LightIteratorEffect_IsInvertOrder_set(long cPtr, LightIteratorEffect self, boolean value) { set(cPtr, "InvertOrder", value); }
  public static int LightIteratorEffect_Mode_get(long cPtr, LightIteratorEffect self) { return integer(field(cPtr, "Mode")); }
  public static void LightIteratorEffect_Mode_set(long cPtr, LightIteratorEffect self, int value) { set(cPtr, "Mode", value); }
  public static double LightIteratorEffect_Offset_get(long cPtr, LightIteratorEffect self) { return dbl(field(cPtr, "Offset")); }
  public static void LightIteratorEffect_Offset_set(long cPtr, LightIteratorEffect self, double value) { set(cPtr, "Offset", value); }
  public static int LightIteratorEffect_Order_get(long cPtr, LightIteratorEffect self) { return integer(field(cPtr, "Order")); }
  public static void LightIteratorEffect_Order_set(long cPtr, LightIteratorEffect self, int value) { set(cPtr, "Order", value); }
  public static boolean LightIteratorEffect_Preamble(long cPtr, LightIteratorEffect self) { return bool(field(cPtr, "Preamble")); }
  public static long LightIteratorEffect_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void LightIteratorEffect_Serialize(long cPtr, LightIteratorEffect self, long nodePtr) { throw unsupported("LightIteratorEffect_Serialize"); }
  public static void LightIteratorEffect_SetInvertOrder(long cPtr, LightIteratorEffect self, boolean value) { set(cPtr, "InvertOrder", value); }
  public static void LightIteratorEffect_SetMode(long cPtr, LightIteratorEffect self, int value) { set(cPtr, "Mode", value); }
  public static void LightIteratorEffect_SetOffset(long cPtr, LightIteratorEffect self, double value) { set(cPtr, "Offset", value); }
  public static void LightIteratorEffect_SetOrder(long cPtr, LightIteratorEffect self, int value) { set(cPtr, "Order", value); }
  public static void LightIteratorEffect_SetPreamble(long cPtr, LightIteratorEffect self, boolean value) { set(cPtr, "Preamble", value); }
  public static void LightIteratorEffect_UpdateGroup(long cPtr, LightIteratorEffect self, long groupPtr, Group group) { throw unsupported("LightIteratorEffect_UpdateGroup"); }
  public static String LightIteratorEffect_type_get() { return "huestream.LightIteratorEffect"; }
  public static String Light_AttributeArchetype_get() { return attribute("Light", "Archetype"); }
  public static void Light_AttributeArchetype_set(String value) { setStatic("Light", "AttributeArchetype", value); }
  public static String Light_AttributeBrightness_get() { return attribute("Light", "Brightness"); }
  public static void Light_AttributeBrightness_set(String value) { setStatic("Light", "AttributeBrightness", value); }
  public static String Light_AttributeColor_get() { return attribute("Light", "Color"); }
  public static void Light_AttributeColor_set(String value) { setStatic("Light", "AttributeColor", value); }
  public static String Light_AttributeDynamicEnabled_get() { return attribute("Light", "DynamicEnabled"); }
  public static void Light_AttributeDynamicEnabled_set(String value) { setStatic("Light", "AttributeDynamicEnabled", value); }
  public static String Light_AttributeDynamic_get() { return attribute("Light", "Dynamic"); }
  public static void Light_AttributeDynamic_set(String value) { setStatic("Light", "AttributeDynamic", value); }
  public static String Light_AttributeIdV1_get() { return attribute("Light", "IdV1"); }
  public static void Light_AttributeIdV1_set(String value) { setStatic("Light", "AttributeIdV1", value); }
  public static String Light_AttributeId_get() { return attribute("Light", "Id"); }
  public static void Light_AttributeId_set(String value) { setStatic("Light", "AttributeId", value); }
  public static String Light_AttributeModel_get() { return attribute("Light", "Model"); }
  public static void Light_AttributeModel_set(String value) { setStatic("Light", "AttributeModel", value); }
  public static String Light_AttributeName_get() { return attribute("Light", "Name"); }
  public static void Light_AttributeName_set(String value) { setStatic("Light", "AttributeName", value); }
  public static String Light_AttributeOn_get() { return attribute("Light", "On"); }
  public static void Light_AttributeOn_set(String value) { setStatic("Light", "AttributeOn", value); }
  public static String Light_AttributePosition_get() { return attribute("Light", "Position"); }
  public static void Light_AttributePosition_set(String value) { setStatic("Light", "AttributePosition", value); }
  public static String Light_AttributeReachable_get() { return attribute("Light", "Reachable"); }
  public static void Light_AttributeReachable_set(String value) { setStatic("Light", "AttributeReachable", value); }
  public static long Light_Clone(long cPtr, Light self) {
    Native original = obj(cPtr);
    Native copy = create(original.type);
    copy.fields.putAll(original.fields);
    return handle(copy);
  }

  public static long Light_Color_get(long cPtr, Light self) { return handle(field(cPtr, "Color")); }
  public static void Light_Color_set(long cPtr, Light self, long valuePtr, Color value) { set(cPtr, "Color", obj(valuePtr)); }
  public static void Light_Deserialize(long cPtr, Light self, long valuePtr) { throw unsupported("Light_Deserialize"); }
  public static boolean Light_Dynamic(long cPtr, Light self) { return bool(field(cPtr, "Dynamic")); }
  public static boolean Light_DynamicEnabled(long cPtr, Light self) { return bool(field(cPtr, "DynamicEnabled")); }
  public static String Light_GetArchetype(long cPtr, Light self) { return str(field(cPtr, "Archetype")); }
  public static double Light_GetBrightness(long cPtr, Light self) { return dbl(field(cPtr, "Brightness")); }
  public static long Light_GetColor(long cPtr, Light self) { return handle(field(cPtr, "Color")); }
  public static String Light_GetId(long cPtr, Light self) { return str(field(cPtr, "Id")); }
  public static String Light_GetIdV1(long cPtr, Light self) { return str(field(cPtr, "IdV1")); }
  public static String Light_GetModel(long cPtr, Light self) { return str(field(cPtr, "Model")); }
  public static String Light_GetName(long cPtr, Light self) { return str(field(cPtr, "Name")); }
  public static long Light_GetPosition(long cPtr, Light self) { return handle(field(cPtr, "Position")); }
  public static String Light_GetTypeName(long cPtr, Light self) { return "huestream." + ((Native) obj(cPtr)).type; }
  public static long Light_Id_get(long cPtr, Light self) { return handle(field(cPtr, "Id")); }
  public static void Light_Id_set(long cPtr, Light self, long valuePtr) { set(cPtr, "Id", obj(valuePtr)); }
  public static boolean Light_On(long cPtr, Light self) { return bool(field(cPtr, "On")); }
  public static long Light_Position_get(long cPtr, Light self) { return handle(field(cPtr, "Position")); }
  public static void Light_Position_set(long cPtr, Light self, long valuePtr, Location value) { set(cPtr, "Position", obj(valuePtr)); }
  public static boolean Light_Reachable(long cPtr, Light self) { return bool(field(cPtr, "Reachable")); }
  public static long Light_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void Light_Serialize(long cPtr, Light self, long nodePtr) { throw unsupported("Light_Serialize"); }
  public static void Light_SetArchetype(long cPtr, Light self, String value) { set(cPtr, "Archetype", value); }
  public static void Light_SetBrightness(long cPtr, Light self, double brightness) { set(cPtr, "Brightness", brightness); }
  public static void Light_SetColor(long cPtr, Light self, long colorPtr, Color color) { set(cPtr, "Color", obj(colorPtr)); }
  public static void Light_SetDynamic(long cPtr, Light self, boolean value) { set(cPtr, "Dynamic", value); }
  public static void Light_SetDynamicEnabled(long cPtr, Light self, boolean value) { set(cPtr, "DynamicEnabled", value); }
  public static void Light_SetId(long cPtr, Light self, String value) { set(cPtr, "Id", value); }
  public static void Light_SetIdV1(long cPtr, Light self, String value) { set(cPtr, "IdV1", value); }
  public static void Light_SetModel(long cPtr, Light self, String value) { set(cPtr, "Model", value); }
  public static void Light_SetName(long cPtr, Light self, String value) { set(cPtr, "Name", value); }
  public static void Light_SetOn(long cPtr, Light self, boolean value) { set(cPtr, "On", value); }
  public static void Light_SetPosition(long cPtr, Light self, long positionPtr, Location position) { set(cPtr, "Position", obj(positionPtr)); }
  public static void Light_SetReachable(long cPtr, Light self, boolean value) { set(cPtr, "Reachable", value); }
  public static String Light_type_get() { return "huestream.Light"; }
  public static long ProtocolSerializer_Serialize(long cPtr, ProtocolSerializer self, short bridgeId) { throw unsupported("ProtocolSerializer_Serialize"); }
  public static double RadialEffect_Angle_get(long cPtr, RadialEffect self) { return dbl(field(cPtr, "Angle")); }
  public static void RadialEffect_Angle_set(long cPtr, RadialEffect self, double value) { set(cPtr, "Angle", value); }
  public static String RadialEffect_AttributeAngle_get() { return attribute("RadialEffect", "Angle"); }
  public static void RadialEffect_AttributeAngle_set(String value) { setStatic("RadialEffect", "AttributeAngle", value); }
  public static void RadialEffect_Deserialize(long cPtr, RadialEffect self, long stateObjectPtr) { throw unsupported("RadialEffect_Deserialize"); }
  public static void RadialEffect_Enable(long cPtr, RadialEffect self) { throw unsupported("RadialEffect_Enable"); }
  public static double RadialEffect_GetAngle(long cPtr, RadialEffect self) { return dbl(field(cPtr, "Angle")); }
  public static long RadialEffect_GetColor(long cPtr, RadialEffect self, long lightPtr, Light light) { throw unsupported("RadialEffect_GetColor"); }
  public static String RadialEffect_GetTypeName(long cPtr, RadialEffect self) { return "huestream." + ((Native) obj(cPtr)).type; }
  public static long RadialEffect_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void RadialEffect_Serialize(long cPtr, RadialEffect self, long nodePtr) { throw unsupported("RadialEffect_Serialize"); }
  public static void RadialEffect_SetAngle(long cPtr, RadialEffect self, double value) { set(cPtr, "Angle", value); }
  public static void RadialEffect_UpdateGroup(long cPtr, RadialEffect self, long groupPtr, Group group) { throw unsupported("RadialEffect_UpdateGroup"); }
  public static String RadialEffect_type_get() { return "huestream.RadialEffect"; }
  public static String RandomAnimation_AttributeLength_get() { return attribute("RandomAnimation", "Length"); }
  public static void RandomAnimation_AttributeLength_set(String value) { setStatic("RandomAnimation", "AttributeLength", value); }
  public static String RandomAnimation_AttributeMaxInterval_get() { return attribute("RandomAnimation", "MaxInterval"); }
  public static void RandomAnimation_AttributeMaxInterval_set(String value) { setStatic("RandomAnimation", "AttributeMaxInterval", value); }
  public static String RandomAnimation_AttributeMaxValue_get() { return attribute("RandomAnimation", "MaxValue"); }
  public static void RandomAnimation_AttributeMaxValue_set(String value) { setStatic("RandomAnimation", "AttributeMaxValue", value); }
  public static String RandomAnimation_AttributeMinInterval_get() { return attribute("RandomAnimation", "MinInterval"); }
  public static void RandomAnimation_AttributeMinInterval_set(String value) { setStatic("RandomAnimation", "AttributeMinInterval", value); }
  public static String RandomAnimation_AttributeMinValue_get() { return attribute("RandomAnimation", "MinValue"); }
  public static void RandomAnimation_AttributeMinValue_set(String value) { setStatic("RandomAnimation", "AttributeMinValue", value); }
  public static String RandomAnimation_AttributeTweenType_get() { return attribute("RandomAnimation", "TweenType"); }
  public static void RandomAnimation_AttributeTweenType_set(String value) { setStatic("RandomAnimation", "AttributeTweenType", value); }
  public static long RandomAnimation_Clone(long cPtr, RandomAnimation self) {
    Native original = obj(cPtr);
    Native copy = create(original.type);
    copy.fields.putAll(original.fields);
    return handle(copy);
  }

  public static void RandomAnimation_Deserialize(long cPtr, RandomAnimation self, long stateObjectPtr) { throw unsupported("RandomAnimation_Deserialize"); }
  public static double RandomAnimation_GetLength(long cPtr, RandomAnimation self) { throw unsupported("RandomAnimation_GetLength"); }
  public static double RandomAnimation_GetLengthMs(long cPtr, RandomAnimation self) { throw unsupported("RandomAnimation_GetLengthMs"); }
  public static double RandomAnimation_GetMaxInterval(long cPtr, RandomAnimation self) { return dbl(field(cPtr, "MaxInterval")); }
  public static double RandomAnimation_GetMaxValue(long cPtr, RandomAnimation self) { return dbl(field(cPtr, "MaxValue")); }
  public static double RandomAnimation_GetMinInterval(long cPtr, RandomAnimation self) { return dbl(field(cPtr, "MinInterval")); }
  public static double RandomAnimation_GetMinValue(long cPtr, RandomAnimation self) { return dbl(field(cPtr, "MinValue")); }
  public static int RandomAnimation_GetTweenType(long cPtr, RandomAnimation self) { return integer(field(cPtr, "TweenType")); }
  public static String RandomAnimation_GetTypeName(long cPtr, RandomAnimation self) { return "huestream." + ((Native) obj(cPtr)).type; }
  public static double RandomAnimation_Length_get(long cPtr, RandomAnimation self) { return dbl(field(cPtr, "Length")); }
  public static void RandomAnimation_Length_set(long cPtr, RandomAnimation self, double value) { set(cPtr, "Length", value); }
  public static double RandomAnimation_MaxInterval_get(long cPtr, RandomAnimation self) { return dbl(field(cPtr, "MaxInterval")); }
  public static void RandomAnimation_MaxInterval_set(long cPtr, RandomAnimation self, double value) { set(cPtr, "MaxInterval", value); }
  public static double RandomAnimation_MaxValue_get(long cPtr, RandomAnimation self) { return dbl(field(cPtr, "MaxValue")); }
  public static void RandomAnimation_MaxValue_set(long cPtr, RandomAnimation self, double value) { set(cPtr, "MaxValue", value); }
  public static double RandomAnimation_MinInterval_get(long cPtr, RandomAnimation self) { return dbl(field(cPtr, "MinInterval")); }
  public static void RandomAnimation_MinInterval_set(long cPtr, RandomAnimation self, double value) { set(cPtr, "MinInterval", value); }
  public static double RandomAnimation_MinValue_get(long cPtr, RandomAnimation self) { return dbl(field(cPtr, "MinValue")); }
  public static void RandomAnimation_MinValue_set(long cPtr, RandomAnimation self, double value) { set(cPtr, "MinValue", value); }
  public static long RandomAnimation_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void RandomAnimation_Serialize(long cPtr, RandomAnimation self, long nodePtr) { throw unsupported("RandomAnimation_Serialize"); }
  public static void RandomAnimation_SetLength(long cPtr, RandomAnimation self, double value) { set(cPtr, "Length", value); }
  public static void RandomAnimation_SetMaxInterval(long cPtr, RandomAnimation self, double value) { set(cPtr, "MaxInterval", value); }
  public static void RandomAnimation_SetMaxValue(long cPtr, RandomAnimation self, double value) { set(cPtr, "MaxValue", value); }
  public static void RandomAnimation_SetMinInterval(long cPtr, RandomAnimation self, double value) { set(cPtr, "MinInterval", value); }
  public static void RandomAnimation_SetMinValue(long cPtr, RandomAnimation self, double value) { set(cPtr, "MinValue", value); }
  public static void RandomAnimation_SetTweenType(long cPtr, RandomAnimation self, int value) { set(cPtr, "TweenType", value); }
  public static int RandomAnimation_TweenType_get(long cPtr, RandomAnimation self) { return integer(field(cPtr, "TweenType")); }
  public static void RandomAnimation_TweenType_set(long cPtr, RandomAnimation self, int value) { set(cPtr, "TweenType", value); }
  public static void RandomAnimation_UpdateValue(long cPtr, RandomAnimation self, long valPtr, double timeElapsedS) { throw unsupported("RandomAnimation_UpdateValue"); }
  public static String RandomAnimation_type_get() { return "huestream.RandomAnimation"; }
  public static String RepeatableAnimation_AttributeRepeatTimes_get() { return attribute("RepeatableAnimation", "RepeatTimes"); }
  public static void RepeatableAnimation_AttributeRepeatTimes_set(String value) { setStatic("RepeatableAnimation", "AttributeRepeatTimes", value); }
  public static void RepeatableAnimation_Deserialize(long cPtr, RepeatableAnimation self, long stateObjectPtr) { throw unsupported("RepeatableAnimation_Deserialize"); }
  public static double RepeatableAnimation_GetRepeatTimes(long cPtr, RepeatableAnimation self) { return dbl(field(cPtr, "RepeatTimes")); }
  public static double RepeatableAnimation_GetTotalLength(long cPtr, RepeatableAnimation self) { throw unsupported("RepeatableAnimation_GetTotalLength"); }
  public static boolean RepeatableAnimation_IsEndless(long cPtr, RepeatableAnimation self) { throw unsupported("RepeatableAnimation_IsEndless"); }
  public static void RepeatableAnimation_OnMarkerUpdate(long cPtr, RepeatableAnimation self) { throw unsupported("RepeatableAnimation_OnMarkerUpdate"); }
  public static double RepeatableAnimation_RepeatTimes_get(long cPtr, RepeatableAnimation self) { return dbl(field(cPtr, "RepeatTimes")); }
  public static void RepeatableAnimation_RepeatTimes_set(long cPtr, RepeatableAnimation self, double value) { set(cPtr, "RepeatTimes", value); }
  public static long RepeatableAnimation_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void RepeatableAnimation_Serialize(long cPtr, RepeatableAnimation self, long nodePtr) { throw unsupported("RepeatableAnimation_Serialize"); }
  public static void RepeatableAnimation_SetRepeatTimes(long cPtr, RepeatableAnimation self, double value) { set(cPtr, "RepeatTimes", value); }
  public static long SequenceAnimation_SWIGSmartPtrUpcast(long cPtr) { return handle(obj(cPtr)); }
  public static void Serializable_Deserialize(long cPtr, Serializable self, long nodePtr) { throw unsupported("Serializable_Deserialize"); }
  public static String Serializable_GetTypeName(long cPtr, Serializable self) { return "huestream." + ((Native) obj(cPtr)).type; }
  public static void Serializable_Serialize(long cPtr, Serializable self, long nodePtr) { throw unsupported("Serializable_Serialize"); }
  public static void delete_Action(long cPtr) { release(cPtr); }
  public static void delete_ActionVector(long cPtr) { release(cPtr); }
  public static void delete_Animation(long cPtr) { release(cPtr); }
  public static void delete_AnimationEffect(long cPtr) { release(cPtr); }
  public static void delete_AnimationEffectVector(long cPtr) { release(cPtr); }
  public static void delete_AnimationVector(long cPtr) { release(cPtr); }
  public static void delete_AppSettings(long cPtr) { release(cPtr); }
  public static void delete_Area(long cPtr) { release(cPtr); }
  public static void delete_AreaEffect(long cPtr) { release(cPtr); }
  public static void delete_AreaVector(long cPtr) { release(cPtr); }
  public static void delete_Bridge(long cPtr) { release(cPtr); }
  public static void delete_Channel(long cPtr) { release(cPtr); }
  public static void delete_ChannelVector(long cPtr) { release(cPtr); }
  public static void delete_Color(long cPtr) { release(cPtr); }
  public static void delete_ColorAnimationEffect(long cPtr) { release(cPtr); }
  public static void delete_Config(long cPtr) { release(cPtr); }
  public static void delete_ConstantAnimation(long cPtr) { release(cPtr); }
  public static void delete_Effect(long cPtr) { release(cPtr); }
  public static void delete_FeedbackMessage(long cPtr) { release(cPtr); }
  public static void delete_Group(long cPtr) { release(cPtr); }
  public static void delete_HueStream(long cPtr) { release(cPtr); }
  public static void delete_HueStreamData(long cPtr) { release(cPtr); }
  public static void delete_IArea(long cPtr) { release(cPtr); }
  public static void delete_IBasicGroupLightController(long cPtr) { release(cPtr); }
  public static void delete_IBridgeAuthenticator(long cPtr) { release(cPtr); }
  public static void delete_IBridgeHttpClient(long cPtr) { release(cPtr); }
  public static void delete_IBridgeSearcher(long cPtr) { release(cPtr); }
  public static void delete_IBridgeStorageAccessor(long cPtr) { release(cPtr); }
  public static void delete_IConnect(long cPtr) { release(cPtr); }
  public static void delete_IConnectionFlow(long cPtr) { release(cPtr); }
  public static void delete_IFeedbackMessageHandler(long cPtr) { release(cPtr); }
  public static void delete_ITimeProvider(long cPtr) { release(cPtr); }
  public static void delete_Light(long cPtr) { release(cPtr); }
  public static void delete_LightIteratorEffect(long cPtr) { release(cPtr); }
  public static void delete_Location(long cPtr) { release(cPtr); }
  public static void delete_PersistenceEncryptionKey(long cPtr) { release(cPtr); }
  public static void delete_ProtocolSerializer(long cPtr) { release(cPtr); }
  public static void delete_RadialEffect(long cPtr) { release(cPtr); }
  public static void delete_RandomAnimation(long cPtr) { release(cPtr); }
  public static void delete_RepeatableAnimation(long cPtr) { release(cPtr); }
  public static void delete_SequenceAnimation(long cPtr) { release(cPtr); }
  public static void delete_Serializable(long cPtr) { release(cPtr); }
  public static long new_ActionVector__SWIG_0() { return handle(create("ActionVector")); }
  public static long new_ActionVector__SWIG_1(long count) {
    Native vector = create("ActionVector");
    // The vector holds count null entries, which get() turns into handle 0.
    for (long i = 0; i < count; i++) items(vector).add(null);
    return handle(vector);
  }

  public static long new_Action__SWIG_0() { return handle(create("Action")); }
  public static long new_Action__SWIG_1(String name, long startPosition, long effectPtr, AnimationEffect effect, long endPosition, long length) { return handle(create("Action", "Name", name, "StartPosition", startPosition, "Effect", obj(effectPtr), "EndPosition", endPosition, "Length", length)); }
  public static long new_Action__SWIG_2(String name, long startPosition, long effectPtr, AnimationEffect effect, long endPosition) { return handle(create("Action", "Name", name, "StartPosition", startPosition, "Effect", obj(effectPtr), "EndPosition", endPosition)); }
  public static long new_AnimationEffectVector__SWIG_0() { return handle(create("AnimationEffectVector")); }
  public static long new_AnimationEffectVector__SWIG_1(long count) {
    Native vector = create("AnimationEffectVector");
    for (long i = 0; i < count; i++) items(vector).add(null);
    return handle(vector);
  }

  public static long new_AnimationVector__SWIG_0() { return handle(create("AnimationVector")); }
  public static long new_AnimationVector__SWIG_1(long count) {
    Native vector = create("AnimationVector");
    for (long i = 0; i < count; i++) items(vector).add(null);
    return handle(vector);
  }

  public static long new_AreaEffect__SWIG_0(String name, long lightSource, boolean combine) { return handle(create("AreaEffect", "Name", name, "LightSource", lightSource, "Combine", combine)); }
  public static long new_AreaEffect__SWIG_1(String name, long lightSource) { return handle(create("AreaEffect", "Name", name, "LightSource", lightSource)); }
  public static long new_AreaEffect__SWIG_2(String name) { return handle(create("AreaEffect", "Name", name)); }
  public static long new_AreaEffect__SWIG_3() { return handle(create("AreaEffect")); }
  public static long new_AreaVector__SWIG_0() { return handle(create("AreaVector")); }
  public static long new_AreaVector__SWIG_1(long n) {
    Native vector = create("AreaVector");
    for (long i = 0; i < n; i++) items(vector).add(null);
    return handle(vector);
  }

  public static long new_Area__SWIG_0() { return handle(create("Area")); }
  public static long new_Area__SWIG_3(long topLeftPtr, Location topLeft, long bottomRightPtr, Location bottomRight, String name, boolean inverted) { return handle(create("Area", "TopLeft", obj(topLeftPtr), "BottomRight", obj(bottomRightPtr), "Name", name, "Inverted", inverted)); }
  public static long new_Area__SWIG_4(long topLeftPtr, Location topLeft, long bottomRightPtr, Location bottomRight, String name) { return handle(create("Area", "TopLeft", obj(topLeftPtr), "BottomRight", obj(bottomRightPtr), "Name", name)); }
  public static long new_ChannelVector__SWIG_0() { return handle(create("ChannelVector")); }
  public static long new_ChannelVector__SWIG_1(long n) {
    Native vector = create("ChannelVector");
    for (long i = 0; i < n; i++) items(vector).add(null);
    return handle(vector);
  }

  public static long new_Channel__SWIG_0(long positionPtr, Location position, long rPtr, Animation r, long gPtr, Animation g, long bPtr, Animation b, long aPtr, Animation a) { return handle(create("Channel", "Position", obj(positionPtr), "R", obj(rPtr), "G", obj(gPtr), "B", obj(bPtr), "A", obj(aPtr))); }
  public static long new_Channel__SWIG_1() { return handle(create("Channel")); }
  public static long new_Color__SWIG_0() { return handle(create("Color")); }
  public static long new_Color__SWIG_1(double r, double g, double b) { return handle(create("Color", "R", r, "G", g, "B", b)); }
  public static long new_Color__SWIG_3(long YxyInPtr, double Ynorm, double scale) { return handle(create("Color", "YxyIn", obj(YxyInPtr), "Ynorm", Ynorm, "Scale", scale)); }
  public static long new_Color__SWIG_4(long RGBInPtr, double scale) { return handle(create("Color", "RGBIn", obj(RGBInPtr), "Scale", scale)); }
  public static long new_Color__SWIG_5(int colorHex, double a, double brightness) { return handle(create("Color", "ColorHex", colorHex, "A", a, "Brightness", brightness)); }
  public static long new_LightIteratorEffect__SWIG_0(String id, long numberOfHandles, int order, int mode, double offset, boolean invertOrder, boolean preamble) { return handle(create("LightIteratorEffect", "Id", id, "NumberOfHandles", numberOfHandles, "Order", order, "Mode", mode, "Offset", offset, "InvertOrder", invertOrder, "Preamble", preamble)); }
  public static long new_LightIteratorEffect__SWIG_1(String id, long numberOfHandles, int order, int mode, double offset, boolean invertOrder) { return handle(create("LightIteratorEffect", "Id", id, "NumberOfHandles", numberOfHandles, "Order", order, "Mode", mode, "Offset", offset, "InvertOrder", invertOrder)); }
  public static long new_LightIteratorEffect__SWIG_2(String id, long numberOfHandles, int order, int mode, double offset) { return handle(create("LightIteratorEffect", "Id", id, "NumberOfHandles", numberOfHandles, "Order", order, "Mode", mode, "Offset", offset)); }
  public static long new_LightIteratorEffect__SWIG_3(String id, long numberOfHandles, int order, int mode) { return handle(create("LightIteratorEffect", "Id", id, "NumberOfHandles", numberOfHandles, "Order", order, "Mode", mode)); }
  public static long new_LightIteratorEffect__SWIG_4(String id, long numberOfHandles, int order) { return handle(create("LightIteratorEffect", "Id", id, "NumberOfHandles", numberOfHandles, "Order", order)); }
  public static long new_LightIteratorEffect__SWIG_5(String id, long numberOfHandles) { return handle(create("LightIteratorEffect", "Id", id, "NumberOfHandles", numberOfHandles)); }
  public static long new_LightIteratorEffect__SWIG_6(String id) { return handle(create("LightIteratorEffect", "Id", id)); }
  public static long new_LightIteratorEffect__SWIG_7() { return handle(create("LightIteratorEffect")); }
  public static long new_Light__SWIG_0() { return handle(create("Light")); }
  public static long new_Light__SWIG_1(String id, long positionPtr, Location position, String name, String model, String archetype, boolean on, boolean reachable) { return handle(create("Light", "Id", id, "Position", obj(positionPtr), "Name", name, "Model", model, "Archetype", archetype, "On", on, "Reachable", reachable)); }
  public static long new_Light__SWIG_2(String id, long positionPtr, Location position, String name, String model, String archetype, boolean on) { return handle(create("Light", "Id", id, "Position", obj(positionPtr), "Name", name, "Model", model, "Archetype", archetype, "On", on)); }
  public static long new_Light__SWIG_3(String id, long positionPtr, Location position, String name, String model, String archetype) { return handle(create("Light", "Id", id, "Position", obj(positionPtr), "Name", name, "Model", model, "Archetype", archetype)); }
  public static long new_Light__SWIG_4(String id, long positionPtr, Location position, String name, String model) { return handle(create("Light", "Id", id, "Position", obj(positionPtr), "Name", name, "Model", model)); }
  public static long new_Light__SWIG_5(String id, long positionPtr, Location position, String name) { return handle(create("Light", "Id", id, "Position", obj(positionPtr), "Name", name)); }
  public static long new_Light__SWIG_6(String id, long positionPtr, Location position) { return handle(create("Light", "Id", id, "Position", obj(positionPtr))); }
  public static long new_PersistenceEncryptionKey(String key) { return handle(create("PersistenceEncryptionKey", "Key", key)); }
  public static long new_ProtocolSerializer(long optionsPtr) { return handle(create("ProtocolSerializer", "Options", obj(optionsPtr))); }
  public static long new_RadialEffect__SWIG_0(String id, long startTime) { return handle(create("RadialEffect", "Id", id, "StartTime", startTime)); }
  public static long new_RadialEffect__SWIG_1(String id) { return handle(create("RadialEffect", "Id", id)); }
  public static long new_RadialEffect__SWIG_2() { return handle(create("RadialEffect")); }
  public static long new_RandomAnimation__SWIG_0() { return handle(create("RandomAnimation")); }
  public static long new_RandomAnimation__SWIG_1(double minValue, double maxValue, double minInterval, double maxInterval, int tweenType, double length) { return handle(create("RandomAnimation", "MinValue", minValue, "MaxValue", maxValue, "MinInterval", minInterval, "MaxInterval", maxInterval, "TweenType", tweenType, "Length", length)); }
  public static long new_RandomAnimation__SWIG_2(double minValue, double maxValue, double minInterval, double maxInterval, int tweenType) { return handle(create("RandomAnimation", "MinValue", minValue, "MaxValue", maxValue, "MinInterval", minInterval, "MaxInterval", maxInterval, "TweenType", tweenType)); }
}
