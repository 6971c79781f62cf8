/*
 * Carries a search condition, an omit type, a search text and a sort order between screens as a
 * Parcelable. Each OmitType trims a job list to at most count entries that match its rule, keeping
 * their original order.
 */
package jp.co.solnevan.rikunabinext.fragment.search;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;

public class OmitNListArguments implements Parcelable {

    @NonNull public SearchCondition condition;
    @NonNull public OmitType type;
    @NonNull public String searchText;
    @NonNull public SearchResultListHelper.Sort sort;

    public OmitNListArguments(
            @NonNull SearchCondition condition,
            @NonNull OmitType type,
            @NonNull String searchText,
            @NonNull SearchResultListHelper.Sort sort) {
        this.condition = condition;
        this.type = type;
        this.searchText = searchText;
        this.sort = sort;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; changing one side without the other garbles every field after the change.
        dest.writeParcelable(condition, 0);
        dest.writeSerializable(type);
        dest.writeString(searchText);
        dest.writeSerializable(sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OmitNListArguments> CREATOR = new Creator<OmitNListArguments>() {
        @Override
        public OmitNListArguments createFromParcel(Parcel in) {
            return new OmitNListArguments(in);
        }

        @Override
        public OmitNListArguments[] newArray(int size) {
            return new OmitNListArguments[size];
        }
    };

    private OmitNListArguments(Parcel in) {
        // Reads each field in the order writeToParcel wrote it, using SearchCondition's class
        // loader for the nested Parcelable.
        condition = in.readParcelable(SearchCondition.class.getClassLoader());
        type = (OmitType)in.readSerializable();
        searchText = in.readString();
        sort = (SearchResultListHelper.Sort) in.readSerializable();
    }

    public enum OmitType {
        NEW_ONLY {
            @Override
            @NonNull
            public List<CommonNListJobEntry> filterJobs(List<CommonNListJobEntry> jobs, int count) {
                ArrayList<CommonNListJobEntry> omittedJobs = new ArrayList<>();
                // Scans from the start and stops once count matches are collected, so count 0 or
                // less yields an empty list and fewer matches than count yields all of them; e.g.
                // jobs [new, old, new, new] with count 2 returns the first and third entries.
                for (int i = 0; i < jobs.size() && omittedJobs.size() < count; i++) {
                    CommonNListJobEntry commonNListJobEntry = jobs.get(i);
                    if (commonNListJobEntry.isNewArrival()) {
                        omittedJobs.add(commonNListJobEntry);
                    }
                }
                return omittedJobs;
            }
        },
        DEADLINE_ONLY {
            @Override
            @NonNull
            public List<CommonNListJobEntry> filterJobs(List<CommonNListJobEntry> jobs, int count) {
                ArrayList<CommonNListJobEntry> omittedJobs = new ArrayList<>();
                // Same capped, order-keeping scan as NEW_ONLY with a different match rule.
                for (int i = 0; i < jobs.size() && omittedJobs.size() < count; i++) {
                    CommonNListJobEntry commonNListJobEntry = jobs.get(i);
                    // Keeps entries whose publish end date is 0 days from today according to
                    // getDaysFromToday.
                    if (AbTestUtil.SearchResultHopeRegister.getDaysFromToday(commonNListJobEntry.title.publishEndDate) == 0L) {
                        omittedJobs.add(commonNListJobEntry);
                    }
                }
                return omittedJobs;
            }
        },
        ;
        /**
         * Each constant supplies its own rule; jobs must be non-null, as both loops call
         * jobs.size() at once.
         */
        @NonNull
        public abstract List<CommonNListJobEntry> filterJobs(List<CommonNListJobEntry> jobs, int count);
    }
}
