/*
 * Turns a WebView download request into a DownloadManager download in public Downloads and
 * arranges for the file to open when it finishes. Below API 29 without storage permission, the
 * call's arguments are parked in pendingFileInfo and onRetry hands the request to the listener.
 * The owner can then ask for permission and call startDownload again with the saved values.
 * Otherwise a file name is taken from Content-Disposition, decoded and cut to its last path
 * segment. The request gets the User-Agent and the WebView's cookies, and a
 * DownloadCompleteReceiver is registered for the returned id.
 */
package app.config.patterns;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import app.request.StringUtils;
import app.util.CollectionUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * ダウンロード開始処理
 */
public class DownloadStarter implements RetryListener {

    public final RetryListener listener;

    /**
     * インスタンス化
     *
     * @param listener リスナー
     */
    public DownloadStarter(RetryListener listener) {
        this.listener = listener;
    }

    /** ストレージ権限なしでダウンロード処理を自動再開するための保持項目 */
    public FileInfo pendingFileInfo = null;

    /**
     * ダウンロード開始処理
     */
    public void startDownload(Context context,
                              String url,
                              String userAgent,
                              String contentDisposition,
                              String mimeType,
                              long contentLength) {

        // 初期化
        this.pendingFileInfo = null;
        // pendingFileInfo is cleared before any early return, so it holds only the request of the
        // latest call that stopped for permission.
        if (context == null) return;

        // URL の生成
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Throwable e) {
            // Any failure while parsing, such as a null url, ends the call without a download.
            uri = null;
        }
        if (uri == null) return;

        // 古いバージョンのみ：ストレージ権限の許可必要
        // Q(API29)からストレージ権限なしでそのままダウンロードでき、パーミッション処理が不要になった
        boolean akPermissions = Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT ||
                ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;

        // The saved values let the same download be retried once permission exists; nothing is
        // enqueued now.
        if (!akPermissions) {
            // ダウンロード処理を自動再開するための保持
            pendingFileInfo = new FileInfo(url, userAgent, contentDisposition, mimeType, contentLength);
            // パーミッション処理
            this.onRetry();
            return;
        }

        /* ▼ここからストレージ権限あり ▼ */
        // ファイル名の取得
        String filename = null;
        // When the header is null or lacks "filename=", filename stays null and the method returns
        // at the null check below without downloading.
        boolean useFilename = contentDisposition != null && StringUtils.contains(contentDisposition, "filename=");
        if (useFilename) {
            String guessedFilename = URLUtil.guessFileName(url, contentDisposition, mimeType);
            List<String> filenames = StringUtils.split(contentDisposition, new String[] { ";" });
            // Runs only for a non-null, non-empty list of the header's ;-separated parts.
            if ((filenames != null ? !((Collection) filenames).isEmpty() : false) != false) {
                Collection collection = (Collection) filenames;
                Collection destination = new ArrayList(CollectionUtils.collectionSizeOrDefault((Iterable) collection));
                for (String it : (Iterable<String>) collection) {
                    destination.add(StringUtils.trim(it).toString());
                }
                // Finds the first trimmed part that starts with "filename="; a "filename*=" part
                // does not match. With no match, newFilename ends as null and filename stays null.
                Iterator<String> iterator = ((Iterable<String>) destination).iterator();
                String newFilename;
                do {
                    if (!iterator.hasNext()) {
                        newFilename = null;
                        break;
                    }
                    newFilename = iterator.next();
                } while (!StringUtils.startsWith(newFilename, "filename="));

                String unquotedFilename = newFilename;
                if (unquotedFilename != null) {
                    // Drops the 9-character "filename=" prefix and keeps any quotes, so the part
                    // filename="a.pdf" gives "a.pdf" with its quote marks.
                    String substring = unquotedFilename.substring(9);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    filename = substring;
                }
            }

            Intrinsics.checkNotNull(guessedFilename);
            // The platform's guessed name wins whenever it appears verbatim in the header;
            // otherwise the parsed value is used, which may still be null.
            String correctFilename = StringUtils.contains(contentDisposition, guessedFilename) ? guessedFilename : filename;
            filename = correctFilename;
        }

        // ファイル名のデコード
        if (filename == null) return;
        try {
            // Percent-decoding, e.g. "a%20b.pdf" becomes "a b.pdf". UTF-8 is always supported, so
            // the UnsupportedEncodingException catch is not expected to run. A name that is not
            // valid percent-encoding is kept as it is.
            filename = URLDecoder.decode(filename, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            // rethrow throws the checked exception unchanged, without wrapping it.
            throw rethrow(e);
        } catch (IllegalArgumentException e) {
            // デコードできない場合はそのまま使用
        }
        // Keeps only the last path segment after decoding; for example "a%2Fb.pdf" decodes to
        // "a/b.pdf" and becomes "b.pdf".
        filename = new File(filename).getName();
        // These names denote a directory rather than a file under Downloads, so no download is
        // made.
        if (filename.isEmpty() || ".".equals(filename) || "..".equals(filename)) return;

        // ダウンロードリクエストの生成
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.addRequestHeader("User-Agent", userAgent);
        // Copies the cookies the WebView's CookieManager holds for this URL onto the request.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            request.addRequestHeader("Cookie", cookie);
        }

        request.setTitle(filename);
        request.setMimeType(mimeType);
        // Same directory and name that DownloadCompleteReceiver rebuilds as its fallback path.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // ダウンロードの登録
        Object systemService = context.getSystemService("download");
        // A missing or unexpected service leaves downloadManager null, and then nothing is
        // enqueued.
        Object downloadManager = systemService instanceof DownloadManager ? systemService : null;

        if (downloadManager != null) {
            Long downloadId = ((DownloadManager) downloadManager).enqueue(request);

            // レシーバーを登録
            Intrinsics.checkNotNull(filename);
            if (downloadId != null) {
                // The receiver keeps the id to match the completion broadcast, and the name and
                // MIME type to open the file.
                DownloadCompleteReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(downloadId, filename, mimeType);
                context.registerReceiver(downloadCompleteReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
            }
        }
    }

    /**
     * パーミッション処理の依頼
     */
    @Override
    public void onRetry() {
        // Called by startDownload when storage permission is missing; the listener owns the
        // permission request.
        listener.onRetry();
    }

    /** 検査例外をそのまま再送出する */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so the cast is unchecked at run time and the checked Throwable
        // leaves without a throws clause. The RuntimeException return type only lets callers write
        // throw rethrow(e).
        throw (T) thrown;
    }
}
