/*
 * Stateless AppEvent signalling that no update is needed, as one shared instance.
 */
package app.update;

import io.sentry.config.AppEvent;

public final class UpdateNotRequiredEvent extends AppEvent {

    public static final UpdateNotRequiredEvent INSTANCE = new UpdateNotRequiredEvent();
}
