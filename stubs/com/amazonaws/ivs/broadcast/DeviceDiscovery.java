// Stand-in for the Amazon IVS Broadcast SDK's device discovery (not served): no devices are found.
package com.amazonaws.ivs.broadcast;

public class DeviceDiscovery {
    boolean released;
    double lastStat;

    public static void a(DeviceDiscovery discovery) { discovery.released = true; }

    public static void b(DeviceDiscovery discovery, Double value) { discovery.lastStat = value; }
}
