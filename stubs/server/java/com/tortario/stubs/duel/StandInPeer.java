/*
 * Stand-in for the other player of a duel, another device on the local network that can't be had
 * here. It speaks the duel's newline-delimited JSON messages over TCP on this machine and plays its
 * side: it joins the app's game (join request, ready) or hosts one (accepts or declines the join,
 * gets ready, runs the rounds with the spell it is given: countdown, reveal, casting, round and duel
 * results, first to three; rematch), and casts that spell when told to. Every message the app sent
 * it is recorded. The Nsd shadow below, registered in robolectric.properties, stands in for the
 * local network's service discovery (DNS-SD) that Android's NsdManager does: it keeps the services
 * registered on this machine, the app's and the peer's, reports them to discoveries and resolves
 * them to this machine's address and their port.
 */
package com.tortario.stubs.duel;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNsdManager;

public final class StandInPeer {

  static final String SERVICE_TYPE = "_magicCasterDueling._tcp";
  /** Time between two messages, as a player's device takes to show each step. */
  static final long PAUSE = 700;

  /** The services registered on the local network, by their registration. */
  private static final Map<Object, NsdServiceInfo> NETWORK = new ConcurrentHashMap<>();
  /**
   * The app (Application) each of the app's registrations belongs to. A test starts the app anew
   * where a device would start a new process; an earlier app's registrations are no longer on
   * the network.
   */
  private static final Map<Object, Object> APPS = new ConcurrentHashMap<>();
  /** The discoveries running, with the service type each looks for. */
  private static final Map<NsdManager.DiscoveryListener, String> DISCOVERIES = new ConcurrentHashMap<>();
  /** NsdManager answers on its own thread. */
  private static final ExecutorService NSD = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "stand-in-nsd");
    thread.setDaemon(true);
    return thread;
  });

  /** Every message the app sent this peer, in order. */
  public final List<JsonObject> received = new CopyOnWriteArrayList<>();
  /** Whether this peer, as the host, accepts the next join request. */
  public volatile boolean accept = true;
  /** The spell this peer, as the host, reveals each round, as the messages name it. */
  public volatile String spell = "expelliarmus";

  private final JsonObject participant = new JsonObject();
  private final Object app = RuntimeEnvironment.getApplication();
  private final ExecutorService play = Executors.newSingleThreadExecutor();
  /** Round outcomes, as the host waits for them: true when the host (this peer) cast first. */
  private final BlockingQueue<Boolean> outcomes = new LinkedBlockingQueue<>();
  private volatile ServerSocket serverSocket;
  private volatile Socket socket;
  private volatile PrintWriter out;
  private volatile boolean host;
  private volatile String roundSpell;

  public StandInPeer(String firstName, String fullName, int level, String house) {
    participant.addProperty("firstName", firstName);
    participant.addProperty("fullName", fullName);
    participant.addProperty("level", level);
    participant.addProperty("house", house);
    participant.addProperty("avatar", "wingedKey");
    participant.addProperty("wandType", "oak");
  }

  /** Hosts a game: registers it on the local network and takes one player at a time. */
  public StandInPeer host() throws IOException {
    host = true;
    serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    NsdServiceInfo info = new NsdServiceInfo();
    info.setServiceName("Magic Caster Dueling");
    info.setServiceType(SERVICE_TYPE);
    info.setPort(serverSocket.getLocalPort());
    info.setAttribute("fullname", participant.get("fullName").getAsString());
    info.setAttribute("firstname", participant.get("firstName").getAsString());
    info.setAttribute("level", participant.get("level").getAsString());
    info.setAttribute("house", participant.get("house").getAsString());
    register(this, info);
    thread(() -> {
      while (!serverSocket.isClosed()) read(serverSocket.accept());
    });
    return this;
  }

  /** Finds the game the app registered on the local network, connects and asks to join. */
  public StandInPeer join() {
    thread(() -> {
      NsdServiceInfo game = null;
      for (int i = 0; i < 300 && game == null; i++) {
        for (Map.Entry<Object, NsdServiceInfo> entry : NETWORK.entrySet()) {
          if (APPS.get(entry.getKey()) == app && entry.getValue().getServiceType().startsWith(SERVICE_TYPE)) game = entry.getValue();
        }
        if (game == null) Thread.sleep(100);
      }
      Socket joined = new Socket(InetAddress.getLoopbackAddress(), game.getPort());
      send(joined, "joinRequest", withParticipant());
      read(joined);
    });
    return this;
  }

  /** Casts the round's spell, successfully. */
  public void cast() {
    if (host) {
      outcomes.add(true);
    } else {
      JsonObject didCast = new JsonObject();
      didCast.addProperty("spell", roundSpell);
      didCast.addProperty("success", true);
      send("didCast", didCast);
    }
  }

  /** The names of the messages the app sent, in order. */
  public List<String> names() {
    List<String> names = new CopyOnWriteArrayList<>();
    for (JsonObject message : received) names.add(message.keySet().iterator().next());
    return names;
  }

  /** Leaves the local network and closes the connections. */
  public void stop() throws IOException {
    NETWORK.clear();
    APPS.clear();
    DISCOVERIES.clear();
    play.shutdownNow();
    if (socket != null) socket.close();
    if (serverSocket != null) serverSocket.close();
  }

  private JsonObject withParticipant() {
    JsonObject body = new JsonObject();
    body.add("participant", participant);
    return body;
  }

  /** Reads the app's messages from this connection until it closes, and answers them. */
  private void read(Socket connection) throws IOException {
    socket = connection;
    out = new PrintWriter(connection.getOutputStream(), true);
    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) {
      JsonObject message = JsonParser.parseString(line).getAsJsonObject();
      String name = message.keySet().iterator().next();
      JsonObject body = message.getAsJsonObject(name);
      switch (name) {
        case "joinRequest":
          if (accept) {
            send("requestAccepted", withParticipant());
          } else {
            send("requestDeclined", new JsonObject());
          }
          break;
        case "requestDeclined":
          // As the app does when its request is declined: it answers in kind and leaves.
          if (!host) {
            send("requestDeclined", new JsonObject());
            connection.close();
          }
          break;
        case "requestAccepted":
        case "acceptRematch":
          later(() -> send("readyForDuel", new JsonObject()));
          break;
        case "readyForDuel":
          later(() -> {
            JsonObject waiting = new JsonObject();
            waiting.addProperty("waitingForHost", false);
            waiting.addProperty("waitingForClient", false);
            send("waitingToStartDuel", waiting);
            playDuel();
          });
          break;
        case "startCasting":
          roundSpell = body.get("spell").getAsString();
          break;
        case "didCast":
          if (body.get("success").getAsBoolean()) outcomes.add(false);
          break;
        case "readyForRematch":
          later(() -> {
            JsonObject waiting = new JsonObject();
            waiting.addProperty("waitingForHost", false);
            waiting.addProperty("waitingForClient", false);
            send("waitingForRematch", waiting);
            Thread.sleep(PAUSE);
            send("acceptRematch", new JsonObject());
          });
          break;
        default:
          break;
      }
      received.add(message);
    }
    connection.close();
  }

  /** The host's side of a duel: rounds until one player has three spells, then the duel's end. */
  private void playDuel() throws InterruptedException {
    JsonArray hostSpells = new JsonArray();
    JsonArray clientSpells = new JsonArray();
    for (int round = 1; hostSpells.size() < 3 && clientSpells.size() < 3; round++) {
      send("startRound", round(round, "score", score(hostSpells, clientSpells)));
      Thread.sleep(4 * PAUSE);
      for (int countdown = 3; countdown > 0; countdown--) {
        send("countdown", round(round, "countdown", countdown));
        Thread.sleep(PAUSE);
      }
      send("revealSpell", round(round, "spell", spell));
      Thread.sleep(2 * PAUSE);
      send("startCasting", round(round, "spell", spell));
      boolean hostWon = outcomes.take();
      (hostWon ? hostSpells : clientSpells).add(spell);
      JsonObject ended = round(round, "score", score(hostSpells, clientSpells));
      ended.addProperty("isHostWinner", hostWon);
      ended.addProperty("spell", spell);
      send("roundEnded", ended);
      Thread.sleep(4 * PAUSE);
    }
    JsonObject ended = new JsonObject();
    ended.add("score", score(hostSpells, clientSpells));
    ended.addProperty("isHostWinner", hostSpells.size() > clientSpells.size());
    send("duelEnded", ended);
  }

  private static JsonObject score(JsonArray hostSpells, JsonArray clientSpells) {
    JsonObject score = new JsonObject();
    score.add("host", hostSpells.deepCopy());
    score.add("opponent", clientSpells.deepCopy());
    return score;
  }

  private static JsonObject round(int round, String key, Object value) {
    JsonObject body = new JsonObject();
    body.addProperty("round", round);
    if (value instanceof JsonObject) body.add(key, (JsonObject) value);
    else if (value instanceof Number) body.addProperty(key, (Number) value);
    else body.addProperty(key, (String) value);
    return body;
  }

  private void send(String name, JsonObject body) {
    send(socket, name, body);
  }

  private void send(Socket connection, String name, JsonObject body) {
    try {
      if (connection != socket || out == null) {
        socket = connection;
        out = new PrintWriter(connection.getOutputStream(), true);
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    JsonObject message = new JsonObject();
    message.add(name, body);
    out.println(message);
  }

  private interface Step {
    void run() throws Exception;
  }

  private static void thread(Step step) {
    Thread thread = new Thread(() -> {
      try {
        step.run();
      } catch (Exception closed) {
        // The connection closed: the other side left.
      }
    }, "stand-in-peer");
    thread.setDaemon(true);
    thread.start();
  }

  /** Runs a step of play after a pause, one step at a time. */
  private void later(Step step) {
    play.execute(() -> {
      try {
        Thread.sleep(PAUSE);
        step.run();
      } catch (Exception stopped) {
        // The duel stopped.
      }
    });
  }

  /** The services on the network for this app: the peer's and the app's own. */
  private static Iterable<NsdServiceInfo> network(Object app) {
    List<NsdServiceInfo> services = new java.util.ArrayList<>();
    for (Map.Entry<Object, NsdServiceInfo> entry : NETWORK.entrySet()) {
      if (APPS.getOrDefault(entry.getKey(), app) == app) services.add(entry.getValue());
    }
    return services;
  }

  private static void register(Object registration, NsdServiceInfo info) {
    NETWORK.put(registration, info);
    for (Map.Entry<NsdManager.DiscoveryListener, String> discovery : DISCOVERIES.entrySet()) {
      if (info.getServiceType().startsWith(discovery.getValue())) NSD.execute(() -> discovery.getKey().onServiceFound(found(info)));
    }
  }

  /** A service as discovery reports it: its name and type, not yet its address. */
  private static NsdServiceInfo found(NsdServiceInfo info) {
    NsdServiceInfo found = new NsdServiceInfo();
    found.setServiceName(info.getServiceName());
    found.setServiceType(info.getServiceType());
    return found;
  }

  /** The local network's service discovery, for the app's NsdManager. */
  @Implements(NsdManager.class)
  public static class Nsd extends ShadowNsdManager {

    private final Object app = RuntimeEnvironment.getApplication();

    @Implementation
    @Override
    protected void registerService(NsdServiceInfo info, int protocol, NsdManager.RegistrationListener listener) {
      APPS.put(listener, app);
      register(listener, info);
      NSD.execute(() -> listener.onServiceRegistered(info));
    }

    @Implementation
    @Override
    protected void unregisterService(NsdManager.RegistrationListener listener) {
      NsdServiceInfo info = NETWORK.remove(listener);
      APPS.remove(listener);
      if (info != null) NSD.execute(() -> listener.onServiceUnregistered(info));
    }

    @Implementation
    @Override
    protected void discoverServices(String serviceType, int protocol, NsdManager.DiscoveryListener listener) {
      DISCOVERIES.put(listener, serviceType);
      NSD.execute(() -> {
        listener.onDiscoveryStarted(serviceType);
        for (NsdServiceInfo info : network(app)) {
          if (info.getServiceType().startsWith(serviceType)) listener.onServiceFound(found(info));
        }
      });
    }

    @Implementation
    @Override
    protected void stopServiceDiscovery(NsdManager.DiscoveryListener listener) {
      String serviceType = DISCOVERIES.remove(listener);
      if (serviceType != null) NSD.execute(() -> listener.onDiscoveryStopped(serviceType));
    }

    @Implementation
    @Override
    protected void resolveService(NsdServiceInfo service, NsdManager.ResolveListener listener) {
      NSD.execute(() -> {
        for (NsdServiceInfo info : network(app)) {
          if (info.getServiceName().equals(service.getServiceName())) {
            NsdServiceInfo resolved = new NsdServiceInfo();
            resolved.setServiceName(info.getServiceName());
            resolved.setServiceType(info.getServiceType());
            resolved.setPort(info.getPort());
            resolved.setHost(InetAddress.getLoopbackAddress());
            for (Map.Entry<String, byte[]> attribute : info.getAttributes().entrySet()) {
              resolved.setAttribute(attribute.getKey(), new String(attribute.getValue(), StandardCharsets.UTF_8));
            }
            listener.onServiceResolved(resolved);
            return;
          }
        }
        listener.onResolveFailed(service, NsdManager.FAILURE_INTERNAL_ERROR);
      });
    }
  }
}
