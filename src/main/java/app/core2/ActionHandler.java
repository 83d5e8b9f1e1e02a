/*
 * Routes listener callbacks to its owner: onFirst and onSecond each call owner.reload(), while
 * onThird does nothing.
 */
package app.core2;

public final class ActionHandler implements ActionListener {
    public final InitResponse owner;

    @Override
    public final void onThird() {
    }

    @Override
    public final void onFirst() {
        owner.reload();
    }

    @Override
    public final void onSecond() {
        owner.reload();
    }

    public ActionHandler(InitResponse owner) {
        this.owner = owner;
    }
}
