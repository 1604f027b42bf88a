package app.webbridge;

/** Why a shared file could not be prepared. */
public enum ShareError {
    /**
     * Each constant is a single instance, so ShareFileFailed can compare reasons by identity.
     */
    INVALID_DATA,
    FILE_PREPARE
}
