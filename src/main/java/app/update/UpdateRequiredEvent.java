/*
 * AppEvent wrapping the UpdateInfo of a required update. Its equality, hash and string form are
 * all delegated to that info.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

import io.sentry.config.AppEvent;

public final class UpdateRequiredEvent extends AppEvent {

    public final UpdateInfo info;

    public UpdateRequiredEvent(UpdateInfo info) {

        this.info = info;

    }

    /// .equals()

    @Override
    public final boolean equals(Object other) {

        if (this == other) {

            return true;

        }

        if (!(other instanceof UpdateRequiredEvent)) {

            return false;

        }

        UpdateRequiredEvent otherUpdateRequiredEvent = (UpdateRequiredEvent) other;

        // Two events are equal when their infos are equal under UpdateInfo.equals, compared
        // null-safely.
        if (!Intrinsics.areEqual(
                this.info,
                otherUpdateRequiredEvent.info
        )) {

            return false;

        } else {

            return true;

        }

    }

    /// .hashCode()

    @Override
    public final int hashCode() {
        return this.info.hashCode();
    }

    /// .toString()

    @Override
    public final String toString() {

        // Prints as UpdateRequired(info=...) with the info's own toString inside, so all six
        // update fields appear.
        return new StringBuilder(
                "UpdateRequired(info="
        ).append(
                this.info
        ).toString() + ")";

    }
}
