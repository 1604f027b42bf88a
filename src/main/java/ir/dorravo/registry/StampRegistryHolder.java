/*
 * Wraps one StampRegistry, checked non-null, so it can be passed or injected as one value; the
 * final field never changes.
 */
package ir.dorravo.registry;

import ir.dorravo.internal.messaging.stamp.StampRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class StampRegistryHolder {
    public final StampRegistry stampRegistry;

    public StampRegistryHolder(StampRegistry stampRegistry) {
        Intrinsics.checkNotNullParameter(stampRegistry, "stampRegistry");
        this.stampRegistry = stampRegistry;
    }
}
