package app.callbacks;

/** The two shared states each extension keeps: the standard one and the XDM one. */
public enum ResolutionType {
    STANDARD,
    XDM
}
