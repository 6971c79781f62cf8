package jp.co.solnevan.rikunabinext.util.log;

import androidx.annotation.NonNull;

/**
 * フォローログイン画面系ログ
 */
public class SCEvents$FOLLOW_LOGIN
{

  /**
   * This is the page view for ap_setuplogin plus three actions: to ap_901 SSO, register and
   * tutorial. Each action passes true as the second argument.
   */
  @NonNull
  public static final BaseEventTracker garnoBexPageView = new PageViewEventTracker("ap_setuplogin");

  @NonNull
  public static final BaseEventTracker garnoBexToSso = new ActionEventTracker("ap_setuplogin_to_ap_901_sso", true);

  @NonNull
  public static final BaseEventTracker garnoBexAtRegister = new ActionEventTracker("ap_setuplogin_at_register", true);

  @NonNull
  public static final BaseEventTracker garnoBexToTutorial = new ActionEventTracker("ap_setuplogin_to_ap_tutorial", true);

}
