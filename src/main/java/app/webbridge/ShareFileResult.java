package app.webbridge;

/** The result of preparing a shared file: {@link ShareFileReady} or {@link ShareFileFailed}. */
public abstract class ShareFileResult {
}
