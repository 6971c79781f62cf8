/*
 * Enum of two device kinds, each printing as the lowercase label its constant passes in.
 */
package app.session;

public enum DeviceType {
    MOBILE("mobile"),
    TABLET("tablet");

    /**
     * Set once by the constructor and returned unchanged by toString.
     */
    public final String label;

    DeviceType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
