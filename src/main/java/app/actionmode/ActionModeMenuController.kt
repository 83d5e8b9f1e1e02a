/*
 * Keeps a contextual action-mode menu in step with four nullable action lambdas. populateMenu adds
 * items when the mode is created, refreshMenu later adds or removes them, and onActionItemClicked
 * runs the tapped item's lambda and ends the mode. Every id passes through MenuOptions.ordinalOf,
 * and that ordinal sets the item's id, order and system string, so click ids must match those
 * ordinals.
 */
package app.actionmode

import analytics.AnalyticsProviderType
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import errors.UnexpectedOrdinalException
import options.MenuOptions
import ui.compose.hosting.DialogDismissHandler

/**
 * Controls an Android action-mode menu, showing copy, paste, cut and select-all items
 * only for the actions that are set.
 */
class ActionModeMenuController(
    val callbackProvider: DialogDismissHandler,
) {
    /**
     * Each non-null lambda adds its item on the next populateMenu or refreshMenu; setting one back
     * to null removes the item only through refreshMenu.
     */
    var copyAction: (() -> Unit)? = null
    var cutAction: (() -> Unit)? = null
    var pasteAction: (() -> Unit)? = null
    var selectAllAction: (() -> Unit)? = null

    var menuStyle: AnalyticsProviderType = AnalyticsProviderType.Default

    fun populateMenu(
        mode: ActionMode?,
        menu: Menu?,
    ) {
        // The menu is checked first, so when both are null the thrown message names the menu.
        if (menu == null) {
            throw IllegalArgumentException("onCreateActionMode requires a non-null menu")
        }
        if (mode == null) {
            throw IllegalArgumentException("onCreateActionMode requires a non-null mode")
        }
        if (copyAction != null) {
            addMenuItem(menu, 1)
        }
        if (cutAction != null) {
            addMenuItem(menu, 3)
        }
        if (pasteAction != null) {
            addMenuItem(menu, 2)
        }
        if (selectAllAction != null) {
            addMenuItem(menu, 4)
        }
    }

    /**
     * Unknown ids return false and leave the mode open. A matched id finishes the mode and returns
     * true even if its lambda is null. A null item throws NullPointerException.
     */
    fun onActionItemClicked(
        mode: ActionMode?,
        item: MenuItem?,
    ): Boolean {
        // Item ids are option indexes: 0 copy, 1 paste, 2 cut, 3 select all.
        when (item!!.itemId) {
            0 -> copyAction?.invoke()
            2 -> cutAction?.invoke()
            1 -> pasteAction?.invoke()
            3 -> selectAllAction?.invoke()
            else -> return false
        }
        mode?.finish()
        return true
    }

    fun refreshMenu(
        mode: ActionMode?,
        menu: Menu?,
    ): Boolean {
        // Returns true whenever both are non-null, whether or not any item was added or removed.
        if (mode != null && menu != null) {
            updateMenuItem(menu, 1, copyAction)
            updateMenuItem(menu, 3, cutAction)
            updateMenuItem(menu, 2, pasteAction)
            updateMenuItem(menu, 4, selectAllAction)
            return true
        }
        return false
    }

    companion object {
        fun addMenuItem(
            menu: Menu,
            itemId: Int,
        ) {
            // Id and order share one ordinal, so items sort by ordinal whatever order populateMenu
            // adds them in.
            val menuItemId = MenuOptions.ordinalOf(itemId)
            val menuItemOrder = MenuOptions.ordinalOf(itemId)
            val menuItemString =
                when (MenuOptions.ordinalOf(itemId)) {
                    0 -> android.R.string.copy
                    1 -> android.R.string.paste
                    2 -> android.R.string.cut
                    3 -> android.R.string.selectAll
                    else ->
                        throw UnexpectedOrdinalException(
                            0,
                        )
                }
            menu
                .add(
                    Menu.NONE,
                    menuItemId,
                    menuItemOrder,
                    menuItemString,
                ).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        fun updateMenuItem(
            menu: Menu,
            itemId: Int,
            action: (() -> Unit)?,
        ) {
            // Checking findItem first keeps repeated refreshes from adding duplicates or removing
            // absent items.
            if (action != null && menu.findItem(MenuOptions.ordinalOf(itemId)) == null) {
                addMenuItem(menu, itemId)
            } else if (action == null && menu.findItem(MenuOptions.ordinalOf(itemId)) != null) {
                menu.removeItem(MenuOptions.ordinalOf(itemId))
            }
        }
    }
}
