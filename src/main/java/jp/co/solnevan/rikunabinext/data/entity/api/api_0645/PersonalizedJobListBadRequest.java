/*
 * Maps server error codes from the recommended job list API to how the app reacts. Each constant
 * holds the set of codes it matches, whether the error should force a logout, and a string
 * resource for the message shown. Code that works through WebApiBadRequest.BadRequestInterface
 * reads the codes from getCodeSet, then reads getMessageId and isRequestLogout.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0645;

import androidx.annotation.StringRes;

import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

import kotlin.collections.SetsKt;

/**
 * レコメンド検索リストのbadRequest
 */
public enum PersonalizedJobListBadRequest implements WebApiBadRequest.BadRequestInterface {
  SECURITY(
      ReproUtil.singletonSetOf("api_0000_0001"),
      false,
      R.string.noren_error_api
  ),
  /**
   * All five token-related codes share this one constant, and all of them request a logout.
   */
  ACCESS_TOKEN(
      SetsKt.setOf(new String[]{"api_0000_1001", "api_0000_2001","api_0000_2002","api_0000_2003","api_0000_2004"}),
      true,
      R.string.noren_error_api
  ),
  /**
   * From MISMATCH through ACCOUNT_LOCK every constant requests a logout, and each has its own
   * member or account message.
   */
  MISMATCH(
      ReproUtil.singletonSetOf("api_0000_3001"),
      true,
      R.string.error_member_info_get
  ),
  EXPIRATION(
      ReproUtil.singletonSetOf("api_0000_3002"),
      true,
      R.string.error_member_expiration_date
  ),
  BLACKLIST(
      ReproUtil.singletonSetOf("api_0000_3008"),
      true,
      R.string.error_account_lock
  ),
  ACCOUNT_LOCK(
      ReproUtil.singletonSetOf("api_0000_3010"),
      true,
      R.string.error_address_lock
  ),

  /**
   * Unlike the token codes above, api_0000_2005 does not request a logout.
   */
  UNAUTHORIZED(
      ReproUtil.singletonSetOf("api_0000_2005"),
      false,
      R.string.noren_error_api
  ),
  /**
   * These codes carry this API's own 0645 number, while the other constants use common 0000 codes.
   */
  REQUEST_PARAM(
      SetsKt.setOf(new String[]{
          "api_0645_1001",
          "api_0645_2001",
          "api_0645_2002"
      }),
      false,
      R.string.noren_error_api
  ),
  /**
   * Only the server error uses the other_error message.
   */
  SERVER(
      ReproUtil.singletonSetOf("api_0000_9999"),
      false,
      R.string.other_error
  )
  ;

  private final Set<String> codeSet;
  private final boolean isRequestLogout;
  private final int messageId;

  PersonalizedJobListBadRequest(Set<String> codeSet, boolean isRequestLogout, @StringRes int messageId) {
    this.codeSet = codeSet;
    this.isRequestLogout = isRequestLogout;
    this.messageId = messageId;
  }

  @Override
  public Set<String> getCodeSet() {
    return codeSet;
  }

  public int getMessageId() {
    return messageId;
  }

  public boolean isRequestLogout() {
    return isRequestLogout;
  }
}
