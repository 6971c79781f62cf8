package jp.co.solnevan.rikunabinext.util.log;

import androidx.annotation.NonNull;

/**
 * Only a page view for ap_help is tracked here; no bundle values are read.
 */
public final class SCEvents$HELP
{

  /**
   * ヘルプ
   */
  @NonNull
  public static final BaseEventTracker helpPageView = new PageViewEventTracker("ap_help");

}
