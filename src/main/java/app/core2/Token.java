/*
 * Immutable triple of an owning LazyBase, an arbitrary value and a boolean flag, all set once in
 * the constructor.
 */
package app.core2;

public final class Token {
    public final LazyBase owner;
    public final boolean flag;
    public final Object value;

    public Token(LazyBase owner, Object value, boolean flag) {
        this.owner = owner;
        this.value = value;
        this.flag = flag;
    }
}
