/*
 * Wraps hand-written JSON in OkHttp responses and passes each one, with its status, to
 * OfferMessageDetailParser (api_0130) or OfferMessageUnreadCountParser (api_0110). The tests cover
 * which message body is filled when both kinds are present, how dates and flags are read, a
 * malformed date, errors driven by the status, and a count row missing its kind fields. Most
 * errors reach the test as a thrown ApiTaskException with a code. One 400 answer instead returns
 * null and leaves its code in getErrorCode, so a caller has to handle both paths.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0110.OfferMessageUnreadCountResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** api_0130's and api_0110's parsers: which body a message is, its dates and flags, and the answers that are errors. */
@RunWith(AndroidJUnit4.class)
public class OfferMessageDetailParserTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Response.Builder needs a request, protocol, code and message before build; the body is sent
     * as application/json.
     */
    private static Response response(int code, String json) {
        return new Response.Builder().request(new Request.Builder().url("http://localhost/api_0130").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }

    /**
     * The status goes in twice, inside the response and as an argument, and every test passes the
     * same value for both.
     */
    private OfferMessageDetail parse(int code, String json) {
        return new OfferMessageDetailParser(false, context).parse(response(code, json), code);
    }

    @Test
    public void anOpenOfferWinsOverAPrivateOneAndFlagsAreOnlyOne() {
        // Both poko and oo are present, and only openOfferMessage is filled; l_publish_end_f
        // "true" reads as false, while intv_dcsn_f "1" below reads as true.
        OfferMessageDetail open = parse(200, "{\"msg_data\":[{\"msg_id\":\"m1\",\"msg_ctgry_cd\":\"26\",\"l_publish_end_f\":\"true\","
                + "\"poko\":{\"cmpny_nm\":\"P\"},\"oo\":{}}]}");
        assertNotNull(open.openOfferMessage);
        assertNull(open.pkOfferMessage);
        assertEquals(false, open.publishEndFlag);

        OfferMessageDetail scout = parse(200, "{\"msg_data\":[{\"msg_id\":\"m2\",\"poko\":{\"cmpny_nm\":\"Acme\","
                + "\"rcv_dt\":\"2026/03/05 10:30:00\",\"intv_dcsn_f\":\"1\",\"jdg_disp_box1_2\":{\"limit_dt\":\"2026/03/20\"}}}]}");
        Calendar received = Calendar.getInstance();
        // Calendar.getInstance uses the default zone, so the day and hour checked are those in
        // that zone.
        received.setTime(scout.pkOfferMessage.receivedDate);
        assertEquals(5, received.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, received.get(Calendar.HOUR_OF_DAY));
        assertEquals(true, scout.pkOfferMessage.interviewDecisionFlag);
        assertNotNull(scout.pkOfferMessage.box1And2.limitDate);
    }

    @Test
    public void aMalformedDateFailsTheMessage() {
        // A dotted day.month.year date fails the whole parse with ApiTaskException, not just the
        // date field.
        assertThrows(ApiTaskException.class, () -> parse(200,
                "{\"msg_data\":[{\"poko\":{\"rcv_dt\":\"05.03.2026\"}}]}"));
    }

    @Test
    public void errorAnswersGiveTheirCodes() {
        // A deleted message (api_0130_2001) is "no message", a 503 maintenance, any other 400 an auth error.
        ApiTaskException missing = assertThrows(ApiTaskException.class,
                () -> parse(400, "{\"error\":[{\"error_cd\":\"api_0130_2001\"}]}"));
        assertEquals(4000, missing.code);
        ApiTaskException maintenance = assertThrows(ApiTaskException.class, () -> parse(503, ""));
        assertEquals(2000, maintenance.code);
        OfferMessageDetailParser parser = new OfferMessageDetailParser(false, context);
        // This 400 code returns null instead of throwing, and its code is read afterwards from the
        // same parser instance.
        assertNull(parser.parse(response(400, "{\"error\":[{\"error_cd\":\"api_0000_2001\"}]}"), 400));
        assertEquals(3000, parser.getErrorCode());
    }

    @Test
    public void anUnreadCountRowWithoutItsKindsIsAnError() {
        OfferMessageUnreadCountParser parser = new OfferMessageUnreadCountParser(context);
        // All four kind fields are present, and count is kept as the string "4".
        OfferMessageUnreadCountResponse counts = parser.parse(response(200, "{\"extract_ptn\":[{\"rcv_offer_kbn\":\"0\","
                + "\"rcv_agent_offer_kbn\":\"0\",\"rcv_read_f\":\"0\",\"rcv_offr_cnsdr_f\":\"9\",\"count\":\"4\"}]}"), 200);
        assertEquals("4", counts.extractPtn.get(0).count);
        // The same row without its kind fields throws, with code -2001.
        ApiTaskException error = assertThrows(ApiTaskException.class,
                () -> parser.parse(response(200, "{\"extract_ptn\":[{\"count\":\"4\"}]}"), 200));
        assertEquals(-2001, error.code);
    }
}
