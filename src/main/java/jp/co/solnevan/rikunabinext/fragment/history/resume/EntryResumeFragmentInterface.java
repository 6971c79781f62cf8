/*
 * One callback reporting that loading started (true) or stopped (false).
 */
package jp.co.solnevan.rikunabinext.fragment.history.resume;

public interface EntryResumeFragmentInterface {
  void onLoadingChanged(boolean state);
}
