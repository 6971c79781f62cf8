/*
 * Immutable value holding the five arguments of a startDownload call parked for retry, with
 * value-based equals, hashCode and toString. Equality compares all five fields and treats two
 * nulls as equal. hashCode uses the same fields, so equal instances hash alike.
 */
package app.config.patterns;

/**
 * WebView ダウンロード処理の自動再開用に保持する情報
 */
public final class FileInfo {
    public final String url;                       // ダウンロードファイルの URL
    public final String userAgent;                 // User-Agent ヘッダ
    public final String contentDisposition;        // Content-Disposition ヘッダ
    public final String mimeType;                  // MIME タイプ
    public final long contentLength;               // ファイルサイズ

    public FileInfo(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FileInfo)) return false;

        FileInfo that = (FileInfo) other;
        boolean equalContentLenggth = this.contentLength == that.contentLength;
        return equalsNullable(this.url, that.url) &&
               equalsNullable(this.userAgent, that.userAgent) &&
               equalsNullable(this.contentDisposition, that.contentDisposition) &&
               equalsNullable(this.mimeType, that.mimeType) &&
               equalContentLenggth;
    }

    /** null 対応の equals 判定 */
    private static boolean equalsNullable(Object a, Object b) {
        // Both null gives true, exactly one null gives false, and otherwise the result is
        // a.equals(b).
        return (a != null) ? a.equals(b) : (b == null);
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0, and each later step multiplies the running value by 31
        // before adding the next field's hash.
        int result = (url != null) ? url.hashCode() : 0;
        result = 31 * result + ((userAgent != null) ? userAgent.hashCode() : 0);
        result = 31 * result + ((contentDisposition != null) ? contentDisposition.hashCode() : 0);
        result = 31 * result + ((mimeType != null) ? mimeType.hashCode() : 0);
        // Long.hashCode folds the two 32-bit halves together with XOR, so contentLength 5 adds 5
        // and a length of 2^32 adds 1.
        result = 31 * result + Long.hashCode(contentLength);
        return result;
    }

    @Override
    public String toString() {
        // The capacity only presizes the buffer; longer text still grows it.
        StringBuilder sb = new StringBuilder(256);
        sb.append("FileInfo(");
        sb.append("url=").append(url);
        sb.append(", userAgent=").append(userAgent);
        sb.append(", contentDisposition=").append(contentDisposition);
        sb.append(", mimeType=").append(mimeType);
        sb.append(", contentLength=").append(contentLength);
        sb.append(")");
        return sb.toString();
    }
}
