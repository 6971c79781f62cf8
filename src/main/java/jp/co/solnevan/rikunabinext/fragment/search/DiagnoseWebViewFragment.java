/*
 * Shows a diagnose web page in a web view fragment and receives its events through a
 * DiagnoseWebViewClient that calls back through DiagnoseListener. The start URL comes from the
 * Parcelable Arguments stored by newInstance, with a built default page as fallback. While its
 * view exists, the fragment owns the activity's back key delegate. Both release and onDestroyView
 * set the client's suppressed flag as the screen leaves. Visibility changes send tracking events,
 * except the first one after each view creation.
 */
package jp.co.solnevan.rikunabinext.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import app.dallavio.BackKeyListener;
import app.callbacks.SwitchCallback;
import app.eldera.ClickDispatcher;
import app.common.AppUrlUtil;
import app.fragment.BaseWebViewFragment;
import app.query.ReproPushType;
import app.search.DiagnoseListener;
import app.search.DiagnoseNavigationHost;
import app.search.DiagnoseWebViewClient;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;
import util.BundleUtils;

import java.util.Objects;

import jp.co.solnevan.rikunabinext.R;

public final class DiagnoseWebViewFragment
extends BaseWebViewFragment
implements DiagnoseListener {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Set in onAttach only when the host context implements DiagnoseNavigationHost, and stays null
     * otherwise.
     */
    public DiagnoseNavigationHost navigationHost;
    /**
     * Created by createWebViewClient and kept so release and onDestroyView can suppress it; it is
     * null until then.
     */
    public DiagnoseWebViewClient webViewClient;
    /**
     * Raised in onCreateView and cleared by the next onVisibilityChanged.
     */
    public boolean skipTrackOnce;

    /**
     * A host that takes the search-list URL a diagnose page asks for itself
     * (AppIndexDiagnoseWebViewActivity), instead of the client finishing it.
     */
    public interface WebEventListener extends DiagnoseNavigationHost {
        void handleUrl(String url);
    }

    /**
     * The fragment opening url first.
     */
    public static DiagnoseWebViewFragment newInstance(String url) {
        // Arguments is stored as a Parcelable so the URL survives fragment recreation.
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_FRAGMENT_ARGUMENTS", new Arguments(url));
        DiagnoseWebViewFragment fragment = new DiagnoseWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.standard_webview_fragment;
    }

    @Override
    public final int getWebViewId() {
        return R.id.standard_webview;
    }

    @Override
    public final WebViewClient createWebViewClient() {
        DiagnoseWebViewFragment diagnoseWebViewFragment = this;
        // The client gets the activity and this fragment as its DiagnoseListener, so its callbacks
        // land on this class.
        diagnoseWebViewFragment.webViewClient = new DiagnoseWebViewClient(diagnoseWebViewFragment.getBaseActivity(), (DiagnoseListener)this);
        return diagnoseWebViewFragment.webViewClient;
    }

    /**
     * Safe to call before any client exists, because the null check then skips suppression.
     */
    public final void release() {
        DiagnoseWebViewClient webViewClient = this.webViewClient;
        if (webViewClient != null) {
            DiagnoseWebViewClient diagnoseWebViewClient = webViewClient;
            // Suppresses the client, then drops the back key listener and pops this screen (or
            // finishes the activity when it is the last one).
            diagnoseWebViewClient.suppressed = true;
        }
        this.getBaseActivity().keyEventDelegate = null;
        this.getBaseActivity().popFragmentIfAllowed();
    }

    @Override
    public final void onVisibilityChanged(boolean bl) {
        DiagnoseWebViewFragment thisFragment = this;
        super.onVisibilityChanged(bl);
        // the first change after the view is created is not tracked
        if (thisFragment.skipTrackOnce) {
            thisFragment.skipTrackOnce = false;
        } else {
            // Each later change sends one screen event and one custom view event.
            TrackingEvents.sendEvent(this.getBaseActivity(), TrackingEvents.tekishokushindanScreen);
            KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface leaves navigationHost as it was, which is null on a new
        // fragment.
        if (context instanceof DiagnoseNavigationHost) {
            this.navigationHost = (DiagnoseNavigationHost)context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        DiagnoseWebViewFragment thisFragment = this;
        // Reset on every view creation, so the first visibility change after each recreation goes
        // untracked.
        thisFragment.skipTrackOnce = true;
        // super.onCreateView must run first because it supplies webView and the inflated view used
        // below.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Over-scroll, the header close button and the back key are wired to helper objects that
        // each receive this fragment.
        thisFragment.webView.setOnOverScrolledListener(new SwitchCallback(thisFragment, 4));
        View view2 = view.findViewById(R.id.standard_webview_header_close);
        view2.setOnClickListener(new ClickDispatcher(thisFragment, 6));
        // Replaces whatever delegate the activity had; release clears it again.
        thisFragment.getBaseActivity().keyEventDelegate = new BackKeyListener(thisFragment, 7);
        return view;
    }

    @Override
    public final void onDestroyView() {
        DiagnoseWebViewFragment thisFragment = this;
        DiagnoseWebViewClient webViewClient = thisFragment.webViewClient;
        // Marked suppressed before the base class destroys the view, just as release does.
        if (webViewClient != null) {
            DiagnoseWebViewClient diagnoseWebViewClient = webViewClient;
            diagnoseWebViewClient.suppressed = true;
        }
        super.onDestroyView();
    }

    @Override
    public final String getInitialUrl(Bundle bundle) {
        Bundle bundle2 = bundle;
        // A null bundle is replaced so the lookup below never receives null.
        if (bundle2 == null) {
            bundle2 = new Bundle();
        }
        // Built on every call as the fallback passed to getArgumentsOrDefault: the base URL plus
        // the diagnose page path, run through DIAGNOSE.buildUrl.
        String string = ReproPushType.DIAGNOSE.buildUrl(AppUrlUtil.getBaseUrl() + "/01/tenshokushindan/sp/tenshokushindan_01.html");
        // The result is cast to Arguments, so the helper must return that type.
        return ((Arguments)BundleUtils.getArgumentsOrDefault(bundle2, new Arguments(string))).url;
    }

    /**
     * Parcelable holder for the start URL; it writes only url, and ArgumentsCreator reads that one
     * string back.
     */
    public static final class Arguments
    implements Parcelable {
        public static final Parcelable.Creator<Arguments> CREATOR = new ArgumentsCreator();
        public final String url;

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int n) {
            parcel.writeString(this.url);
        }

        public Arguments(String string) {
            this.url = string;
        }

        @Override
        public final String toString() {
            return "Arguments(url=" + this.url + ")";
        }

        /**
         * Equality and hashing depend on url alone, so two Arguments with the same url are
         * interchangeable.
         */
        @Override
        public final int hashCode() {
            return this.url.hashCode();
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof Arguments)) {
                return false;
            }
            Arguments arguments = (Arguments)object;
            return Objects.equals(this.url, arguments.url);
        }
    }
}
