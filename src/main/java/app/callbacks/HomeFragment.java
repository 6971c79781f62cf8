package app.callbacks;

/**
 * The outcome of registering an extension with the event hub, handed to the registration callback.
 */
public enum HomeFragment {
    None,
    DuplicateExtensionName,
    ExtensionInitializationFailure
}
