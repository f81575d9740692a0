/*
 * Defers a call that takes one target object and one boolean until run, with the call picked by
 * kind. Kind 0 goes to WebAppInterface.applyFlag and kind 1 updates a player's flag. Kinds 2, 3
 * and any higher value hand the pair to static methods of FirestoreClient, ConnectionStateManager
 * and EndpointStateContext. The target must have the type its kind expects, or run throws
 * ClassCastException.
 */
package app.webview;

import com.elrivan.bstage.browser.ui.webview.WebAppInterface;
import com.google.firebase.firestore.core.FirestoreClient;
import com.sendbird.android.internal.network.connection.ConnectionStateManager;
import com.sendbird.webrtc.internal.endpoint.state.EndpointStateContext;

import app.audio.AudioEventDispatcher;
import app.platform.DeviceInfo;
import app.player.PlayerComponentListener;
import app.player.PlayerImpl;
import app.playerevents.FlagChangedEvent;

public final class DispatchRunnable implements Runnable {
  public final int kind;
  public final boolean flag;
  public final Object target;

  public DispatchRunnable(Object obj, boolean z9, int i2) {
    this.kind = i2;
    this.target = obj;
    this.flag = z9;
  }

  @Override // java.lang.Runnable
  public final void run() {
    boolean z9 = this.flag;
    Object obj = this.target;
    switch (this.kind) {
      case 0:
        WebAppInterface.applyFlag((WebAppInterface) obj, z9);
        return;
      case 1:
        // The target must be an AudioEventDispatcher whose listener is a PlayerComponentListener;
        // the player is reached through that listener.
        PlayerComponentListener componentListener = (PlayerComponentListener) ((AudioEventDispatcher) obj).listener;
        int i2 = DeviceInfo.version;
        PlayerImpl player = componentListener.player;
        // Only a real change is applied and announced. Setting true when the flag is already true
        // sends nothing, while a change stores the value and then sends event 23 carrying a
        // FlagChangedEvent to the player's listeners.
        if (player.flagEnabled != z9) {
          player.flagEnabled = z9;
          FlagChangedEvent flagChangedEvent = new FlagChangedEvent(z9, 4);
          player.listeners.sendEvent(23, flagChangedEvent);
        }
        return;
      case 2:
        FirestoreClient.s((FirestoreClient) obj, z9);
        return;
      case 3:
        ConnectionStateManager.f((ConnectionStateManager) obj, z9);
        return;
      // Every kind above 3, and any negative kind, lands here.
      default:
        EndpointStateContext.c((EndpointStateContext) obj, z9);
        return;
    }
  }
}
