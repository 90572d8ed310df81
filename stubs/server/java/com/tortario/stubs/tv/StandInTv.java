/*
 * Stand-in for a smart TV that shows the spells cast nearby, a device that can't be had here: it
 * listens on UDP port 8888 of this machine, where the app broadcasts one message per cast
 * ("spell:<name>:<house>:<patronus>"), and keeps each message it receives.
 */
package com.tortario.stubs.tv;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInTv {

  public static final int PORT = 8888;

  private final DatagramSocket socket;
  public final List<String> received = new CopyOnWriteArrayList<>();

  private StandInTv(DatagramSocket socket) {
    this.socket = socket;
  }

  /** Listens on every address of this machine, so the subnet broadcast reaches it. */
  public static StandInTv start() throws SocketException {
    DatagramSocket socket = new DatagramSocket(null);
    socket.setReuseAddress(true);
    socket.bind(new InetSocketAddress(PORT));
    StandInTv tv = new StandInTv(socket);
    Thread listener = new Thread(tv::listen, "stand-in-tv");
    listener.setDaemon(true);
    listener.start();
    return tv;
  }

  public void stop() {
    socket.close();
  }

  private void listen() {
    byte[] buffer = new byte[1024];
    while (!socket.isClosed()) {
      try {
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        received.add(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
      } catch (IOException closed) {
        return;
      }
    }
  }
}
