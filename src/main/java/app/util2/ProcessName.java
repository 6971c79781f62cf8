/*
 * Looks up the running process's name from the Linux proc file system and caches it in static
 * fields. getProcessName reuses the cached pid and name; if the read fails the name stays null, so
 * the next call tries again.
 */
package app.util2;

import com.google.android.gms.common.internal.Preconditions;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class ProcessName {
    public static final char[] HEX_UPPER_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final char[] HEX_LOWER_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String cachedProcessName = null;

    public static int cachedPid = 0;

    /** Returns the current process name, read once from /proc/&lt;pid&gt;/cmdline and then cached. */
    public static String getProcessName() {
        if (cachedProcessName == null) {
            int pid = cachedPid;
            // 0 marks the pid as not yet looked up.
            if (pid == 0) {
                pid = android.os.Process.myPid();
                cachedPid = pid;
            }
            String str = null;
            if (pid > 0) {
                BufferedReader bufferedReader = null;
                try {
                    String path = "/proc/" + pid + "/cmdline";
                    // Disk reads are allowed only while the file is opened, and the previous
                    // thread policy is restored in finally even if opening throws.
                    StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        bufferedReader = new BufferedReader(new FileReader(path));
                    } finally {
                        StrictMode.setThreadPolicy(allowThreadDiskReads);
                    }
                    // The single line holds the NUL-separated command line; trim drops trailing
                    // NULs since they fall below U+0020, but NULs between arguments stay.
                    String readLine = bufferedReader.readLine();
                    // An empty file makes readLine return null, and the resulting
                    // NullPointerException is not caught by the IOException handler.
                    Preconditions.checkNotNull(readLine);
                    str = readLine.trim();
                } catch (IOException ignored) {
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
            cachedProcessName = str;
        }
        return cachedProcessName;
    }
}
