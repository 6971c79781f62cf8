/*
 * Combines collecting and emitting in one type with no members of its own.
 */
package flow.internal;

public interface MutableFlowChannel extends FlowSource, FlowCollector, FlowEmitter {
}
