/*
 * Plain mutable data holder with ten public fields and no methods or checks, so every field starts
 * at its Java default until a caller sets it.
 */
package app.session;

import page.ErrorPageListener;

public final class RequestConfig {
    public int retryCount;
    public String name;
    public boolean verified;
    public boolean secure;
    public boolean enabled;
    public boolean cached;
    public ErrorPageListener policy;
    public String token;
    public int version;
    public String endpoint;
}
