/*
 * Tracks the set of networks the system reports as available, and after each change posts to the
 * monitor's main thread whether at least one is left. onAvailable adds to the shared set and
 * onLost removes from it, so the flag reflects the set after the update, not the single event.
 */
package app.home2;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor connectivityListener;
    /**
     * Adding a network that is already present leaves the set unchanged, so a repeated
     * availability report does not need a matching extra loss.
     */
    public final LinkedHashSet availableNetworks;

    public NetworkStateCallback(NetworkMonitor listener) {
        this.availableNetworks = new LinkedHashSet();
        this.connectivityListener = listener;
    }

    @Override
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);
        LinkedHashSet availableNetworks = this.availableNetworks;
        availableNetworks.add(network);
        // Always true here, because the set was just added to; it is computed the same way as in
        // onLost.
        boolean hasNetwork = !availableNetworks.isEmpty();
        NetworkMonitor listener = this.connectivityListener;
        listener.getClass();
        listener.runOnMainThread(new ListenerNotifier(listener, hasNetwork));
    }

    @Override
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onLost(network);
        LinkedHashSet availableNetworks = this.availableNetworks;
        availableNetworks.remove(network);
        // For example, with two networks available and one lost, one remains and true is sent;
        // losing the last sends false. Losing a network that was never added leaves the set as it
        // was.
        boolean hasNetwork = !availableNetworks.isEmpty();
        NetworkMonitor listener = this.connectivityListener;
        listener.getClass();
        listener.runOnMainThread(new ListenerNotifier(listener, hasNetwork));
    }
}
