/*
 * Base for descriptors carrying one service class, fixed at construction.
 */
package app.common;

public abstract class ServiceDescriptor {
    public final Class serviceClass;

    public ServiceDescriptor(Class serviceClass) {
        this.serviceClass = serviceClass;
    }
}
