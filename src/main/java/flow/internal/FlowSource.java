/*
 * Marks a source of values; collect comes from FlowCollector.
 */
package flow.internal;

public interface FlowSource extends FlowCollector {
}
