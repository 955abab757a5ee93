package updates;

import state.State;

/**
 * A source of state updates.
 */
public interface UpdateSource {

    interface Listener {
        void a(State state);
    }
}
