package app.model3;

import java.util.List;

/**
 * The tracker's config: its app key, data location, opt-out default and each plugin's settings.
 */
public class SearchCriteria {
    public final boolean expanded;
    public String hint;
    public final List settings;
    public String subtitle;
    public final boolean enabled;
    public final boolean optOut;
    public String location;
    public String appKey;

    /**
     * Every field starts empty or false, never null. settings is final and always the shared
     * empty list.
     */
    public SearchCriteria() {
        this.expanded = false;
        this.enabled = false;
        this.optOut = false;
        this.settings = kotlin.collections.CollectionsKt.emptyList();
        this.appKey = "";
        this.subtitle = "";
        this.location = "";
        this.hint = "";
    }
}
