package effect.render;

/** What an effect view posts render work to: the render thread's handler. */
public interface MessageSink {
}
