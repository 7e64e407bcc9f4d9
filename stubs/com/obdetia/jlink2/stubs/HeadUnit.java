package com.obdetia.jlink2.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.obdetia.jlink2.utils.AppConfig;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the car head unit, a device that is not rebuilt here. It runs under Robolectric,
 * which shadows the phone's Bluetooth stack: it advertises the head unit's service, offers its
 * one characteristic on the GATT the app opens, records every frame the app writes and sends
 * frames to the app. It answers nothing by itself.
 */
public class HeadUnit {

    public static final String ADDRESS = "00:11:22:33:AA:BB";

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final List<byte[]> written = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private BluetoothGattCallback app;

    public HeadUnit(BluetoothAdapter adapter) {
        this.adapter = adapter;
        this.device = adapter.getRemoteDevice(ADDRESS);
    }

    /**
     * Puts an advertisement of the head unit's service where the app's scan finds it.
     */
    public void advertise() {
        // one AD structure: the complete list of 16-bit service UUIDs, 0xFFE0 (little-endian)
        byte[] record = {3, 0x03, (byte) 0xE0, (byte) 0xFF};
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
    }

    /**
     * Accepts the connection the app opened: offers the service, then reports the link up.
     */
    public void connect() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(AppConfig.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(AppConfig.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(AppConfig.CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written.add(c.getValue().clone());
                app.onCharacteristicWrite(g, c, status);
            }
        });
        shadow.notifyConnection(ADDRESS);
    }

    /**
     * Sends one frame to the app: group, command, data length, data.
     */
    public void send(int group, int cmd, int... data) {
        byte[] frame = new byte[3 + data.length];
        frame[0] = (byte) group;
        frame[1] = (byte) cmd;
        frame[2] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = (byte) data[i];
        }
        characteristic.setValue(frame);
        app.onCharacteristicChanged(gatt, characteristic);
    }

    /**
     * Sends a text field, such as the model name or a title.
     */
    public void send(int group, int cmd, String text) {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        int[] data = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = bytes[i];
        }
        send(group, cmd, data);
    }

    /**
     * The frames the app wrote, in order.
     */
    public List<byte[]> written() {
        return written;
    }
}
