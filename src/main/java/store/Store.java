package store;

import model.Snapshot;
import state.State;

/**
 * Keeps one snapshot and records each new state in it.
 */
public class Store {

    private final Snapshot snapshot = new Snapshot();

    public Snapshot getSnapshot() {
        return snapshot;
    }

    public void setState(State state) {
        snapshot.setState(state);
    }
}
