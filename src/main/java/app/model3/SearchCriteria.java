package app.model3;

import app.collections.EmptyList;

import java.util.List;

public class SearchCriteria {
    public final boolean expanded;
    public String hint;
    public final List items;
    public String subtitle;
    public final boolean enabled;
    public final boolean checked;
    public String query;
    public String title;

    /**
     * Every field starts empty or false, never null. items is final and always the shared
     * EmptyList.INSTANCE.
     */
    public SearchCriteria() {
        EmptyList emptyList = EmptyList.INSTANCE;
        this.expanded = false;
        this.enabled = false;
        this.checked = false;
        this.items = emptyList;
        this.title = "";
        this.subtitle = "";
        this.query = "";
        this.hint = "";
    }
}
