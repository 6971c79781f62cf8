package app.plugin;

/**
 * The settings of one plugin, kept in the tracker's config; ActivityTracker.findModule looks one up
 * by its class.
 */
public interface Settings2 {
}
