/*
 * Holds one static LazyValue that LazyFactory builds from ApiLevelFactory.instance.
 */
package app.playtime;

import lazy.LazyFactory;
import lazy.LazyValue;

public abstract class SharedDefaults {

    public static final LazyValue sharedLazy = LazyFactory.create(ApiLevelFactory.instance);
}
