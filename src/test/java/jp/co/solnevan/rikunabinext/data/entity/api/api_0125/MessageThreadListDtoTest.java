/*
 * Parses api_0125 thread lists and checks the fields read from each thread. The first test parses
 * two copies of one thread, with read_f "1" and "0", and checks the unread flag, the date and the
 * sender kind. The second sends a thread through toJson and fromJson, and the third parses a body
 * that has no thread list.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0125;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.solnevan.rikunabinext.data.entity.ui.MessageType;
import jp.co.solnevan.rikunabinext.data.repository.api.MessageThreadListParser;

/** api_0125's rules: the unread flag, the date and the sender kind as the server sends them. */
@RunWith(AndroidJUnit4.class)
public class MessageThreadListDtoTest {

    /**
     * read_f "1" is expected to read as unread, and snd_rcv_div "9" is expected to match no known
     * sender kind.
     */
    private static final String THREAD = "{\"cmpny_info\":{\"ofcl_cmpny_nm\":\"Acme Corp\"},\"read_f\":\"1\",\"orgn_pt_msg_id\":\"m1\","
            + "\"latest_message\":{\"snd_rcv_dt\":\"2026/12/01 10:30:15\",\"matter_nm\":\"Interview\",\"snd_rcv_div\":\"9\"}}";

    @Test
    public void flagsDatesAndSenderKindAreReadAsSent() {
        // The second thread is the first with read_f switched to "0" by a text replace, which only
        // works while the replace text matches THREAD exactly.
        MessageThreadListDto dto = new MessageThreadListParser().parseJson(
                "{\"msg_thrd_list\":[" + THREAD + "," + THREAD.replace("\"read_f\":\"1\"", "\"read_f\":\"0\"") + "]}");

        MessageThreadListDto.MessageThreadListInfo unread = dto.messageThreadInfoList.get(0);
        assertTrue(unread.unreadFlag);
        assertFalse(dto.messageThreadInfoList.get(1).unreadFlag);
        // The date is formatted back with the pattern it was sent in, so a shifted zone or a wrong
        // field would give a different string.
        assertEquals("2026/12/01 10:30:15", DateFormat.format("yyyy/MM/dd HH:mm:ss", unread.latestMessageInfo.date).toString());
        // A code the app does not know is no sender kind.
        assertEquals(MessageType.UNKNOWN, unread.latestMessageInfo.messageType);
    }

    @Test
    public void aThreadCarriedToTheDetailScreenComesBackTheSame() {
        // MessageDetailActivity carries the tapped row as its JSON.
        MessageThreadListDto.MessageThreadListInfo row = MessageThreadListDto.MessageThreadListInfo.fromJson(THREAD);
        MessageThreadListDto.MessageThreadListInfo back = MessageThreadListDto.MessageThreadListInfo.fromJson(row.toJson());

        assertTrue(back.unreadFlag);
        // Compared in milliseconds, so the round trip has to keep the seconds that were sent.
        assertEquals(row.latestMessageInfo.date.getTime(), back.latestMessageInfo.date.getTime());
        assertEquals("Acme Corp", back.companyInfo.officialCompanyName);
    }

    @Test
    public void noThreadListLeavesTheListNull() {
        // With no msg_thrd_list key the list stays null rather than empty.
        assertNull(new MessageThreadListParser().parseJson("{}").messageThreadInfoList);
    }
}
