/*
 * Names the build environments; each prints as its own name, lowercased in the default locale.
 */
package ir.dorravo.internal

import java.util.Locale

/**
 * Represents possible development environment values.
 */
enum class Environment {
    DEVELOPMENT,
    ALPHA,
    BETA,
    STABLE;

    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
