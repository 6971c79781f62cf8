/*
 * Writes each JSONUtil date kind into a Parcel as a Parcelable, rewinds, reads it back and
 * compares it with a plain Date of the same milliseconds.
 */
package jp.co.solnevan.rikunabinext.util;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Date;

/** Job dates as an intent or saved state carries them. */
@RunWith(AndroidJUnit4.class)
public class JSONUtilTest {

    private static Object throughParcel(Date date) {
        date.setTime(1700000000000L);
        Parcel parcel = Parcel.obtain();
        // The cast throws if the date kind does not implement Parcelable.
        parcel.writeParcelable((Parcelable) date, 0);
        // The Parcel must be rewound to the start, or the read begins past the written data.
        parcel.setDataPosition(0);
        return parcel.readParcelable(JSONUtilTest.class.getClassLoader());
    }

    @Test
    public void aDetailDateKeepsItsTimeThroughAParcel() {
        assertEquals(new Date(1700000000000L), throughParcel(new JSONUtil.DetailDate()));
    }

    @Test
    public void aSimpleDateKeepsItsTimeThroughAParcel() {
        assertEquals(new Date(1700000000000L), throughParcel(new JSONUtil.SimpleDate()));
    }
}
