/*
 * Plain holder for an issued token together with expiresIn, the issue date and an auto-login flag.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0020;

import java.util.Date;

public class TokenResult {
    public String token;
    public Integer expiresIn;
    public Date tokenIssueDate;
    public boolean isAutoLogin;
}
