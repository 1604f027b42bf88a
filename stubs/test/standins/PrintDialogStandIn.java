// Stand-in for the system print dialog saving as PDF (Robolectric has no print service): a document given to
// PrintManager.print is taken next on the main thread as the spooler takes it: the adapter starts, lays out on A4,
// writes all pages to a file and finishes. It keeps the document written under each job's name. Like PrintManager
// where no print service runs, it hands back no PrintJob.
package standins;

import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(PrintManager.class)
public class PrintDialogStandIn {

    public static final Map<String, byte[]> documents = new ConcurrentHashMap<>();

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        new Handler(Looper.getMainLooper()).post(() -> save(name, adapter));
        return null;
    }

    private static void save(String name, PrintDocumentAdapter adapter) {
        CancellationSignal signal = new CancellationSignal();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "print.pdf");
        adapter.onStart();
        // The attributes hold only A4 and no margins, and the extras are null; the real spooler
        // also sets resolution and colour mode and passes a Bundle.
        adapter.onLayout(null, new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build(), signal, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo document, boolean changed) {
                try { // the file stays open: Robolectric's close needs java.io opened to it
                    adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_WRITE_ONLY), signal,
                            new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            try {
                                documents.put(name, Files.readAllBytes(file.toPath()));
                            } catch (IOException e) {
                                throw new UncheckedIOException(e);
                            }
                            adapter.onFinish();
                        }

                        @Override
                        public void onWriteFailed(CharSequence error) {
                            adapter.onFinish();
                        }
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                adapter.onFinish();
            }
        }, null);
    }
}
