/*
 * Holds one sent message and maps it to and from a database row, passing the title, recipient and
 * summary through CipherUtil on the way in and out. toContentValues encrypts those three fields
 * and stores the rest as is. initializeWithCursor reads the columns by position and decrypts the
 * same three, so both methods need a Context.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.appdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Date;

import jp.co.solnevan.rikunabinext.util.CipherUtil;

/**
 * 送信箱アイテム
 */
public class SentItemDto {
    /**
     * ID
     */
    public int id;

    /**
     * メッセージID
     */
    public String messageId;

    /**
     * 企業コード
     */
    public String corporationCode;

    /**
     * 窓口コード
     */
    public String windowCode;

    /**
     * 件名
     */
    public String title;

    /**
     * 宛先
     */
    public String to;

    /**
     * 送信日時
     */
    public Date sentDate;

    /**
     * メッセージ概要
     */
    public String summary;

    /**
     * パブリックフラグ
     */
    public int pubmitEndFlag;

    /**
     * 案件区分
     */
    public String msgOccrRoute;

    /**
     * お気に入り
     */
    public boolean star;

    public SentItemDto() {
    }

    /**
     * sentDate must be non-null, since its epoch milliseconds are stored; id is not written.
     */
    public ContentValues toContentValues(Context context) {
        ContentValues values = new ContentValues();
        values.put("message_id", this.messageId);
        values.put("corp_code", this.corporationCode);
        values.put("window_code", this.windowCode);
        values.put("title", CipherUtil.encryptString(context, this.title));
        // The column name is bracketed because "to" is an SQL keyword, and SQLite accepts
        // square-bracket quoting.
        values.put("[to]", CipherUtil.encryptString(context, this.to));
        values.put("sent_date", this.sentDate.getTime());
        values.put("summary", CipherUtil.encryptString(context, this.summary));
        values.put("pubmit_end_flag", this.pubmitEndFlag);
        values.put("msg_occr_route", this.msgOccrRoute);
        // The boolean is stored as 1 or 0, matching the comparison with 1 on read.
        values.put("is_star", this.star ? 1 : 0);
        return values;
    }

    /**
     * The query must return its columns in the order the fields are assigned here: id, message_id,
     * corp_code, window_code, title, to, sent_date, summary, pubmit_end_flag, msg_occr_route,
     * is_star.
     */
    public SentItemDto initializeWithCursor(Context context, Cursor cursor) {
        int index = 0;
        this.id = cursor.getInt(index++);
        this.messageId = cursor.getString(index++);
        this.corporationCode = cursor.getString(index++);
        this.windowCode = cursor.getString(index++);
        this.title = CipherUtil.decryptString(context, cursor.getString(index++));
        this.to = CipherUtil.decryptString(context, cursor.getString(index++));
        this.sentDate = new Date(cursor.getLong(index++));
        this.summary = CipherUtil.decryptString(context, cursor.getString(index++));
        this.pubmitEndFlag = cursor.getInt(index++);
        this.msgOccrRoute = cursor.getString(index++);
        // Only a stored 1 counts as starred; any other value reads as false.
        this.star = (1 ==cursor.getInt(index++));
        return this;
    }

    @Override
    public String toString() {
        return "SentItemDto{" +
                "id=" + id +
                ", messageId='" + messageId + '\'' +
                ", corporationCode='" + corporationCode + '\'' +
                ", windowCode='" + windowCode + '\'' +
                ", title='" + title + '\'' +
                ", to='" + to + '\'' +
                ", sentDate=" + sentDate +
                ", summary='" + summary + '\'' +
                ", pubmitEndFlag=" + pubmitEndFlag +
                ", msgOccrRoute='" + msgOccrRoute + '\'' +
                ", star=" + star +
                '}';
    }
}
