// Stand-in for the Sentry SDK's IScope, with the members the error reporter sets (the tracker can't be had here).
package io.sentry;

public interface IScope {
    void setTag(String key, String value);

    void setExtra(String key, String value);
}
