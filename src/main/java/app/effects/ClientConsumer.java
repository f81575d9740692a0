/*
 * Keeps a client as target; invoke only casts its event object to ClientListener, throwing on null
 * or other types.
 */
package app.effects;

import clients.Client;
import clients.ClientListener;

import listeners.ListenerEvent;

public final class ClientConsumer implements ListenerEvent {
    public final Object target;

    public ClientConsumer(Client client, int x, int kind) {
        this.target = client;
    }

    @Override
    public final void invoke(Object t) {
        ((ClientListener)t).getClass();
    }
}
