package app.webbridge;

import continuations.Resumable;

import kotlin.jvm.functions.Function2;

import lambdas.SuspendBlock;

import results.EmptyResult;

import support.ResultSupport;

import timber.log.Timber;

public final class WebViewLoadedContinuation extends SuspendBlock implements Function2 {
    public final WebBridge bridge;

    public WebViewLoadedContinuation(WebBridge bridge, Resumable completion) {
        super(2, completion);
        this.bridge = bridge;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new WebViewLoadedContinuation(this.bridge, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        WebViewLoadedContinuation continuation = (WebViewLoadedContinuation) create(scope, (Resumable) completion);
        EmptyResult unit = EmptyResult.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultSupport.throwOnFailure(result);
        try {
            this.bridge.onWebviewLoaded.invoke();
        } catch (Exception e) {
            Timber.a.k("Bridge");
            Timber.a.c(e, "webview_loaded callback failed");
            Timber.a.k("AcmeWV");
            Timber.a.c(e, "[Bridge] webview_loaded callback failed");
        }
        return EmptyResult.INSTANCE;
    }
}
