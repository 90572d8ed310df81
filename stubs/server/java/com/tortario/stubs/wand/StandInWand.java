/*
 * Stand-in for the wand, a Bluetooth LE device that can't be had here, at the Android Bluetooth
 * layer that Robolectric shadows, so that the app's own scanner and GATT code run unchanged. It
 * advertises under its name (the LE scanner hands it to every scan whose filters it passes), accepts the connection, offers
 * the wand's service (app-to-wand 0002, wand-to-app 0003) and the battery service, and answers each
 * request as the wand does: product info by index (0x0E), firmware (0x00), the box's address
 * (0x09), pad thresholds as last set (0xDC sets, 0xDD reads), button and IMU calibration done
 * (0xFB, 0xFC). Every write is
 * recorded (macros included). It plays IMU samples and pad grips it is given. The wand box speaks the
 * same protocol: install one at the box address the wand reports, under a name the wand scan skips.
 * The Gatt shadow below is registered in robolectric.properties.
 */
package com.tortario.stubs.wand;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

public final class StandInWand {

  public static final UUID SERVICE = UUID.fromString("57420001-587e-48a0-974c-544d6163c577");
  public static final UUID APP_TO_WAND = UUID.fromString("57420002-587e-48a0-974c-544d6163c577");
  public static final UUID WAND_TO_APP = UUID.fromString("57420003-587e-48a0-974c-544d6163c577");
  static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
  static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
  static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

  private static final Map<String, StandInWand> DEVICES = new ConcurrentHashMap<>();

  public final BluetoothDevice device;
  /** Every message the app wrote to the wand, in order. */
  public final List<byte[]> written = new CopyOnWriteArrayList<>();
  private final String boxAddress;
  private final Handler radio = new Handler(Looper.getMainLooper());
  private volatile BluetoothGatt gatt;
  private volatile int battery = 80;
  /** Each pad threshold slot's value as the app last set it; unset slots read the starting 40. */
  private final Map<Byte, Byte> thresholds = new ConcurrentHashMap<>();

  private StandInWand(BluetoothDevice device, String boxAddress) {
    this.device = device;
    this.boxAddress = boxAddress;
  }

  /** Switches Bluetooth on and puts a wand in range, advertising under the given name. */
  public static StandInWand install(String address, String name, String boxAddress) {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    shadowOf(adapter).setEnabled(true);
    BluetoothDevice device = adapter.getRemoteDevice(address);
    shadowOf(device).setName(name);
    StandInWand wand = new StandInWand(device, boxAddress);
    DEVICES.put(address, wand);
    shadowOf(device).setGattConnectionInterceptor(wand::accept);
    // The advertisement carries the name (complete local name, type 0x09), which scan filters by name match.
    byte[] advert = new byte[name.length() + 2];
    advert[0] = (byte) (name.length() + 1);
    advert[1] = 0x09;
    System.arraycopy(name.getBytes(StandardCharsets.US_ASCII), 0, advert, 2, name.length());
    shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advert), -48, SystemClock.elapsedRealtimeNanos()));
    return wand;
  }

  /** True once the app has connected and not disconnected. */
  public boolean isConnected() {
    return gatt != null && shadowOf(gatt).isConnected();
  }

  /** The messages written that start with the given id. */
  public int count(int id) {
    int n = 0;
    for (byte[] message : written) if (message.length > 0 && (message[0] & 0xFF) == id) n++;
    return n;
  }

  /**
   * Plays IMU samples to the app as the wand streams them (0x2C, checksum, count, then six
   * little-endian shorts a sample, in the order the app's ImuSample reads them: gyroscope x, y, z,
   * then accelerometer x, y, z in 1/2048 g).
   */
  public void playImu(short[]... samples) {
    byte[] packet = new byte[4 + samples.length * 12];
    packet[0] = 0x2C;
    packet[3] = (byte) samples.length;
    int at = 4;
    for (short[] sample : samples) {
      for (short value : sample) {
        packet[at++] = (byte) value;
        packet[at++] = (byte) (value >> 8);
      }
    }
    int sum = 0;
    for (int i = 4; i < packet.length; i++) sum += packet[i] & 0xFF;
    packet[1] = (byte) (sum >> 8);
    packet[2] = (byte) sum;
    notifyApp(packet);
  }

  /** The four pads gripped (true) or let go (false): a button packet, 0x10 and the pad flags. */
  public void grip(boolean gripped) {
    notifyApp(new byte[] {0x10, (byte) (gripped ? 0x0F : 0x00)});
  }

  private void accept(BluetoothGatt newGatt) {
    BluetoothGattService wandService = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    wandService.addCharacteristic(characteristic(APP_TO_WAND, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
    wandService.addCharacteristic(characteristic(WAND_TO_APP, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE));
    BluetoothGattService batteryService = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    batteryService.addCharacteristic(characteristic(BATTERY_LEVEL, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
    for (BluetoothGattService service : new BluetoothGattService[] {wandService, batteryService}) {
      shadowOf(newGatt).addDiscoverableService(service);
      for (BluetoothGattCharacteristic c : service.getCharacteristics()) shadowOf(newGatt).allowCharacteristicNotification(c);
    }
    gatt = newGatt;
    radio.post(newGatt::connect);
  }

  private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
    BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
    c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
    return c;
  }

  private void notifyApp(byte[] packet) {
    BluetoothGatt current = gatt;
    if (current == null) return;
    BluetoothGattCharacteristic out = current.getService(SERVICE).getCharacteristic(WAND_TO_APP);
    radio.post(() -> shadowOf(current).getGattCallback().onCharacteristicChanged(current, out, packet));
  }

  /** What the wand answers to a message from the app. */
  private void answer(byte[] message) {
    written.add(message);
    if (message.length == 0) return;
    switch (message[0] & 0xFF) {
      case 0x0E: notifyApp(productInfo(message[1])); break;
      case 0x00: notifyApp(new byte[] {0x00, 0x07, 0x02, 0x01}); break;
      case 0x09: {
        String[] parts = boxAddress.split(":");
        byte[] packet = new byte[parts.length + 1];
        packet[0] = 0x09;
        for (int i = 0; i < parts.length; i++) packet[parts.length - i] = (byte) Integer.parseInt(parts[i], 16);
        notifyApp(packet);
        break;
      }
      case 0xDC: thresholds.put(message[1], message[2]); break;
      case 0xDD: notifyApp(new byte[] {(byte) 0xDD, message[1], thresholds.getOrDefault(message[1], (byte) 0x28)}); break;
      case 0xFB: notifyApp(new byte[] {(byte) 0xFB}); break;
      case 0xFC: notifyApp(new byte[] {(byte) 0xFC}); break;
      default: break;
    }
  }

  private static byte[] productInfo(byte index) {
    switch (index) {
      case 0: return new byte[] {0x0E, 0, 2, 0, 0, 0};
      case 1: return new byte[] {0x0E, 1, 0x39, 0x30, 0, 0};
      case 4: return text(new byte[] {0x0E, 4}, "WHR-00001"); // a Heroic wand ("HR")
      case 2: return text(new byte[] {0x0E, 2, 0}, "MCW-HER");
      case 3: return text(new byte[] {0x0E, 3, 0}, "MFG-1");
      case 8: return text(new byte[] {0x0E, 8, 0}, "HEROIC");
      case 9: return text(new byte[] {0x0E, 9, 0}, "OAK");
      default: return new byte[] {0x0E, index};
    }
  }

  private static byte[] text(byte[] head, String value) {
    byte[] tail = value.getBytes(StandardCharsets.US_ASCII);
    byte[] packet = new byte[head.length + tail.length];
    System.arraycopy(head, 0, packet, 0, head.length);
    System.arraycopy(tail, 0, packet, head.length, tail.length);
    return packet;
  }

  /** Robolectric's BluetoothGatt with the stand-in devices behind it. */
  @Implements(BluetoothGatt.class)
  public static class Gatt extends ShadowBluetoothGatt {
    @RealObject private BluetoothGatt real;

    private StandInWand wand() {
      return DEVICES.get(real.getDevice().getAddress());
    }

    @Implementation
    @Override
    protected int writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
      if (wand() == null) return super.writeDescriptor(descriptor, value);
      descriptor.setValue(value);
      wand().radio.post(() -> getGattCallback().onDescriptorWrite(real, descriptor, BluetoothGatt.GATT_SUCCESS));
      return BluetoothStatusCodes.SUCCESS;
    }

    @Implementation
    @Override
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
      StandInWand wand = wand();
      if (wand == null) return super.readCharacteristic(characteristic);
      byte[] value = BATTERY_LEVEL.equals(characteristic.getUuid()) ? new byte[] {(byte) wand.battery} : new byte[0];
      wand.radio.post(() -> getGattCallback().onCharacteristicRead(real, characteristic, value, BluetoothGatt.GATT_SUCCESS));
      return true;
    }

    @Implementation
    @Override
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
      int result = super.writeCharacteristic(characteristic, value, writeType);
      StandInWand wand = wand();
      if (wand != null && APP_TO_WAND.equals(characteristic.getUuid())) wand.answer(value.clone());
      return result;
    }
  }
}
