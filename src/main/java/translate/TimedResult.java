/*
 * Pairs a request timestamp with translated text, which is null after a failed translation.
 */
package translate;

public final class TimedResult {
    public final long timestamp;
    public final String text;

    public TimedResult(long ts, String txt) {
        this.timestamp = ts;
        this.text = txt;
    }
}
