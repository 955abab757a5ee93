package state;

/**
 * One state of the indicator, as handed to {@link updates.UpdateSource.Listener#a(State)}.
 */
public class State {
}
