package app.core2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * The owner of the values that a LazyBuilder hands out: its default value is made by the given
 * factory on first use.
 */
public abstract class LazyBase {
    public final Lazy defaultValueHolder;

    public LazyBase(Function0 defaultFactory) {
        this.defaultValueHolder = LazyKt.lazy(defaultFactory);
    }
}
