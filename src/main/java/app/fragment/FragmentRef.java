package app.fragment;

/**
 * フラグメントの参照を保持するクラス.
 */
public final class FragmentRef {

   /**
    * フラグメント.
    */
   public final BaseWebViewFragment fragment;

   /**
    * Constructor.
    *
    * @param fragment フラグメント.
    */
   public FragmentRef(BaseWebViewFragment fragment) {
      // This holds the fragment that DelegatingWebViewClient checks when a resume registration
      // page is requested.
      this.fragment = fragment;
   }
}
