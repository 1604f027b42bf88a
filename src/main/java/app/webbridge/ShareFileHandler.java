package app.webbridge;

import android.util.Base64;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function2;

import share.BridgeContext;

import timber.log.Timber;

/** Decodes the base64 payload of a share request and writes it to a cache file. */
public final class ShareFileHandler extends U3.i_2 implements Function2 {

    public final BridgeContext context;
    public final String fileName;
    public Object scope;
    public final String webViewName;
    /**
     * webViewName holds the base64 payload, possibly with a data-URL prefix. fileName names the
     * cache file written from the decoded bytes.
     */
    public ShareFileHandler(BridgeContext context, String webViewName, String fileName, S3.d_2 s3d) {
        super(2, s3d);
        this.context = context;
        this.webViewName = webViewName;
        this.fileName = fileName;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShareFileHandler) create((o4.u_2) obj, (S3.d_2) obj2)).invokeSuspend(O3.w_2.a);
    }

    @Override
    public final S3.d_2 create(Object obj, S3.d_2 continuation) {
        String webViewName = this.webViewName;
        String fileName = this.fileName;
        ShareFileHandler handler = new ShareFileHandler(this.context, webViewName, fileName, continuation);
        handler.scope = obj;
        return handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = T3.a_2.COROUTINE_SUSPENDED;
        C2.b_2.g0(obj);
        o4.u_2 scope = (o4.u_2) this.scope;
        BridgeContext context = this.context;
        context.getClass();
        String webViewName = this.webViewName;
        // Keep only what follows the first comma (a data-URL prefix), or the whole value.
        String str = l4.n_2.L0(webViewName, ",", webViewName);
        // All whitespace, such as line breaks inside the payload, is stripped before the check and
        // the decode.
        Pattern pattern = Pattern.compile("\\s");
        d4.g.d(pattern, "compile(...)");
        String stripped = pattern.matcher(str).replaceAll("");
        d4.g.d(stripped, "replaceAll(...)");
        boolean blank = l4.n_2.x0(stripped);
        byte[] raw = null;
        Object decoded = null;
        if (!blank) {
            Object failure;
            try {
                // A decode error is caught here. Only a result that is not an O3.i_2 reaches
                // decoded, so bad data ends as INVALID_DATA.
                failure = Base64.decode(stripped, 2);
            } catch (Throwable r) {
                failure = C2.b_2.r(r);
            }
            if (!(failure instanceof O3.i_2)) {
                decoded = failure;
            }
            raw = (byte[]) decoded;
            decoded = raw;
        }
        if (decoded == null) {
            Timber.a.k("Bridge_Share_Handler");
            Timber.a.h("shareFile: invalid base64 data");
            // Nothing is written when the payload cannot be decoded.
            return new PrintFailure(ShareError.INVALID_DATA);
        }
        String fileName = this.fileName;
        Object result;
        try {
            // Only a successful decode reaches this point. A failure to write the cache file is
            // logged with its cause and returned as FILE_PREPARE.
            result = new PrintReady(BridgeContext.prepareCacheFile(context, fileName, raw));
        } catch (Throwable r) {
            result = C2.b_2.r(r);
        }
        Throwable error = O3.j_2.a(result);
        if (error != null) {
            Timber.a.k("Bridge_Share_Handler");
            Timber.a.c(error, "shareFile: failed to prepare cache file");
            result = new PrintFailure(ShareError.FILE_PREPARE);
        }
        return result;
    }
}
