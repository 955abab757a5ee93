/*
 * Asserts that a(state) runs the callback given to a_2 exactly once with d().getState() already
 * returning that state, and that c().getSnapshot() is d().
 */
package com.rd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import state.State;

public class IndicatorStateTest {

    @Test
    public void stateIsStoredBeforeTheListenerIsTold() {
        State state = new State();
        // One-element arrays are used because a lambda can capture only effectively final locals.
        a_2[] holder = new a_2[1];
        int[] calls = new int[1];
        holder[0] = new a_2(() -> {
            calls[0]++;
            assertSame(state, holder[0].d().getState());
        });

        holder[0].a(state);

        assertEquals(1, calls[0]);
        assertSame(holder[0].c().getSnapshot(), holder[0].d());
    }
}
