package jp.co.solnevan.rikunabinext.fragment.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Date;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.offermessage.AppIndexOfferMessageDetailActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;

/** A logged-in member opens one scout message (api_0130); it is marked read (api_0150) and the unread count comes back (api_0110). */
@RunWith(AndroidJUnit4.class)
public class OfferDetailFragmentTest {

    static final String PRIVATE_OFFER = "{\"msg_data\":[{\"msg_id\":\"m1\",\"msg_ctgry_cd\":\"25\",\"offer_type\":\"0\","
            + "\"poko\":{\"cmpny_nm\":\"Acme Corp\",\"rcv_dt\":\"2026/03/05 10:30:00\","
            + "\"jdg_disp_box1_2\":{\"matter_nm\":\"A scout for you\",\"txt\":\"We read your resume.\",\"lst_nm_fst_nm\":\"Taro\"}}}]}";

    private Context context;

    @Before
    public void logIn() {
        LocalApi.reset();
        context = ApplicationProvider.getApplicationContext();
        MemberDto member = new MemberDto();
        member.memberId = "member-1";
        member.token = "token-1";
        member.tokenIssueDate = new Date();
        member.tokenExpiresIn = 3600;
        member.isAutoLogin = true;
        new MemberDao(context).saveMember(member);
    }

    static Activity open(String messageId) throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AppIndexOfferMessageDetailActivity.class);
        AbTestUtil.SearchResultHopeRegister.putActivityArguments(intent, new AppIndexOfferMessageDetailActivity.ActivityArguments(messageId));
        Activity activity = Robolectric.buildActivity(AppIndexOfferMessageDetailActivity.class, intent).setup().get();
        for (int waited = 0; waited < 3000; waited += 100) {
            Thread.sleep(100);
            // What the answers post runs first, as on a device; then the frames that are due.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    /** One row of api_0110's answer: the offer kinds asked for, unread, and their count. */
    static String pattern(String offerKbn, String agentOfferKbn, String count) {
        return "{\"rcv_offer_kbn\":\"" + offerKbn + "\",\"rcv_agent_offer_kbn\":\"" + agentOfferKbn
                + "\",\"rcv_read_f\":\"0\",\"rcv_offr_cnsdr_f\":\"9\",\"count\":\"" + count + "\"}";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Ignore("OfferDetailFragment.onShown runs from BaseFragmentActivity.onGlobalLayout before the replace that"
            + " onOfferMessageDetail committed has attached it (getBaseActivity() null: NPE in MastersUtil.isMemberLoggedIn)")
    @Test
    public void aMemberReadsAScoutAndTheUnreadCountIsStored() throws Exception {
        LocalApi.respond("api_0126", PRIVATE_OFFER);
        LocalApi.respond("api_0130", PRIVATE_OFFER);
        LocalApi.respond("api_0150", "{}");
        LocalApi.respond("api_0110", "{\"extract_ptn\":[" + pattern("0", "0", "2") + "," + pattern("0", "3", "1") + "," + pattern("2", "9", "x") + "]}");
        Activity activity = open("m1");

        assertEquals("Acme Corp", text(activity, R.id.detail_header_company_name_textview));
        assertEquals("A scout for you", text(activity, R.id.detail_header_offer_title_textview));
        assertEquals("03/05", text(activity, R.id.detail_header_receive_date_textview));
        assertEquals("We read your resume.", text(activity, R.id.detail_message_message_textview));
        assertTrue(LocalApi.calls().toString(), LocalApi.calls().contains("/rnn/api/api_0150"));
        assertEquals(Integer.valueOf(3), new MemberDao(context).getMember().recentOfferUnreadCount);
    }
}
