/*
 * View state subclass that carries no data of its own.
 */
package app.itv;

public final class IdleState extends ViewState {
}
