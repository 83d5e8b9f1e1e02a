/*
 * Declares one call that launches a two-argument function block and a separate start call.
 */
package app.core2;

import kotlin.jvm.functions.Function2;

public interface Runner {
    void launch(Function2 block);

    void start();
}
