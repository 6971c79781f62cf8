/*
 * Hosts a web-view fragment whose start URL comes from a Parcelable TransitionSource placed in the
 * launching Intent's extras. Each TransitionSource subclass except None stores either a key/value
 * pair or a complete URL, writes it to a Parcel, and is rebuilt by its matching Creator class.
 * getUrl turns a source into the URL string. createRootFragment reads the source, falls back to
 * None when it is absent, and hands the URL to a new ResumeMyPageWebViewFragment through its
 * arguments. Closing the activity plays a fade-in and slide-out-down animation pair.
 */
package jp.co.solnevan.rikunabinext.activity.menu.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.BundleCompat;

import app.dallavio.ResumeMyPageWebViewFragment;
import app.fragment.MemberBaseFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import strings.CollectionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ResumeMyPageWebViewActivity extends CommonFragmentActivity {

    /**
     * Base type for the Parcelable sources that tell the activity which URL to open; subclasses
     * override getUrl, and None inherits the empty-string default.
     */
    public abstract static class TransitionSource implements Parcelable {

        /**
         * Holds a key and an optional value that getUrl combines into the target URL.
         */
        public static final class DesiredConditionAdding extends TransitionSource {
            public static final Creator<DesiredConditionAdding> CREATOR = new DesiredConditionAddingCreator();

            public final String key;

            public final String value;

            public DesiredConditionAdding(String key, String value) {
                this.key = key;
                this.value = value;
            }

            /**
             * A null value is replaced with "" before key and value go to
             * CollectionUtils.appendPair, whose return value is the URL; key is passed on
             * unchecked.
             */
            @Override
            public final String getUrl() {
                String currentValue = this.value;
                String suffix = currentValue == null ? "" : currentValue;
                return CollectionUtils.appendPair(new StringBuilder(), this.key, suffix);
            }

            /**
             * Writes key, then value; DesiredConditionAddingCreator reads them back in that same
             * order.
             */
            @Override
            public final void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkNotNullParameter(parcel, "out");
                parcel.writeString(this.key);
                parcel.writeString(this.value);
            }

            /**
             * Returns 0 because only strings are written and no file descriptors are involved.
             */
            @Override
            public final int describeContents() {
                return 0;
            }
        }

        /**
         * Same layout as DesiredConditionAdding: a key plus an optional value that getUrl combines
         * into the URL.
         */
        public static final class DesiredConditionEditing extends TransitionSource {
            public static final Creator<DesiredConditionEditing> CREATOR = new DesiredConditionEditingCreator();

            public final String key;

            public final String value;

            public DesiredConditionEditing(String key, String value) {
                this.key = key;
                this.value = value;
            }

            /**
             * If value is null, "" is used in its place, so appendPair always receives a non-null
             * second string.
             */
            @Override
            public final String getUrl() {
                String currentValue = this.value;
                String suffix = currentValue == null ? "" : currentValue;
                return CollectionUtils.appendPair(new StringBuilder(), this.key, suffix);
            }

            /**
             * The write order of key then value must match DesiredConditionEditingCreator's reads.
             */
            @Override
            public final void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkNotNullParameter(parcel, "out");
                parcel.writeString(this.key);
                parcel.writeString(this.value);
            }

            @Override
            public final int describeContents() {
                return 0;
            }
        }

        /**
         * Holds a key and optional value for the education-adding transition, combined by getUrl
         * just as the other key/value sources are.
         */
        public static final class EducationAdding extends TransitionSource {
            public static final Creator<EducationAdding> CREATOR = new EducationAddingCreator();

            public final String key;

            public final String value;

            public EducationAdding(String key, String value) {
                this.key = key;
                this.value = value;
            }

            /**
             * For example, value null becomes "", and key is then passed with "" to appendPair.
             */
            @Override
            public final String getUrl() {
                String currentValue = this.value;
                String suffix = currentValue == null ? "" : currentValue;
                return CollectionUtils.appendPair(new StringBuilder(), this.key, suffix);
            }

            /**
             * Key is written first and value second; EducationAddingCreator depends on this order.
             */
            @Override
            public final void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkNotNullParameter(parcel, "out");
                parcel.writeString(this.key);
                parcel.writeString(this.value);
            }

            @Override
            public final int describeContents() {
                return 0;
            }
        }

        /**
         * Holds the key and optional value for the my-page top transition; getUrl combines them
         * the same way as the other key/value sources.
         */
        public static final class MypageTop extends TransitionSource {
            public static final Creator<MypageTop> CREATOR = new MypageTopCreator();

            public final String key;

            public final String value;

            public MypageTop(String key, String value) {
                this.key = key;
                this.value = value;
            }

            /**
             * A null value is swapped for "" before the pair is handed to appendPair.
             */
            @Override
            public final String getUrl() {
                String currentValue = this.value;
                String suffix = currentValue == null ? "" : currentValue;
                return CollectionUtils.appendPair(new StringBuilder(), this.key, suffix);
            }

            /**
             * Writes key then value, in the order MypageTopCreator reads them.
             */
            @Override
            public final void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkNotNullParameter(parcel, "out");
                parcel.writeString(this.key);
                parcel.writeString(this.value);
            }

            @Override
            public final int describeContents() {
                return 0;
            }
        }

        /**
         * Stands for "no source given"; it carries no fields and inherits getUrl, so it yields an
         * empty URL.
         */
        public static final class None extends TransitionSource {
            public static final Creator<None> CREATOR = new NoneCreator();

            /**
             * Writes a single int marker so the parcel is not empty; NoneCreator reads and
             * discards it.
             */
            @Override
            public final void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkNotNullParameter(parcel, "out");
                parcel.writeInt(1);
            }

            @Override
            public final int describeContents() {
                return 0;
            }
        }

        /**
         * Carries a complete URL that getUrl returns unchanged, with no key/value combining.
         */
        public static final class ResumeEditingLinks extends TransitionSource {
            public static final Creator<ResumeEditingLinks> CREATOR = new ResumeEditingLinksCreator();
            public final String url;

            /**
             * Rejects a null url at construction, so getUrl never returns null for this type.
             */
            public ResumeEditingLinks(String url) {
                Intrinsics.checkNotNullParameter(url, "url");
                this.url = url;
            }

            @Override
            public final String getUrl() {
                return this.url;
            }

            /**
             * Writes only the url string, which ResumeEditingLinksCreator reads back as the sole
             * field.
             */
            @Override
            public final void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkNotNullParameter(parcel, "out");
                parcel.writeString(this.url);
            }

            @Override
            public final int describeContents() {
                return 0;
            }
        }

        /**
         * Holds a key and optional value for adding a work-history entry, combined by getUrl just
         * as the other key/value sources are.
         */
        public static final class WorkHistoryAdding extends TransitionSource {
            public static final Creator<WorkHistoryAdding> CREATOR = new WorkHistoryAddingCreator();

            public final String key;

            public final String value;

            public WorkHistoryAdding(String key, String value) {
                this.key = key;
                this.value = value;
            }

            /**
             * A null value becomes "", then key and that string go to appendPair to build the URL.
             */
            @Override
            public final String getUrl() {
                String currentValue = this.value;
                String suffix = currentValue == null ? "" : currentValue;
                return CollectionUtils.appendPair(new StringBuilder(), this.key, suffix);
            }

            /**
             * Key then value, matching the read order in WorkHistoryAddingCreator.
             */
            @Override
            public final void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkNotNullParameter(parcel, "out");
                parcel.writeString(this.key);
                parcel.writeString(this.value);
            }

            @Override
            public final int describeContents() {
                return 0;
            }
        }

        /**
         * Same key/value shape as WorkHistoryAdding, used for the editing transition.
         */
        public static final class WorkHistoryEditing extends TransitionSource {
            public static final Creator<WorkHistoryEditing> CREATOR = new WorkHistoryEditingCreator();

            public final String key;

            public final String value;

            public WorkHistoryEditing(String key, String value) {
                this.key = key;
                this.value = value;
            }

            /**
             * Replaces a null value with "" before calling appendPair with the key.
             */
            @Override
            public final String getUrl() {
                String currentValue = this.value;
                String suffix = currentValue == null ? "" : currentValue;
                return CollectionUtils.appendPair(new StringBuilder(), this.key, suffix);
            }

            /**
             * The write order must stay key then value for WorkHistoryEditingCreator to restore
             * the fields correctly.
             */
            @Override
            public final void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkNotNullParameter(parcel, "out");
                parcel.writeString(this.key);
                parcel.writeString(this.value);
            }

            @Override
            public final int describeContents() {
                return 0;
            }
        }

        /**
         * Default URL for subclasses that do not override it; None relies on this and so produces
         * "".
         */
        public String getUrl() {
            return "";
        }
    }

    @Override
    public final boolean hasTransitionAnimation() {
        return true;
    }

    /**
     * overridePendingTransition is called right after super.finish so the fade-in and
     * slide-out-down animations replace the default exit transition.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }

    /**
     * Resolves the transition source from the intent and passes its URL to a new web-view
     * fragment.
     */
    @Override
    public final MemberBaseFragment createRootFragment() {
        TransitionSource transitionSource;
        Bundle extras;
        Intent intent = getIntent();
        // Any missing link (no intent, no extras, or no TransitionSource stored under this key)
        // falls back to None, so the fragment still gets a URL, the empty string; BundleCompat
        // handles the type-checked lookup across API levels.
        if (intent == null || (extras = intent.getExtras()) == null || (transitionSource = BundleCompat.getParcelable(extras, "url@ResumeMyPageWebViewActivity", TransitionSource.class)) == null) {
            transitionSource = new TransitionSource.None();
        }
        int i = ResumeMyPageWebViewFragment.flags;
        String url = transitionSource.getUrl();
        // Throws if getUrl returned null, so a null URL never reaches the fragment's arguments.
        Intrinsics.checkNotNullParameter(url, "url");
        ResumeMyPageWebViewFragment resumeMyPageWebViewFragment = new ResumeMyPageWebViewFragment();
        Bundle bundle = new Bundle();
        // The fragment receives its start URL only through this arguments key.
        bundle.putString("url@ResumeMyPageWebViewFragment", url);
        resumeMyPageWebViewFragment.setArguments(bundle);
        return resumeMyPageWebViewFragment;
    }
}
