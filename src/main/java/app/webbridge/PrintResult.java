package app.webbridge;

/** The result of preparing a shared file: {@link PrintReady} or {@link PrintFailure}. */
public abstract class PrintResult {
}
