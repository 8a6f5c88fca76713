/*
 * Transition set that plays a fade-out, then a bounds change, then a fade-in, one after another.
 */
package ui.transition;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class ContentTransitionSet extends TransitionSet {
    public ContentTransitionSet() {
        setupTransitions();
    }

    private void setupTransitions() {
        setOrdering(1);
        addTransition(new Fade(2)).addTransition(new ChangeBounds()).addTransition(new Fade(1));
    }
}
