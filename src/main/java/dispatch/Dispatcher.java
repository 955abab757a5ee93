package dispatch;

import model.Snapshot;
import updates.UpdateSource;

/**
 * Hands the states of one snapshot's source to its listener.
 */
public class Dispatcher {

    private final Snapshot snapshot;
    private final UpdateSource.Listener listener;

    public Dispatcher(Snapshot snapshot, UpdateSource.Listener listener) {
        this.snapshot = snapshot;
        this.listener = listener;
    }
}
