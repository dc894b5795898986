package model;

/**
 * A found device as the device list shows it. state: 0 disconnected, 1 connected, 2 connecting.
 */
public class DeviceInfo {
    public String name;
    public String address;
    public int state;
}
