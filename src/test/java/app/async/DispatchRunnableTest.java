package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import providers.OptionalProvider;

public class DispatchRunnableTest {

    /** Kind 2 sets a deferred provider once and hands the provider to the handler waiting for it. */
    @Test
    public void aDeferredProviderTellsItsWaitingHandlerOfTheProvider() {
        List<Provider> handled = new ArrayList<>();
        OptionalProvider deferred = new OptionalProvider(handled::add);
        Provider provider = () -> "value";

        // run() is called directly, so the dispatch happens on this thread.
        new DispatchRunnable(deferred, 2, provider).run();

        assertSame(provider, deferred.delegate);
        // Exactly one call: the waiting handler must not hear of the provider twice.
        assertEquals(1, handled.size());
        assertSame(provider, handled.get(0));
    }
}
