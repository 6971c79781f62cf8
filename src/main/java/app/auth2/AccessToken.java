/*
 * Plain holder for an issued access token and its login settings.
 */
package app.auth2;

import java.util.Date;

public final class AccessToken {
    public Date tokenIssueDate;
    public String token;
    public Integer expiresIn;
    public boolean isAutoLogin;
}
