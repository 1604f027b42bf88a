// Stand-in for Sentry's Scope.IWithPropagationContext (obfuscated l1_2): h(context) = accept.
package io.sentry;

import common.ValueHolder;

public interface l1_2 {
    void h(ValueHolder propagationContext);
}
