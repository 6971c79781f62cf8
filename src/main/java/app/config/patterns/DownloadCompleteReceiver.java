/*
 * Waits for the DownloadManager completion broadcast of one download id, then opens the finished
 * file in a viewer app. DownloadStarter registers one instance per enqueued download. A broadcast
 * for any other id is ignored, and the receiver stays registered. On a match the receiver
 * unregisters itself and locates the file, preferring the local URI that DownloadManager reports
 * over the public Downloads path built from fileName. It then sends an ACTION_VIEW intent carrying
 * a FileProvider content URI and the saved MIME type.
 */
package app.config.patterns;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * ダウンロード完了後処理
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    public final Long downloadId;
    public final String fileName;
    public final String mimeType;

    public DownloadCompleteReceiver(Long downloadId, String fileName, String mimeType) {
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // A broadcast without the id extra yields -1, so it is ignored unless downloadId is -1.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        boolean equalId = (downloadId != null) && (id == downloadId);
        if (!equalId) return;

        // レシーバを解除
        context.unregisterReceiver(this);

        // Fallback location, matching the destination DownloadStarter sets; it is replaced below
        // when the query returns a usable local URI.
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(directory, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = (manager != null) ? manager.query(new DownloadManager.Query().setFilterById(id)) : null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                    if (localUri != null && Uri.parse(localUri).getPath() != null) {
                        file = new File(Uri.parse(localUri).getPath());
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even when the column lookup throws.
                cursor.close();
            }
        }
        Uri uri = FileProvider.getUriForFile(context, "jp.co.solnevan.rikunabinext.fileprovider", file);
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(uri, mimeType);
            // The viewer app can read the content URI only through this grant.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Needed because the receiver's context is not guaranteed to be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
        }
    }
}
