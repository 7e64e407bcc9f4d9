package com.obdetia.jlink2.utils;

import java.util.UUID;

/**
 * Head unit models (as Constants.General.MachineSn reports them) and the BLE link's UUIDs.
 */
public class AppConfig {

    public static final String XDM290BT = "XDM290BT";
    public static final String XDM17BT = "XDM17BT";
    public static final String MCD139BT = "MCD139BT";
    public static final String AXV5000SR = "AXV5000SR";

    /**
     * The firmware version the About screen showed last.
     */
    public static String ABOUT_FWVER = "";

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
