/*
 * Adjusts a counter on one of two target types, chosen by kind. Kind 0 treats the target as a
 * ComposerImpl and changes its pendingCount. Any other kind treats it as a StateCounter and
 * changes its count.
 */
package app.core2;

import app.state.StateCounter;

public final class CounterAction implements PartnerApp {
    public final int kind;
    public final Object target;

    /**
     * The target's type must match kind, or the cast in increment or decrement throws
     * ClassCastException.
     */
    public CounterAction(Object parent, int kind) {
        this.kind = kind;
        this.target = parent;
    }

    public final void decrement() {
        switch (this.kind) {
            case 0:
                ((ComposerImpl) this.target).pendingCount--;
                return;
            default:
                ((StateCounter) this.target).count--;
                return;
        }
    }

    public final void increment() {
        switch (this.kind) {
            case 0:
                ((ComposerImpl) this.target).pendingCount++;
                return;
            default:
                ((StateCounter) this.target).count++;
                return;
        }
    }
}
