/*
 * Runs the BLE link to the head unit as one shared instance. scanAndConnect starts a scan filtered
 * on the head unit's service, the first result opens GATT, service discovery finds the
 * characteristic, and a descriptor write turns on its notifications; that write's callback marks
 * the link connected and sends the startup request. Outgoing frames from writeValue wait in a
 * queue that writeNext drains one write at a time, with onCharacteristicWrite releasing the next.
 * Incoming notifications go to resolve, which routes them by group byte to ControlParser's
 * parsers. disconnect clears the link state and the queue, and runs when GATT reports the current
 * connection dropped.
 */
package com.obdetia.jlink2.model.bluetoothLE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.utils.AppConfig;
import com.obdetia.jlink2.utils.LogUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

/**
 * The BLE link to the head unit: one GATT service with one characteristic that takes the app's
 * writes and notifies the head unit's replies. A frame, both ways, is the group, the command,
 * the data length n and n data bytes.
 */
@SuppressWarnings("MissingPermission")
public class BluetoothLEManager {

    private static final String TAG = "BluetoothLEManager";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static BluetoothLEManager singleton;

    /**
     * Application context, kept for connectGatt in the scan callback so no screen is held by the
     * link.
     */
    private Context context;
    private BluetoothLeScanner scanner;
    /**
     * Set from the first scan result until disconnect; onScanResult checks it to ignore later
     * results once a connection has been opened.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Set once services are discovered; writeNext loads each outgoing frame into it.
     */
    private BluetoothGattCharacteristic characteristic;
    /**
     * True only from the notification descriptor write until disconnect; set from GATT callbacks
     * and read by callers of writeValue on other threads, hence volatile.
     */
    private volatile boolean connected = false;

    /**
     * Android takes one GATT write at a time: frames wait here until the last one is written.
     */
    private final Queue<byte[]> queue = new LinkedList<>();
    /**
     * True from the moment a frame is taken off the queue until its onCharacteristicWrite or a
     * refused write; only read or changed under the queue lock.
     */
    private boolean writing = false;

    /**
     * Checks once without the lock for speed and again inside it, so two threads arriving together
     * still create one instance.
     */
    public static BluetoothLEManager getInstance() {
        if (singleton == null) {
            synchronized (BluetoothLEManager.class) {
                if (singleton == null) {
                    singleton = new BluetoothLEManager();
                }
            }
        }
        return singleton;
    }

    /**
     * Scans for the head unit's service and connects to the first head unit found. The link is
     * up once notifications are on; the startup request then goes out.
     */
    public void scanAndConnect(Context context) {
        // getApplicationContext so the passed screen is not kept alive by the manager.
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        scanner = manager.getAdapter().getBluetoothLeScanner();
        // Only devices advertising AppConfig.SERVICE_UUID are reported, so any result is taken as
        // a head unit.
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(AppConfig.SERVICE_UUID)).build();
        scanner.startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), scanCallback);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Looks at the A2DP profile, which is separate from the GATT link; false when the device has
     * no Bluetooth adapter.
     */
    public boolean checkA2DPConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null
                && adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Fields are cleared before the GATT is closed so a writeNext running meanwhile finds no gatt
     * and stops; resetting writing lets a later connection write again, and queued frames are
     * dropped.
     */
    public void disconnect() {
        BluetoothGatt gatt = bluetoothGatt;
        bluetoothGatt = null;
        characteristic = null;
        connected = false;
        synchronized (queue) {
            queue.clear();
            writing = false;
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * Sends one frame; data may be null or empty. Nothing goes out while the link is down.
     */
    public void writeValue(byte group, byte cmd, byte... data) {
        // Example: writeValue(1, 14, 0x00, 0x01) builds {1, 14, 2, 0x00, 0x01}; with null or no
        // data the frame is just {group, cmd, 0}.
        int length = data == null ? 0 : data.length;
        byte[] frame = new byte[3 + length];
        frame[0] = group;
        frame[1] = cmd;
        frame[2] = (byte) length;
        if (length > 0) {
            System.arraycopy(data, 0, frame, 3, length);
        }
        // The frame is built before this check so a dropped frame can still be logged in full.
        if (!connected) {
            LogUtils.d(TAG, "not connected, dropped " + Arrays.toString(frame));
            return;
        }
        synchronized (queue) {
            queue.add(frame);
        }
        // If a write is already in flight writeNext returns at once, and this frame goes out later
        // from onCharacteristicWrite.
        writeNext();
    }

    private void writeNext() {
        byte[] frame;
        BluetoothGatt gatt = bluetoothGatt;
        synchronized (queue) {
            // Taking the frame and setting writing under one lock keeps two threads from starting
            // writes together.
            if (writing || gatt == null || queue.isEmpty()) {
                return;
            }
            frame = queue.poll();
            writing = true;
        }
        characteristic.setValue(frame);
        // A false return means no write started and no onCharacteristicWrite will follow, so
        // writing is cleared here; the failed frame is not retried and the rest of the queue waits
        // for the next writeValue.
        if (!gatt.writeCharacteristic(characteristic)) {
            LogUtils.e("write failed " + Arrays.toString(frame));
            synchronized (queue) {
                writing = false;
            }
        }
    }

    /**
     * Hands a frame from the head unit to the parser of its group.
     */
    private void resolve(byte[] frame) {
        // Frames shorter than the three header bytes are ignored.
        if (frame == null || frame.length < 3) {
            return;
        }
        byte cmd = frame[1];
        // The length byte is read unsigned and capped by the bytes actually present: a frame {1,
        // 16, 10, 'a', 'b'} declares 10 but yields length 2 and data "ab".
        int length = Math.min(frame[2] & 0xFF, frame.length - 3);
        byte[] data = Arrays.copyOfRange(frame, 3, 3 + length);
        ControlParser parser = ControlParser.getInstance();
        // The group byte picks the parser; groups not listed, such as 6, 8 or 9, are only logged.
        switch (frame[0]) {
            case 1:
                parser.general().resolve(cmd, data, (byte) length);
                break;
            case 2:
                parser.radio().resolve(cmd, data, (byte) length);
                break;
            case 3:
                parser.media().resolve(cmd, data, (byte) length);
                break;
            case 4:
                parser.mode().resolve(cmd, data, (byte) length);
                break;
            case 5:
                parser.disc().resolve(cmd, data, (byte) length);
                break;
            case 7:
                parser.way().resolve(cmd, data, (byte) length);
                break;
            case 10:
                parser.system().resolve(cmd, data, (byte) length);
                break;
            case 11:
                parser.info().resolve(cmd, data, (byte) length);
                break;
            default:
                LogUtils.d(TAG, "unknown group " + frame[0]);
                break;
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results can still arrive after the first one; once a connection was opened they are
            // ignored.
            if (bluetoothGatt != null) {
                return;
            }
            scanner.stopScan(this);
            LogUtils.d(TAG, "head unit found: " + result.getDevice().getAddress());
            bluetoothGatt = result.getDevice().connectGatt(context, false, gattCallback);
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The characteristic is found only after discovery, which continues in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Only a drop of the current connection resets the link, so a late callback from
                // an older GATT leaves a newer one alone.
                if (gatt == bluetoothGatt) {
                    disconnect();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Without the service the link never becomes connected and writeValue keeps dropping
            // frames.
            BluetoothGattService service = gatt.getService(AppConfig.SERVICE_UUID);
            if (service == null) {
                LogUtils.e("the head unit's service is missing");
                return;
            }
            characteristic = service.getCharacteristic(AppConfig.CHARACTERISTIC_UUID);
            // setCharacteristicNotification only enables delivery on the phone; the client config
            // descriptor write below asks the head unit to send notifications.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(AppConfig.CLIENT_CONFIG_UUID);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // connected is set here rather than on connection, so no frame goes out before replies
            // can come back as notifications.
            connected = true;
            // startup request; GeneralParser asks for the rest when the reply comes
            ControlParser.getInstance().general().request((byte) 1);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            // Frees the single write slot and sends the next queued frame, so the queue drains one
            // callback at a time until empty.
            synchronized (queue) {
                writing = false;
            }
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
            // Each notified value is handled as one whole frame.
            resolve(c.getValue());
        }
    };
}
