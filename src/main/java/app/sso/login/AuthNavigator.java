/*
 * The two actions a login page can ask its owner for: onDone, and openPage with a URL.
 */
package app.sso.login;

public interface AuthNavigator {
    void onDone();

    void openPage(String url);
}
