/*
 * Checks that BellInfoDto.fromJson reads a bell row whose bell_ctgry_cd is "9", a category the app
 * does not know, as BellType.ERROR.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1035;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.bell.BellType;

@RunWith(AndroidJUnit4.class)
public class BellInfoDtoTest {

    @Test
    public void aBellCategoryTheAppDoesNotKnowReadsAsError() {
        BellInfoDto dto = BellInfoDto.fromJson("{\"bell_data\":[{\"bell_ctgry_cd\":\"9\",\"count\":1}]}");
        assertEquals(BellType.ERROR, dto.bellDataInfoList.get(0).getCategoryCode());
    }
}
