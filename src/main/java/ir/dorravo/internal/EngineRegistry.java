package ir.dorravo.internal;

import ir.dorravo.sdk.Engine;

import kotlin.jvm.internal.Intrinsics;

/*
  Holds the engine selected for the SDK.
 */
public final class EngineRegistry {
    /**
     * Stays null until the first registerEngine call and is never reset, so the first registration
     * wins.
     */
    public Engine engine;

    // Returns the flavor of the registered engine, or of ANDROID when none is registered
    public final String getEngineFlavor() {
        Engine engine = this.engine;
        if (engine == null) {
            engine = Engine.ANDROID;
        }
        return engine.getFlavor();
    }

    // An engine that is already registered is kept
    public final void registerEngine(Engine engine) {
        Intrinsics.checkNotNullParameter(engine, "engine");
        Engine current = this.engine;
        if (current == null) {
            current = engine;
        }
        this.engine = current;
    }

    // Looks the engine up by its flavor unless one is already registered; an unknown flavor throws
    public final void registerEngine(String flavor) {
        Intrinsics.checkNotNullParameter(flavor, "flavor");
        Engine current = this.engine;
        if (current == null) {
            Engine[] engines = Engine.values();
            int index = 0;
            while (true) {
                if (index >= engines.length) {
                    break;
                }
                Engine candidate = engines[index];
                if (Intrinsics.areEqual(candidate.getFlavor(), flavor)) {
                    current = candidate;
                    break;
                }
                index++;
            }
            if (current != null) {
                this.engine = current;
            } else {
                // Thrown only when nothing is registered yet and no flavor matches; with an engine
                // already registered, any flavor string is ignored.
                throw new IllegalArgumentException();
            }
        }
    }
}
