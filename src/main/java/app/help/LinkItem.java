/*
 * Help link value that pairs a text resource id with the URL to open.
 */
package app.help;

import app.ui.list.LabeledItem;

public final class LinkItem extends LabeledItem {

    public LinkItem(int resourceId, String url) {
        super(resourceId, url);
    }
}
