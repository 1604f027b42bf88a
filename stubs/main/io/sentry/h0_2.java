// Stand-in for Sentry's ITransaction (obfuscated h0_2).
package io.sentry;

public interface h0_2 {
}
