/*
 * Implements the attribution calls by packing this instance and the call's arguments into a block
 * object (FetchRegistrationsBlock, RegisterTriggerBlock or RegisterClickBlock). It then builds the
 * returned v_2 from that block through q9.b_2.b(dg.e0_2.a), q9.b_2.l and com.bumptech.glide.d_2.j.
 * Passing this gives each block the instance that holds the RegistrationManager in manager.
 */
package ads.attribution;

import android.net.Uri;
import android.view.InputEvent;

import app.bindingadapters.ImageBindingAdapters;

import s9.v_2;

public final class AttributionManagerImpl extends AttributionManager {
    public final RegistrationManager manager;

    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public AttributionManagerImpl(RegistrationManager manager) {
        this.manager = manager;
    }

    @Override
    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public v_2 fetchRegistrations() {
        return com.bumptech.glide.d_2.j(q9.b_2.l(q9.b_2.b(dg.e0_2.a), new FetchRegistrationsBlock(this, null)));
    }

    @Override
    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public v_2 registerTrigger(Uri trigger) {
        com.google.gson.internal.a_2.n(trigger, "trigger");
        // Same pipeline as fetchRegistrations; only the block differs, and it carries the trigger
        // Uri.
        return com.bumptech.glide.d_2.j(q9.b_2.l(q9.b_2.b(dg.e0_2.a), new RegisterTriggerBlock(this, trigger, null)));
    }

    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public v_2 deleteRegistrations(DeletionRequest deletionRequest) {
        com.google.gson.internal.a_2.n(deletionRequest, "deletionRequest");
        throw null;
    }

    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public v_2 registerClick(Uri attributionSource, InputEvent inputEvent) {
        com.google.gson.internal.a_2.n(attributionSource, "attributionSource");
        // Only attributionSource is passed to a_2.n; inputEvent goes to RegisterClickBlock as
        // given.
        return com.bumptech.glide.d_2.j(q9.b_2.l(q9.b_2.b(dg.e0_2.a), new RegisterClickBlock(this, attributionSource, inputEvent, null)));
    }

    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public v_2 registerSource(RegistrationRequest request) {
        com.google.gson.internal.a_2.n(request, "request");
        throw null;
    }

    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public v_2 registerWebSource(WebSourceRequest request) {
        com.google.gson.internal.a_2.n(request, "request");
        throw null;
    }
}
