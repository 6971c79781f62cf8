package androidx.databinding;

/**
 * The app's data binding component, which the data binding compiler writes into each app and the
 * runtime's DataBinderMapper and DataBindingUtil name. The app declares no instance binding
 * adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
