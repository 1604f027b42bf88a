/*
 * Starts an animated transition on a frame layout before its next draw. beginDelayedTransition
 * adds the layout to a shared pending list and ignores further calls for it while it stays there.
 * It clones the given or default transition, pauses transitions already running on the layout and
 * captures start values. It then hands the clone to a listener registered for pre-draw and
 * attach-state events. Running transitions are found in a per-thread map held through a weak
 * reference, so the map can be collected and rebuilt empty.
 */
package app.transition;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.galdetor.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransitionManager {

    public static final TransitionSet defaultTransition;
    public static final ThreadLocal<WeakReference<ArrayMap>> runningTransitions;
    public static final ArrayList<ViewGroup> pendingTransitions;

    static {
        // Built once and shared by every call that passes null; calls never change it, since they
        // work on a clone.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.transitions = new ArrayList();
        transitionSet.started = false;
        transitionSet.changeFlags = 0;
        transitionSet.playTogether = false;
        transitionSet.addTransition(new Fade(2));
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new Fade(1));
        defaultTransition = transitionSet;
        runningTransitions = new ThreadLocal<>();
        pendingTransitions = new ArrayList<>();
    }

    public static void beginDelayedTransition(FrameLayout frameLayout, Transition transition) {
        // A layout that is already pending or not yet laid out gets no transition at all and
        // nothing is captured.
        if (!pendingTransitions.contains(frameLayout) && frameLayout.isLaidOut()) {
            pendingTransitions.add(frameLayout);
            Transition defaultTransition = TransitionManager.defaultTransition;
            if (transition == null) {
                transition = defaultTransition;
            }
            // Cloning gives this call its own captured values and listener state even when the
            // shared default set is chosen.
            transition = transition.clone();
            ArrayMap runningTransitions = getRunningTransitions();
            ArrayList running = (ArrayList) runningTransitions.get(frameLayout);
            // Transitions already running on this layout are paused before the new start values
            // are captured.
            if (running != null && running.size() > 0) {
                Iterator it = running.iterator();
                while (it.hasNext()) {
                    ((Transition) it.next()).pause(frameLayout);
                }
            }
            transition.captureValues(frameLayout, true);
            if (frameLayout.getTag(R.id.transition_current_scene) != null) {
                throw new ClassCastException();
            }
            frameLayout.setTag(R.id.transition_current_scene, null);
            TransitionPreDrawListener transitionPreDrawListener = new TransitionPreDrawListener();
            transitionPreDrawListener.transition = transition;
            transitionPreDrawListener.sceneRoot = frameLayout;
            frameLayout.addOnAttachStateChangeListener(transitionPreDrawListener);
            frameLayout.getViewTreeObserver().addOnPreDrawListener(transitionPreDrawListener);
        }
    }

    /**
     * Returns this thread's map, creating an empty one when none was stored or the weak reference
     * was cleared; a rebuilt map holds none of the earlier entries.
     */
    public static ArrayMap getRunningTransitions() {
        ThreadLocal<WeakReference<ArrayMap>> threadLocal = runningTransitions;
        WeakReference<ArrayMap> weakReference = threadLocal.get();
        if (weakReference != null) {
            ArrayMap map = weakReference.get();
            if (map != null) {
                return map;
            }
        }
        ArrayMap transitions = new ArrayMap(0);
        threadLocal.set(new WeakReference<>(transitions));
        return transitions;
    }
}
