package app.update;

/** What the update prompt shows: idle, checking, an available update, or dismissed. */
public abstract class UpdateState {
}
