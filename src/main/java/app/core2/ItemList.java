/*
 * Holds a single mutable ArrayList of items, which starts empty, and nothing else.
 */
package app.core2;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items = new ArrayList();

    public ItemList() {
    }
}
