package widgets;

/** Something shown as active or inactive. */
public interface Indicator {
    void setActive(boolean active);
}
