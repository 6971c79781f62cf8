/*
 * Saves and restores SetupMainFragment's initialized flag in a state Bundle. The helper prefixes
 * every key with its class-name string so the keys do not clash with other entries.
 */
package jp.co.solnevan.rikunabinext.fragment.setup.parent;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SetupMainFragment$$Icepick<T extends jp.co.solnevan.rikunabinext.fragment.setup.parent.SetupMainFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("jp.co.solnevan.rikunabinext.fragment.setup.parent.SetupMainFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the flag keeps its field default of false.
    if (state == null) {
      return;
    }
    target.initialized = H.getBoolean(state, "initialized");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "initialized", target.initialized);
  }
}
