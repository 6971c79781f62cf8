package jp.co.solnevan.rikunabinext.util.log;

/**
 * Constants that track the search conditions inputted by the user
 */
public final class SCEvents$SEARCH_PICK$AT_PICK {

  /** search_employment : 雇用形態選択CMD */
  public static final BaseEventTracker employmentPick = new ActionEventTracker("search_employment", false);
  /** search_location : 勤務地選択CMD */
  public static final BaseEventTracker locationPick = new ActionEventTracker("search_location", false);
  /** search_income : 年収選択CMD */
  public static final BaseEventTracker incomePick = new ActionEventTracker("search_income", false);
  /** search_preference : こだわり選択CMD */
  public static final BaseEventTracker preferencePick = new ActionEventTracker("search_preference", false);
  /** search_occupation : 職種選択CMD */
  public static final BaseEventTracker occupationPick = new ActionEventTracker("search_occupation", false);

}
