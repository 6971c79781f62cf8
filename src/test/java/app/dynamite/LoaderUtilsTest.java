package app.dynamite;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Date;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;

@RunWith(AndroidJUnit4.class)
public class LoaderUtilsTest {

    /** Counting the days to a job's end date leaves the job's date as it was. */
    @Test
    public void countingDaysLeavesTheDateAsItWas() {
        Date end = new Date(86400000L * 20000);
        LoaderUtils.daysUntil(end);
        AbTestUtil.SearchResultHopeRegister.getDaysUntilEndOfDay(end);
        assertEquals(86400000L * 20000, end.getTime());
    }
}
