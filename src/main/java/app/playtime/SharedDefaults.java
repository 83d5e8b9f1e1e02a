/*
 * Holds one Kotlin Lazy built from ApiLevelFactory's instance; its value is computed on first
 * access.
 */
package app.playtime;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SharedDefaults {

    public static final Lazy sharedLazy = LazyKt.lazy(ApiLevelFactory.getInstance());
}
