/*
 * One class acts as a Firebase component factory, a Tasks continuation and a Gson object
 * constructor, and the integer kind fixed at construction picks what each method does. create
 * hands out shared executors or values from the transport and installations registrars. For any
 * other kind, create builds a VersionInfoProvider from the container's LibraryVersion set and a
 * shared BridgeContext that is created on first use. then ignores its task, and construct returns
 * a new empty collection on every call.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Lazy;

import concurrency.UiExecutor;

import com.google.android.gms.tasks.Task;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class ComponentFactory implements com.google.firebase.components.ComponentFactory, com.google.android.gms.tasks.Continuation, ObjectConstructor {
    /**
     * Selects the branch in every one of the three interface methods; a kind that a switch does
     * not list falls to that switch's default.
     */
    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kinds 5 to 7 hand out the three shared scheduled executors.
        switch (this.kind) {
            case 5: return ExecutorsRegistrar.BG_EXECUTOR.get();
            case 6: return ExecutorsRegistrar.BLOCKING_EXECUTOR.get();
            case 7: return ExecutorsRegistrar.LITE_EXECUTOR.get();
            case 8:
                // The lazy value is read but never used, so the main thread executor is
                // returned without forcing it.
                Lazy lazyExecutor = ExecutorsRegistrar.BG_EXECUTOR;
                return UiExecutor.INSTANCE;
            // Kinds 9 to 11 pass the container to TransportRegistrar's c, b and a in that order.
            case 9: return TransportRegistrar.c(container);
            case 10: return TransportRegistrar.b(container);
            case 11: return TransportRegistrar.a(container);
            case 14: return FirebaseInstallationsRegistrar.installationId(container);
            default:
                // Any kind not matched above reaches this branch, including the kinds meant for
                // then and construct.
                Set versions = container.setOf(platform.LibraryVersion.class);
                platform.BridgeContext bridgeContext = platform.BridgeContext.instance;
                if (bridgeContext == null) {
                    synchronized (platform.BridgeContext.class) {
                        // The instance is read again under the class lock, so two threads that
                        // both saw null still create and publish only one BridgeContext.
                        bridgeContext = platform.BridgeContext.instance;
                        if (bridgeContext == null) {
                            bridgeContext = new platform.BridgeContext((byte) 0, 0);
                            platform.BridgeContext.instance = bridgeContext;
                        }
                    }
                }
                return new platform.VersionInfoProvider(versions, bridgeContext);
        }
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            // The task is never inspected: kind 15 always yields the boxed 403 and any other kind
            // yields -1.
            case 15: return 403;
            default: return -1;
        }
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            // Each call returns a fresh, empty instance that the caller owns and may fill.
            case 20: return new LinkedHashMap();
            case 21: return new TreeMap();
            case 22: return new ConcurrentHashMap();
            case 23: return new ConcurrentSkipListMap();
            case 24: return new ArrayList();
            case 25: return new LinkedHashSet();
            case 26: return new TreeSet();
            case 27: return new ArrayDeque();
            // Unknown kinds return Gson's LinkedTreeMap, here allowing null values.
            default: return new LinkedTreeMap(true);
        }
    }
}
