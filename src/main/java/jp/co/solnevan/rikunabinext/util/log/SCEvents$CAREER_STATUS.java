package jp.co.solnevan.rikunabinext.util.log;

public final class SCEvents$CAREER_STATUS {

  /**
   * Page view tracker with no canTrack override.
   */
  public static final BaseEventTracker careerStatusPage = new PageViewEventTracker("ap_career_status");
}
