package com.elrivan.bstage.browser.ui.circle;

import static org.junit.Assert.assertEquals;

import app.circle2.CircleLiveHostFragment;
import app.circle2.CircleMode;
import app.livestream.ConnectionQuality;
import backend.BackendRule;
import com.amazonaws.ivs.broadcast.TransmissionStats;
import com.elrivan.bstage.kq.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CircleLiveHostTest {
    @Rule public final BackendRule backend = new BackendRule();

    private CircleLiveHostFragment openIvsHost() throws Exception {
        backend.server.data().getAsJsonArray("circleRooms").get(0).getAsJsonObject().addProperty("platformType", "IVS");
        CircleActivity room = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeLiveHost);
        Rooms.await(10, () -> Rooms.find(room.getSupportFragmentManager(), CircleLiveHostFragment.class) != null);
        return Rooms.find(room.getSupportFragmentManager(), CircleLiveHostFragment.class);
    }

    /** The host of an IVS room gets the IVS live screen, whose broadcaster sends a portrait room in 720x1280. */
    @Test
    public void ivsHostGetsTheBroadcastScreen() throws Exception {
        CircleLiveHostFragment host = openIvsHost();
        Rooms.await(5, () -> host.getBroadcaster() != null);
        assertEquals(720, host.getBroadcaster().width);
        assertEquals(1280, host.getBroadcaster().height);
    }

    /** The broadcast's reported health sets the host's connection state: no network or low health fail, high health is stable. */
    @Test
    public void transmissionHealthSetsTheConnectionState() throws Exception {
        CircleLiveHostFragment host = openIvsHost();
        host.getReconnectHandler().onTransmissionStatsChanged(new TransmissionStats(1, 1, 1, 1, 0.9));
        assertEquals(ConnectionQuality.GREEN, host.getConnectionQuality());
        host.getReconnectHandler().onTransmissionStatsChanged(new TransmissionStats(1, 1, 1, 1, 0.4));
        assertEquals(ConnectionQuality.YELLOW, host.getConnectionQuality());
        host.getReconnectHandler().onTransmissionStatsChanged(new TransmissionStats(1, 1, 1, 1, 0.1));
        assertEquals(ConnectionQuality.RED, host.getConnectionQuality());
        android.net.ConnectivityManager cm = host.requireContext().getSystemService(android.net.ConnectivityManager.class);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
        host.getReconnectHandler().onTransmissionStatsChanged(new TransmissionStats(1, 1, 1, 1, 0.9));
        assertEquals(ConnectionQuality.RED, host.getConnectionQuality());
    }
}
