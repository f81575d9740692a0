package translate;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import app.text.PathBuilder;

public final class TranslationRequest {
    public final String messageId;
    public final String originText;
    public final String language;
    /** The identified source language, then the translated text. */
    public String originCode;
    public String transText;
    public final Function1 callback;

    public TranslationRequest(String msgId, String text, String lang, Function1 lambda) {
        // messageId, originText and language are passed to PathBuilder.requireParams with their
        // names before any field is assigned. originCode and transText start as null.
        PathBuilder.requireParams(msgId, "messageId", text, "originText", lang, "language");
        this.messageId = msgId;
        this.originText = text;
        this.language = lang;
        this.originCode = null;
        this.transText = null;
        this.callback = lambda;
        new ArrayList<>();
    }
}
