/*
 * Immutable record of a module: its name, the class name of its initializer, and the names of the
 * modules it depends on, each checked non-null when built.
 */
package ir.dorravo.initializer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ModuleDescriptor {
    public final String initializerClass;
    public final List<String> dependencies;
    public final String name;

    public ModuleDescriptor(String name, String initializerClass, List<String> dependencies) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(initializerClass, "initializerClass");
        Intrinsics.checkNotNullParameter(dependencies, "dependencies");
        this.name = name;
        this.initializerClass = initializerClass;
        // The list is stored as given, not copied.
        this.dependencies = dependencies;
    }
}
