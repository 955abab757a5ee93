package model;

import state.State;

/**
 * Holds the latest state a store has recorded.
 */
public class Snapshot {

    private State state;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
