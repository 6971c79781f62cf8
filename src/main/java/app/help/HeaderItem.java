/*
 * List value that marks a header row and carries its text resource id.
 */
package app.help;

import listitem.ResourceItem;

public final class HeaderItem extends ResourceItem {

    public HeaderItem(int resourceId) {
        super(resourceId);
    }
}
