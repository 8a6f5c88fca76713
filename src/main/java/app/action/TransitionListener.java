/*
 * Receives an AdjunctItem transition's start, end and cancel, plus a swap between two items.
 */
package app.action;

import adjunct.AdjunctItem;

public interface TransitionListener {

    void onStart(AdjunctItem item);

    void onEnd(AdjunctItem item);

    void onCancel(AdjunctItem item);

    void onSwap(AdjunctItem item, AdjunctItem item2);

}
