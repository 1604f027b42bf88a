/*
 * Coroutine body launched for the webview_loaded message. It runs the bridge's onWebviewLoaded
 * callback once and logs any Exception under both the Bridge and AcmeWV tags instead of letting it
 * escape into the lifecycle scope. With no suspension points, invokeSuspend completes in one pass
 * and returns Unit.
 */
package app.webbridge;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import timber.log.Timber;

public final class WebViewLoadedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebBridge bridge;

    public WebViewLoadedContinuation(WebBridge bridge, Continuation completion) {
        super(2, completion);
        this.bridge = bridge;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new WebViewLoadedContinuation(this.bridge, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation builds a fresh instance through create, so the launched coroutine never
        // reuses this object's state.
        WebViewLoadedContinuation continuation = (WebViewLoadedContinuation) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here before the callback runs.
        ResultKt.throwOnFailure(result);
        try {
            this.bridge.onWebviewLoaded.invoke();
        } catch (Exception e) {
            Timber.tag("Bridge");
            Timber.e(e, "webview_loaded callback failed");
            Timber.tag("AcmeWV");
            Timber.e(e, "[Bridge] webview_loaded callback failed");
        }
        return Unit.INSTANCE;
    }
}
