/*
 * Immutable snapshot of three network flags, with SSO availability derived once in the
 * constructor. toString renders all four values for logging and always ends with
 * backgroundRestrict=false.
 */
package app.sso;

public final class ConnectionState {
    public final boolean activeNetworkMetered;
    public final boolean clientOnly;
    public final boolean dataSaverEnabled;
    public final boolean ssoAvailable;

    public ConnectionState(boolean dataSaverEnabled, boolean activeNetworkMetered, boolean clientOnly) {
        this.dataSaverEnabled = dataSaverEnabled;
        this.activeNetworkMetered = activeNetworkMetered;
        this.clientOnly = clientOnly;
        // SSO is unavailable only when all three flags are true; for example, (true, true, false)
        // still gives true.
        this.ssoAvailable = !dataSaverEnabled || !activeNetworkMetered || !clientOnly;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("isDataSaverEnabled=");
        sb.append(this.dataSaverEnabled);
        sb.append(" isActiveNetworkMetered=");
        sb.append(this.activeNetworkMetered);
        sb.append(" isClientOnly=");
        sb.append(this.clientOnly);
        sb.append(" -> isSSOAvailable=");
        sb.append(this.ssoAvailable);
        sb.append("(backgroundRestrict=false)");
        return sb.toString();
    }
}
