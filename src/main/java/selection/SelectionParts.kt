@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package selection

import androidx.compose.foundation.text.selection.LocalSelectionRegistrar
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.base.NavigationHelper

/** Creates the selection registrar a SelectionContainer keeps (rememberSaveable's init). */
object SelectionLambdas {
    val CREATE_REGISTRAR: () -> SelectionRegistrarImpl = { SelectionRegistrarImpl() }
}

/** The composition local that hands the selection registrar to the texts inside a container. */
object SelectionLocals {
    val LOCAL_SELECTION_REGISTRAR = LocalSelectionRegistrar
}

/** ControlledSelectionContainer's DisposableEffect: the manager lets go of its selection on dispose. */
class SelectionDisposeLambda(
    private val manager: SelectionManager,
    private val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        scope.onDispose {
            manager.onRelease()
            manager.hasFocus = false
        }
}

/** Restart block of NavigationHelper.SelectionContainer: runs it again with the same arguments. */
class SelectionContainerRestartLambda(
    private val modifier: Modifier,
    private val content: Function2<*, *, *>,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        NavigationHelper.SelectionContainer(modifier, content, composer, updateChangedFlags(changed or 1), defaults)
    }
}
