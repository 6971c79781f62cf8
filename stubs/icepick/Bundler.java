// Stand-in for Icepick's Bundler (icepick.Bundler), which no registry here serves: NOT the real library. The type
// of the custom bundlers a $$Icepick companion lists; the app's companions list none.
package icepick;

public interface Bundler<T> {
}
