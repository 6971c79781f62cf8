/*
 * Help list entry that pairs a row type enum with the value its holder binds.
 */
package app.help;

import app.ui.list.TypedItem;

public final class ListItem extends TypedItem {

    public ListItem(Enum<?> Enum, Object value) {
        super(Enum, value);
    }
}
