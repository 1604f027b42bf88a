/*
 * Checks that a sequential TransitionSet begun twice on the same root before any pre-draw runs
 * only once, on the next pre-draw. Its children must run strictly one after another, and the root
 * must have no running transitions afterwards. The recorded helper attaches a listener that
 * appends "name start" and "name end" to a shared list.
 */
package app.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransitionManagerTest {
    private static Transition recorded(Transition transition, List<String> events, String name) {
        return transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition started) {
                events.add(name + " start");
            }

            @Override
            public void onTransitionEnd(Transition ended) {
                events.add(name + " end");
            }
        });
    }

    @Test
    public void delayedSequentialSetRunsOnceOnTheNextPreDraw() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        root.layout(0, 0, 100, 100);
        List<String> events = new ArrayList<>();
        TransitionSet set = new TransitionSet();
        // With playTogether false the children run in order, so "in" can start only after "out"
        // has ended.
        set.playTogether = false;
        set.addTransition(recorded(new Fade(2), events, "out")).addTransition(recorded(new Fade(1), events, "in"));
        recorded(set, events, "set");
        TransitionManager.beginDelayedTransition(root, set);
        // The second call on the same root comes before the pre-draw, and the expected event list
        // shows a single run.
        TransitionManager.beginDelayedTransition(root, set);
        root.getViewTreeObserver().dispatchOnPreDraw();
        // The first child's start is recorded before the set's own start, and the set ends last.
        assertEquals(Arrays.asList("out start", "set start", "out end", "in start", "in end", "set end"), events);
        // Once the set has ended, the root's entry in the running-transitions map is an empty
        // list.
        assertTrue(((List) TransitionManager.getRunningTransitions().get(root)).isEmpty());
    }
}
