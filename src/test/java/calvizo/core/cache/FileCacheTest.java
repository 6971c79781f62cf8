package calvizo.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.parser.RnnJsCacheHolder;
import jp.co.solnevan.rikunabinext.service.TorvanoRemindJobService;
import member.storage.MemberRepository;

/** The file cache of API pages, as the 気になる reminder's job fills it with the list pages it fetches. */
@RunWith(AndroidJUnit4.class)
public class FileCacheTest {

    private static final String KEY = "EXAMINATION_LIST_V3_CACHE_1";
    private static final long YEAR = 31536000000L;

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // The cache holder is one per process: each test starts as a new process.
        RnnJsCacheHolder.cache = null;
        RnnJsCacheHolder.cacheDir = null;
        LocalApi.reset();
        MemberDto member = new MemberDto();
        member.memberId = "m1";
        member.token = "t1";
        new MemberRepository(context).setMember(member);
    }

    @After
    public void tearDown() {
        new MemberRepository(context).logout();
    }

    /** The reminder job's fetch of the member's list, with the list page the API answers. */
    private void runReminder(String company) {
        LocalApi.respond("api_0530", "{\"page_no\":1,\"cnsdr_cmpny_cnt\":1,\"cmpny_data\":[{\"corp_cd\":\"c\",\"cmpny_nm\":\""
                + company + "\",\"rqmt_data\":[{\"rqmt_id\":\"j\",\"jb_title\":{\"pubmt_end_dy\":\"2099/01/01\"}}]}]}");
        Robolectric.buildService(TorvanoRemindJobService.class).create().get()
                .fetchAllCompanies(context, null, new ArrayList<>());
    }

    private static String cachedCompany(FileCache<?> cache) throws Exception {
        return new JSONObject((String) cache.get(KEY)).getJSONArray("cmpny_data").getJSONObject(0).getString("cmpny_nm");
    }

    @Test
    public void theRemindersListPageIsCachedForFiveMinutes() throws Exception {
        runReminder("First");

        FileCache<?> cache = RnnJsCacheHolder.getCache(context);
        assertEquals("First", cachedCompany(cache));
        // Stored back-dated by a year, so that it is valid for five minutes from now.
        long validUntil = cache.getCacheFile(KEY).lastModified() + YEAR;
        assertEquals(System.currentTimeMillis() + 300000L, validUntil, 10000L);
    }

    @Test
    public void aValidPageIsNotOverwrittenAndAnExpiredOneReadsAsNothingAndIsDeleted() throws Exception {
        runReminder("First");
        runReminder("Second");
        FileCache<?> cache = RnnJsCacheHolder.getCache(context);
        assertEquals("First", cachedCompany(cache));

        File file = cache.getCacheFile(KEY);
        assertTrue(file.setLastModified(System.currentTimeMillis() - YEAR - 1000L));
        assertNull(cache.get(KEY));
        assertFalse(file.exists());
    }
}
