/*
 * Pairs a caller-supplied tag with translated text, which is null after a failed translation.
 */
package translate;

public final class TextResult {
    public final Object tag;
    public final String text;

    public TextResult(Object obj, String text) {
        this.tag = obj;
        this.text = text;
    }
}
