package app.config.patterns;

/**
 * Implemented by each controller that owns a routed web view. The web view clients keep their
 * owner as a RoPageHost and cast it back by their own index to reach its members.
 */
public interface RoPageHost {
}
