/*
 * Holds one record of a viewed job and moves it between an SQLite row and ContentValues, with
 * helpers that deduplicate and order lists of records. Identity is the job ID alone, because
 * equals and hashCode compare only jobId, and duplicateDelete relies on that. Dates are stored as
 * epoch milliseconds, with 0 standing for a missing value.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.appdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 閲覧した求人情報
 */
public class ViewJobDto {
    public int id;

    /** 求人ID */
    public String jobId;
    /** 求人閲覧回数 */
    public int viewCount;
    /** 求人公開終了日 */
    public Date publishEndDate;
    /** 応募しない求人か否か */
    public boolean willNotApply;
    /** 最終閲覧日 */
    public Date lastViewTime;
    /**
     * 既にエントリー済みか否か。
     * <p>nullable なので Boolean.
     */
    public Boolean alreadyApplied;
    /**
     * 応募フォームへ遷移したか否か。
     */
    public boolean wentAppForm;
    /** 考慮済みの閲覧回数 */
    public int consideredViewCount;
    /** 最終掲載日時 */
    public Date lastPromotionTime;
    /** 閲覧時間(ms) の合計 */
    public long totalViewTime;

    /**
     * @param list 求人IDの重複が存在する可能性のあるリスト
     * @return 重複していない求人ID格納リスト
     */
    public static List<ViewJobDto> duplicateDelete( List<ViewJobDto> list ){
        // The LinkedHashSet keeps the first element seen for each jobId, in list order, and drops
        // later ones through equals and hashCode; e.g. [A(viewCount 3), B, A(viewCount 5)] becomes
        // [A(viewCount 3), B].
        return new ArrayList<ViewJobDto>(new LinkedHashSet<ViewJobDto>(list));
    }

    /**
     * Collection sortにより求人IDリストを閲覧日の降順にソートする
     * @param list ソート対象リスト
     * @return 閲覧日の降順でソート済みの求人IDリスト
     */
    public static List<ViewJobDto> sort( List<ViewJobDto> list ){
        // Sorts the given list in place and returns that same list. Newer lastViewTime comes
        // first, and records with no lastViewTime go to the end.
        Collections.sort(list, new Comparator<ViewJobDto>() {
            @Override
            public int compare(ViewJobDto o1, ViewJobDto o2) {
                if(o1.lastViewTime == null || o2.lastViewTime == null){
                    if (o1.lastViewTime == o2.lastViewTime) return 0;
                    // Exactly one time is null at this point: a null o1 returns 1 so it sorts
                    // after o2, otherwise -1 puts the null o2 after o1.
                    return o1.lastViewTime == null ? 1 : -1;
                }
                return o2.lastViewTime.compareTo(o1.lastViewTime);
            }
        });
        return list;
    }

    /**
     * 求人IDの重複取り除きを求人IDのみを比較して判断するため必須のメソッド
     */
    @Override
    public boolean equals( Object o ){
        if ( o == null ) return false;
        if (!(o instanceof ViewJobDto)) return false;
        if (this == o) return true;
        // TextUtils.equals treats two null jobIds as equal.
        return TextUtils.equals(this.jobId, ((ViewJobDto)o).jobId);
    }

    @Override
    public int hashCode(){
        return this.jobId.hashCode();
    }

    /**
     * 求人閲覧情報を DB 保存用の ContentValues に変換する
     *
     * @return ContentValues
     */
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();
        values.put("job_id", this.jobId);
        values.put("view_count", this.viewCount);
        // A missing date is written as 0. On read, publishEndDate becomes Date(0) rather than
        // null, unlike the two other times.
        values.put("end_date", this.publishEndDate != null ? this.publishEndDate.getTime() : 0L);
        values.put("will_not_apply", this.willNotApply );
        values.put("last_view_time", this.lastViewTime != null ? this.lastViewTime.getTime() : 0L);
        // When alreadyApplied is null the column is left out of the map, so an update keeps the
        // stored value and an insert gets the column default.
        if (alreadyApplied != null) {
            values.put("already_applied", alreadyApplied ? 1 : 0);
        }
        values.put("went_app_form", this.wentAppForm);
        values.put("considered_view_count", this.consideredViewCount);
        values.put("last_promotion_time", this.lastPromotionTime != null ? this.lastPromotionTime.getTime() : 0L );
        values.put("total_view_time", this.totalViewTime);

        // Every full write puts 0 here, so saving a record through this map clears the flag.
        values.put("showed_apply_immediately_balloon", 0);

        return values;
    }


    /**
     * 閲覧時間の合計のみを格納した ContentValues を返す
     *
     * @return ContentValues
     */
    public ContentValues toContentValuesTotalViewTimeOnly(){
        ContentValues values = new ContentValues();
        values.put("total_view_time", this.totalViewTime);
        return values;
    }

    /**
     * DB のレコードを {@link ViewJobDto} に取り込む.
     *
     * @param cursor cursor
     * @return 求人閲覧情報を格納したオブジェクトを返す
     */
    public ViewJobDto initializeWithCursor( Cursor cursor ){
        // Columns are read by position: id, job_id, view_count, end_date, will_not_apply,
        // last_view_time, already_applied, went_app_form, considered_view_count,
        // last_promotion_time, total_view_time.
        int index = 0;
        this.id = cursor.getInt(index++);
        this.jobId = cursor.getString(index++);
        this.viewCount = cursor.getInt(index++);
        this.publishEndDate = new Date(cursor.getLong(index++));
        this.willNotApply = (1 == cursor.getInt(index++)) ? true : false;
        long time = cursor.getLong(index++);
        if (0 != time) {
            this.lastViewTime = new Date(time);
        }
        // The value is read as a string so that an SQL NULL or an empty value leaves
        // alreadyApplied null. Only "1" yields true, and any other text yields false.
        String strApplied = cursor.getString(index++);
        if (!TextUtils.isEmpty(strApplied)) {
            this.alreadyApplied = "1".equals(strApplied);
        }
        this.wentAppForm = (1 == cursor.getInt(index++)) ? true : false;
        this.consideredViewCount = cursor.getInt(index++);
        time = cursor.getLong(index++);
        if (0 != time) {
            this.lastPromotionTime = new Date(time);
        }
        this.totalViewTime = cursor.getLong(index++);
        return this;
    }
}
