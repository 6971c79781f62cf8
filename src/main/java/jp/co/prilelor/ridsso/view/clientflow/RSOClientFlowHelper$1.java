/*
 * Client flow event listener that holds only a reference to its helper and overrides no methods.
 */
package jp.co.prilelor.ridsso.view.clientflow;

public class RSOClientFlowHelper$1 implements RSOClientFlow.RSOClientFlowEventListener {

    public final RSOClientFlowHelper helper;

    public RSOClientFlowHelper$1(RSOClientFlowHelper helper) {
        this.helper = helper;
    }
}
