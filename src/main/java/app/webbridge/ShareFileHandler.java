package app.webbridge;

import android.util.Base64;

import java.util.regex.Pattern;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import share.BridgeContext;

import timber.log.Timber;

/** Decodes the base64 payload of a share request and writes it to a cache file. */
public final class ShareFileHandler extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BridgeContext context;
    public final String fileName;
    public Object scope;
    public final String source;
    /**
     * source holds the base64 payload, possibly with a data-URL prefix. fileName names the
     * cache file written from the decoded bytes.
     */
    public ShareFileHandler(BridgeContext context, String source, String fileName, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.source = source;
        this.fileName = fileName;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShareFileHandler) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ShareFileHandler handler = new ShareFileHandler(this.context, source, fileName, completion);
        handler.scope = value;
        return handler;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        BridgeContext context = this.context;
        String source = this.source;
        // Keep only what follows the first comma (a data-URL prefix), or the whole value.
        String encoded = StringsKt.substringAfter(source, ",", source);
        // All whitespace, such as line breaks inside the payload, is stripped before the check and
        // the decode.
        Pattern pattern = Pattern.compile("\\s");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        String stripped = pattern.matcher(encoded).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(stripped, "replaceAll(...)");
        boolean blank = StringsKt.isBlank(stripped);
        byte[] raw = null;
        Object decoded = null;
        if (!blank) {
            Object outcome;
            try {
                // A decode error is caught here. Only a result that is not a Result.Failure reaches
                // decoded, so bad data ends as INVALID_DATA.
                outcome = Base64.decode(stripped, Base64.NO_WRAP);
            } catch (Throwable r) {
                outcome = ResultKt.createFailure(r);
            }
            if (!(outcome instanceof Result.Failure)) {
                decoded = outcome;
            }
            raw = (byte[]) decoded;
            decoded = raw;
        }
        if (decoded == null) {
            Timber.tag("Bridge_Share_Handler");
            Timber.w("shareFile: invalid base64 data");
            // Nothing is written when the payload cannot be decoded.
            return new ShareFileFailed(ShareError.INVALID_DATA);
        }
        String fileName = this.fileName;
        Object result;
        try {
            // Only a successful decode reaches this point. A failure to write the cache file is
            // logged with its cause and returned as FILE_PREPARE.
            result = new ShareFileReady(BridgeContext.prepareCacheFile(context, fileName, raw));
        } catch (Throwable r) {
            result = ResultKt.createFailure(r);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            Timber.tag("Bridge_Share_Handler");
            Timber.e(error, "shareFile: failed to prepare cache file");
            result = new ShareFileFailed(ShareError.FILE_PREPARE);
        }
        return result;
    }
}
