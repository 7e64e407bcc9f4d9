package com.obdetia.jlink2.model.tools;

/**
 * One frame from the head unit, as the parsers post it on the EventBus: the command group, the
 * command and its data bytes.
 */
public class BleMsg {

    public byte group;
    public byte cmd;
    public byte[] data;

    public BleMsg(byte group, byte cmd, byte[] data) {
        this.group = group;
        this.cmd = cmd;
        this.data = data;
    }

    public byte getGroup() {
        return group;
    }

    public byte getCmd() {
        return cmd;
    }
}
