/*
 * Holds a Store and a Dispatcher that is built from the store's first snapshot with this object
 * passed in. When the a(State) callback runs, the state is written into the store before the
 * optional a_3 listener's c() is called.
 */
package com.rd;

import dispatch.Dispatcher;
import model.Snapshot;
import state.State;
import store.Store;
import updates.UpdateSource;

public class a_2 implements UpdateSource.Listener {

    private Store a;
    private Dispatcher b;

    private a_3 c;

    interface a_3 {
        void c();
    }

    a_2(a_3 listener) {
        this.c = listener;

        a = new Store();
        b = new Dispatcher(a.getSnapshot(), this);
    }

    @Override
    public void a(State state) {
        a.setState(state);

        if (c != null) {
            c.c();
        }
    }

    public Dispatcher b() {
        return b;
    }

    public Store c() {
        return a;
    }

    public Snapshot d() {
        return a.getSnapshot();
    }
}
