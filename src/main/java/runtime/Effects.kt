/*
 * Exposes two runtime effect APIs as plain functions that take the composer explicitly, casting
 * the untyped effect lambda to DisposableEffect's signature.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import support.runComposable

/** Compose effects as compiled code calls them. */
object Effects {

    fun disposableEffect(
        key: Any?,
        effect: Function1<*, *>,
        composer: Composer
    ) {
        // runComposable runs DisposableEffect with the given composer. The effect runs when the
        // key first enters or changes, and its onDispose result runs before each rerun and when
        // the effect leaves the composition.
        runComposable(composer) { DisposableEffect(key, effect as DisposableEffectScope.() -> DisposableEffectResult) }
    }

    /** The coroutine scope rememberCoroutineScope gives: cancelled when it leaves the composition. */
    fun createCompositionCoroutineScope(context: CoroutineContext, composer: Composer): CoroutineScope =
        androidx.compose.runtime.createCompositionCoroutineScope(context, composer)
}
