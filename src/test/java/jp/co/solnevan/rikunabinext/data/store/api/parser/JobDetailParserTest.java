/*
 * Gives JobDetailParser hand-built api_0410 details and checks its rules: which flag values count
 * as on, that absent text stays null, which message block jb_type_info_div selects, and which bad
 * inputs throw. detail builds the smallest body the parser accepts and splices each test's extra
 * fields into it.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;

/** The rules of the job detail API's (api_0410) parser. */
@RunWith(AndroidJUnit4.class)
public class JobDetailParserTest {

    /** A detail with the parts the parser requires, and the given extra fields of rqmt_data and jb_title. */
    private static String detail(String rqmt, String title) {
        // rqmt must end with a comma because jb_title follows it, and title must begin with a
        // comma because it follows cmpny_nm; passing "" for either adds nothing.
        return "{\"rqmt_data\":{\"rqmt_id\":\"J1\"," + rqmt
                + "\"jb_title\":{\"cmpny_nm\":\"Sample Works\"" + title + "},"
                + "\"cmpny_summ\":{\"indus_nm\":[\"IT\",\"Web\"]},"
                + "\"hire_guid\":{\"wrk_plc_nm\":[\"Tokyo\"]}}}";
    }

    private static JobDetailResponse parse(String json) {
        return new JobDetailParser().parseJson(json);
    }

    @Test
    public void flagsAreOnOnlyForTheirOnValues() {
        // new_arrvl_f counts as on with "2", while the other flags here are on with "1".
        JobDetailResponse listed = parse(detail("\"kc_listed_add_f\":\"1\",\"sgmn_f\":\"1\",",
                ",\"new_arrvl_f\":\"2\",\"no_exp_wlcm_f\":\"1\""));
        assertTrue(listed.examinationAlreadyAdd);
        assertTrue(listed.isSugumen);
        assertTrue(listed.title.newArrival);
        assertTrue(listed.title.welcomeNew);

        // Neither "true" nor new_arrvl_f "3" turns a flag on, and flags left out are off.
        JobDetailResponse plain = parse(detail("\"kc_listed_add_f\":\"true\",", ",\"new_arrvl_f\":\"3\""));
        assertFalse(plain.examinationAlreadyAdd);
        assertFalse(plain.isSugumen);
        assertFalse(plain.title.newArrival);
        assertFalse(plain.title.welcomeNew);
        // Absent text stays null, not "".
        assertNull(plain.corpCode);
        assertEquals("Sample Works", plain.title.companyName);
        assertEquals(2, plain.companySummary.industryNames.length);
    }

    @Test
    public void theMessageTypeSelectsItsBlock() {
        // Div "03" reads the n3_itm block; its list keeps the sent order, so index 1 holds the
        // second caption.
        JobDetailResponse n3 = parse(detail("\"jb_type_info_div\":\"03\",\"n3_itm\":{\"msg_fld_n3_msg_ttl_1\":\"Up\","
                + "\"msg_fld_n3\":[{\"msg_fld_n3_capt\":\"a\"},{\"msg_fld_n3_capt\":\"b\"}]},", ""));
        assertTrue(n3.n instanceof JobDetailResponse.N3);
        JobDetailResponse.N3 message = (JobDetailResponse.N3) n3.n;
        assertEquals("Up", message.upperTitle);
        assertEquals(2, message.messages.length);
        assertEquals("b", message.messages[1].caption);

        // Div "09" parses with no block in the body, and the test expects n to be an N1.
        assertTrue(parse(detail("\"jb_type_info_div\":\"09\",", "")).n instanceof JobDetailResponse.N1);
        // A type whose block is missing fails the parse.
        assertThrows(JSONException.class, () -> parse(detail("\"jb_type_info_div\":\"02\",", "")));
    }

    @Test
    public void badDatesAndOtherJobsFailTheParse() {
        // A data_get_dt with dashes and no time throws RNNRuntimeException, and so does an
        // unreadable pubmt_end_dy inside another job.
        assertThrows(RNNRuntimeException.class, () -> parse(detail("\"data_get_dt\":\"2026-12-01\",", "")));
        assertThrows(RNNRuntimeException.class,
                () -> parse(detail("\"other_jb_type\":[{\"rqmt_id\":\"J2\",\"pubmt_end_dy\":\"soon\"}],", "")));

        // The same fields in their accepted forms parse; a pubmt_end_dy that is left out gives a
        // null date instead of an error.
        JobDetailResponse other = parse(detail("\"data_get_dt\":\"2026/12/01 09:30:00\","
                + "\"other_jb_type\":[{\"rqmt_id\":\"J2\",\"new_arrvl_f\":\"1\"}],", ""));
        assertEquals("J2", other.otherRecruitments[0].jobId);
        assertTrue(other.otherRecruitments[0].newArrival);
        assertNull(other.otherRecruitments[0].publishEndDate);
    }
}
