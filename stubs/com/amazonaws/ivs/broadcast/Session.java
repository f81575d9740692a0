// Stand-in for the Amazon IVS Broadcast SDK's internal session (not served): the outlined steps of device attach/detach, over a plain device list.
package com.amazonaws.ivs.broadcast;

import java.util.ArrayList;
import java.util.List;

public class Session {
    final List<Device> devices = new ArrayList<>();
    boolean checkCurrentThread = true;
    double lastStat;

    public static void a(TypedLambda<Device> callback, Device device) { callback.op(device); }

    public static void c(TypedLambda<List<Device>> callback, ArrayList<Device> list) { callback.op(list); }

    public static void d(Session session, Runnable onComplete) { onComplete.run(); }

    public static void f(Session session, Device device) { synchronized (session.devices) { session.devices.add(device); } }

    public static void g(Session session, Device.Descriptor descriptor) {
        synchronized (session.devices) { session.devices.removeIf(d -> d.getDescriptor() == descriptor); }
    }

    public static void i(Session session) { synchronized (session.devices) { session.devices.clear(); } }

    public static void k(Session session, Double value) { session.lastStat = value; }

    public void checkCurrentThread(boolean check) { checkCurrentThread = check; }
}
