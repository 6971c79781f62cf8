/*
 * Holds one sent-mail row and maps it both ways, reading from a database Cursor and writing to
 * ContentValues. title, to and summary are encrypted with CipherUtil when written and decrypted
 * when read. sentDate is stored as epoch milliseconds and star as 0 or 1.
 */
package app.sentmail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.util.CipherUtil;

import java.util.Date;

public final class SentItemDto implements ContentValueConvertible {

    public int id;
    public String messageId;
    public String corporationCode;
    public String windowCode;
    public String title;
    public String to;
    public Date sentDate;
    public String summary;
    public int pubmitEndFlag;
    public String msgOccrRoute;
    public boolean star;

    /**
     * Reads columns by position, 0 to 10, in the order the fields are assigned here. A cursor with
     * a different projection fills the wrong fields without any error. Returns this so the call
     * can be chained.
     */
    public final SentItemDto initializeWithCursor(Context context, Cursor cursor) {
        this.id = cursor.getInt(0);
        this.messageId = cursor.getString(1);
        this.corporationCode = cursor.getString(2);
        this.windowCode = cursor.getString(3);
        this.title = CipherUtil.decryptString(context, cursor.getString(4));
        this.to = CipherUtil.decryptString(context, cursor.getString(5));
        this.sentDate = new Date(cursor.getLong(6));
        this.summary = CipherUtil.decryptString(context, cursor.getString(7));
        this.pubmitEndFlag = cursor.getInt(8);
        this.msgOccrRoute = cursor.getString(9);
        // Any stored value other than 1, such as 0 or 2, reads as not starred.
        this.star = 1 == cursor.getInt(10);
        return this;
    }

    @Override
    public ContentValues toContentValues(Context context) {
        ContentValues values = new ContentValues();
        values.put("message_id", this.messageId);
        values.put("corp_code", this.corporationCode);
        values.put("window_code", this.windowCode);
        values.put("title", CipherUtil.encryptString(context, this.title));
        values.put("[to]", CipherUtil.encryptString(context, this.to));
        values.put("sent_date", Long.valueOf(this.sentDate.getTime()));
        values.put("summary", CipherUtil.encryptString(context, this.summary));
        values.put("pubmit_end_flag", Integer.valueOf(this.pubmitEndFlag));
        values.put("msg_occr_route", this.msgOccrRoute);
        values.put("is_star", Integer.valueOf(this.star ? 1 : 0));
        return values;
    }

    @Override
    @NonNull
    public String toString() {
        // The text contains the decrypted title, to and summary, not the stored ciphertext.
        return "SentItemDto{id=" + this.id + ", messageId='" + this.messageId + "', corporationCode='" + this.corporationCode + "', windowCode='" + this.windowCode + "', title='" + this.title + "', to='" + this.to + "', sentDate=" + this.sentDate + ", summary='" + this.summary + "', pubmitEndFlag=" + this.pubmitEndFlag + ", msgOccrRoute='" + this.msgOccrRoute + "', star=" + this.star + '}';
    }
}
