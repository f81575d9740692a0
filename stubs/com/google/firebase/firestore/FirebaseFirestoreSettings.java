// Stand-in for Firestore's settings (see FirebaseFirestore): kept, not acted on.
package com.google.firebase.firestore;

public class FirebaseFirestoreSettings {
    private final boolean persistenceEnabled;

    FirebaseFirestoreSettings(Builder b) { persistenceEnabled = b.persistenceEnabled; }

    public boolean isPersistenceEnabled() { return persistenceEnabled; }

    public static class Builder {
        /**
         * Only recorded: nothing is ever written to disk, whatever this holds.
         */
        boolean persistenceEnabled = true;

        public Builder setPersistenceEnabled(boolean enabled) { persistenceEnabled = enabled; return this; }

        public FirebaseFirestoreSettings build() { return new FirebaseFirestoreSettings(this); }
    }
}
