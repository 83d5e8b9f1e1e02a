/*
 * Adds build, which wraps a value in a Token owned by this builder with its flag set to true.
 */
package app.core2;

import kotlin.jvm.functions.Function0;

public abstract class LazyBuilder extends LazyBase {
    public final Token build(Object value) {
        return new Token(this, value, true);
    }

    public LazyBuilder(Function0 erasure) {
        super(erasure);
    }
}
