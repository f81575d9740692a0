// Stand-in for a Firebase In-App Messaging internal (not served): plain; triggers go to the emitter held.
package com.google.firebase.inappmessaging.internal.injection.modules;

public class ProgrammaticContextualTriggerFlowableModule {
    Object target;

    public static void a(ProgrammaticContextualTriggerFlowableModule module, Object emitter) { module.target = emitter; }

    public static void b(Object emitter, String trigger) { }
}
