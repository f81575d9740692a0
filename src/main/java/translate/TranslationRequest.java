package translate;

import java.util.ArrayList;

import app.callback.BooleanCallback;
import app.text.PathBuilder;

public final class TranslationRequest {
    public final String messageId;
    public final String originText;
    public final String language;
    public String translation;
    public String status;
    public final BooleanCallback callback;

    public TranslationRequest(String msgId, String text, String lang, BooleanCallback lambda) {
        // messageId, originText and language are passed to PathBuilder.requireParams with their
        // names before any field is assigned. translation and status start as null.
        PathBuilder.requireParams(msgId, "messageId", text, "originText", lang, "language");
        this.messageId = msgId;
        this.originText = text;
        this.language = lang;
        this.translation = null;
        this.status = null;
        this.callback = lambda;
        new ArrayList<>();
    }
}
