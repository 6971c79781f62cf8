/*
 * States of a kind-0 FlowListenerWrapper. Once it is Completed, later onError and onComplete calls
 * are dropped.
 */
package app.sso.clientflow;

public enum FlowState {
   Idle,
   InProgress,
   Completed
}
