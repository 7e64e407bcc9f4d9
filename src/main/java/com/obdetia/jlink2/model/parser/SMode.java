/*
 * Lists the source modes that ModeParser stores in Mode.ModeType, each tied to a number from -1
 * for none to 12 for weather. getValue and valueOf convert between constant and int through
 * explicit switches rather than the code field. The two directions therefore stay inverse only
 * while both switches and the constructor arguments agree.
 */
package com.obdetia.jlink2.model.parser;

public enum SMode {
    MODE_NONE(-1),
    MODE_RADIO(0x0),
    MODE_DISC(0x1),
    MODE_USB(0x2),
    MODE_USB2(0x3),
    MODE_SD(0x4),
    MODE_BLUETOOTH(0x5),
    MODE_IPOD(0x6),
    MODE_PANDORA(0x7),
    MODE_AUXIN(0x8),
    MODE_AUXIN2(0x9),
    MODE_VIDEO(0x0A),
    MODE_SIRIUSXM(0x0B),
    MODE_WEATHER(0x0C);

    /**
     * The -1 initializer is always replaced by the constructor argument.
     */
    private int code = -1;

    SMode(int code){
        this.code = code;
    }

    /**
     * Returns the same number each constant was built with; MODE_VIDEO gives 10. A null argument
     * throws NullPointerException, since Java's switch on an enum dereferences it.
     */
    public static int getValue(SMode p){
        int tmp = -1;
        switch (p){
            case MODE_NONE:
                tmp = -1;
                break;
            case MODE_RADIO:
                tmp = 0;
                break;
            case MODE_DISC:
                tmp = 1;
                break;
            case MODE_USB:
                tmp = 2;
                break;
            case MODE_USB2:
                tmp = 3;
                break;
            case MODE_SD:
                tmp = 4;
                break;
            case MODE_BLUETOOTH:
                tmp = 5;
                break;
            case MODE_IPOD:
                tmp = 6;
                break;
            case MODE_PANDORA:
                tmp = 7;
                break;
            case MODE_AUXIN:
                tmp = 8;
                break;
            case MODE_AUXIN2:
                tmp = 9;
                break;
            case MODE_VIDEO:
                tmp = 10;
                break;
            case MODE_SIRIUSXM:
                tmp = 11;
                break;
            case MODE_WEATHER:
                tmp = 12;
                break;
        }
        return tmp;
    }

    /**
     * This overloads the built-in valueOf(String) with an int lookup. Any int outside -1 to 12
     * falls through to MODE_NONE, so valueOf(13) and valueOf(-1) both give MODE_NONE, while
     * valueOf(getValue(m)) returns m for every constant.
     */
    public static SMode valueOf(int value){
        SMode tmp = SMode.MODE_NONE;
        switch (value){
            case -1:
                tmp = SMode.MODE_NONE;
                break;
            case 0:
                tmp = SMode.MODE_RADIO;
                break;
            case 1:
                tmp = SMode.MODE_DISC;
                break;
            case 2:
                tmp = SMode.MODE_USB;
                break;
            case 3:
                tmp = SMode.MODE_USB2;
                break;
            case 4:
                tmp = SMode.MODE_SD;
                break;
            case 5:
                tmp = SMode.MODE_BLUETOOTH;
                break;
            case 6:
                tmp = SMode.MODE_IPOD;
                break;
            case 7:
                tmp = SMode.MODE_PANDORA;
                break;
            case 8:
                tmp = SMode.MODE_AUXIN;
                break;
            case 9:
                tmp = SMode.MODE_AUXIN2;
                break;
            case 10:
                tmp = SMode.MODE_VIDEO;
                break;
            case 11:
                tmp = SMode.MODE_SIRIUSXM;
                break;
            case 12:
                tmp = SMode.MODE_WEATHER;
                break;

        }
        return tmp;
    }

}
