package mapping;

/**
 * The listener that the calendar's day cells hand their taps to (see DatePickerListener).
 */
public interface LinkSpan {
}
