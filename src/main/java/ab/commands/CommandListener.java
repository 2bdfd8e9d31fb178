package ab.commands;

/**
 * Callbacks of a {@link Command}, all on the main thread. Subclasses override what they need.
 */
public class CommandListener<M, P, R> {
    public void onStart(M model) {
    }

    public void onProgressUpdate(P progress) {
    }

    public void onEnd(R result) {
    }
}
