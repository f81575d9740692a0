/*
 * Holds four objects and a kind, and on run casts the objects to the types that kind expects
 * before making one call. Kind 0, set only by the four-argument constructor, forwards three
 * strings and a WebAppInterface to handleDataUrl. Kind 1 schedules a transport event through an
 * EventScheduler, kind 2 dispatches a pending item, kinds 3 and 4 call FirestoreClient static
 * methods, and any other kind calls SendbirdLiveMain.b. The field names are storage slots, not
 * argument positions, because each branch reads them in its own order.
 */
package app.webview;

import android.content.Context;

import com.elrivan.bstage.browser.ui.webview.WebAppInterface;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;
import com.sendbird.live.AuthenticateParams;
import com.sendbird.live.handler.AuthenticateHandler;
import com.sendbird.live.internal.SendbirdLiveMain;

import app.backend.TransportBackend;
import app.events.TransportContext;
import app.events.TransportEvent;
import app.results.ScheduleCallback;
import app.scheduling.EventScheduler;
import app.storage.EventStore;
import app.sync.CriticalSectionRunner;
import app.transport.DispatchObserver;
import app.transport.DispatchOptions;
import app.transport.ItemDispatcher;
import app.transport.PendingItem;
import app.upload.UploadBackend;
import app.util.SchedulerTask;

import java.util.List;
import java.util.logging.Logger;

public final class MultiTaskRunnable implements Runnable {
  public final int kind;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final Object first;

  /**
   * Stores the interface in fourth and str2, str3 in second and third, which is how kind 0 reads
   * them back.
   */
  public MultiTaskRunnable(String str, WebAppInterface webAppInterface, String str2, String str3) {
    this.kind = 0;
    this.first = str;
    this.fourth = webAppInterface;
    this.second = str2;
    this.third = str3;
  }

  /**
   * Arguments fill first, second, third and fourth in order, so a caller must pass them in the
   * order that the chosen kind's branch casts them.
   */
  public MultiTaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i2) {
    this.kind = i2;
    this.first = obj;
    this.second = obj2;
    this.third = obj3;
    this.fourth = obj4;
  }

  @Override // java.lang.Runnable
  public final void run() {
    Object obj = this.first;
    Object obj2 = this.second;
    Object obj3 = this.third;
    Object obj4 = this.fourth;
    switch (this.kind) {
      case 0:
        // Argument order is first, fourth, second, third, so the interface sits between the first
        // string and the other two.
        WebAppInterface.handleDataUrl((String) obj, (WebAppInterface) obj4, (String) obj2, (String) obj3);
        return;
      case 1:
        EventScheduler scheduler = (EventScheduler) obj;
        TransportContext transportContext = (TransportContext) obj2;
        ScheduleCallback callback = (ScheduleCallback) obj3;
        TransportEvent event = (TransportEvent) obj4;
        Logger logger = EventScheduler.LOGGER;
        try {
          // The backend is looked up by the context's backendName. An unregistered name is logged
          // and reported to the callback as an IllegalArgumentException rather than thrown.
          TransportBackend backend = scheduler.backendRegistry.get(transportContext.backendName);
          if (backend == null) {
            String message = String.format("Transport backend '%s' is not registered", transportContext.backendName);
            logger.warning(message);
            callback.onComplete(new IllegalArgumentException(message));
          } else {
            // The registered backend is cast to UploadBackend, so a backend of another type throws
            // ClassCastException, which the catch below routes to the callback.
            TransportEvent preparedEvent = ((UploadBackend) backend).prepare(event);
            CriticalSectionRunner guard = scheduler.guard;
            SchedulerTask schedulerTask = new SchedulerTask(1, scheduler, transportContext, preparedEvent);
            ((EventStore) guard).runCriticalSection(schedulerTask);
            callback.onComplete(null);
          }
        } catch (Exception exception) {
          logger.warning("Error scheduling event " + exception.getMessage());
          callback.onComplete(exception);
        }
        return;
      case 2:
        ((ItemDispatcher) obj2).dispatch(((PendingItem) obj).value, (DispatchOptions) obj3, (DispatchObserver) obj4);
        return;
      case 3:
        FirestoreClient.p((FirestoreClient) obj, (Query) obj2, (List) obj3, (TaskCompletionSource) obj4);
        return;
      case 4:
        FirestoreClient.g((FirestoreClient) obj, (TaskCompletionSource) obj2, (Context) obj3, (FirebaseFirestoreSettings) obj4);
        return;
      // Every kind above 4, and any negative kind, lands here.
      default:
        SendbirdLiveMain.b((String) obj, (AuthenticateParams) obj2, (SendbirdLiveMain) obj3, (AuthenticateHandler) obj4);
        return;
    }
  }
}
