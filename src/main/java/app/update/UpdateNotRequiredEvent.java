package app.update;

import io.sentry.config.a_2;

/**
 * Singleton event meaning no update is needed.
 */
public final class UpdateNotRequiredEvent extends a_2 {

    public static final UpdateNotRequiredEvent INSTANCE = new UpdateNotRequiredEvent();
}
