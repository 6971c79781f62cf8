/*
 * PageState with no data, signalling that loading should stop.
 */
package app.webview2;

import state.PageState;

public final class StopLoadingEvent extends PageState {
}
