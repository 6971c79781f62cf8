package app.account;

/** An API client whose availability AccountHelper checks: the lowest Google Play services version it needs. */
public interface RsoClientFlow {
    int getMinVersion();
}
