package app.config.patterns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDownloadManager;

/** A file offered for download by a web page is handed to DownloadManager under its own name. */
@RunWith(AndroidJUnit4.class)
public class DownloadStarterTest {

    @Test
    public void aFileNameWithAPercentSignIsDownloadedAsItIs() {
        Context context = ApplicationProvider.getApplicationContext();
        new DownloadStarter(null).startDownload(context, "https://www.example.jp/rnc/docs/report.pdf", "UA",
                "attachment; filename=100%.pdf", "application/pdf", 10L);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The receiver that opens the file once it is downloaded watches the request's id.
        long id = ((DownloadCompleteReceiver) shadowOf((Application) context).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof DownloadCompleteReceiver)
                .findFirst().get().broadcastReceiver).downloadId;
        assertEquals("100%.pdf", shadowOf(downloads.getRequest(id)).getTitle().toString());
    }
}
