/*
 * View state that carries a single text message for display.
 */
package app.itv;

public final class MessageState extends ViewState {
    public final String message;

    public MessageState(String message) {
        this.message = message;
    }
}
