/*
 * Caches objects as files in one directory, each named by the hex hash of its key, with freshness
 * kept in the file's modification time. Set serializes through the listener, which must be a
 * GzipJsonCacheListener, and stamps the expiry; get reads only fresh files and deletes stale ones.
 * Every hundredth set across all instances starts a background task that trims the directory to
 * about mCacheSize bytes, oldest files first.
 */
package calvizo.core.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.solnevan.rikunabinext.data.store.api.parser.GzipJsonCacheListener;

import calvizo.core.util.ConfigUtil;

@TargetApi(Build.VERSION_CODES.DONUT)
public class FileCache<T> {
  /**
   * Static, so the clean-up count is shared by every cache instance.
   */
  public static final AtomicInteger sAccessCount = new AtomicInteger(0);

  public File mCacheDir;
  /**
   * A byte limit; each CleanTask copies it when created, so a change takes effect at the next
   * clean.
   */
  public long mCacheSize = 1000000;
  public OnObjectCacheListener<T> mListener;

  public FileCache(Context context, OnObjectCacheListener<T> listener) {
    cacheDir(new File(context.getCacheDir(), "r2cache"));
    mListener = listener;
  }

  public FileCache<T> cacheDir(File cacheDir) {
    mCacheDir = cacheDir;
    if (!mCacheDir.exists() && !mCacheDir.mkdirs() && ConfigUtil.isDebug()) {
      Log.w("r2core", "Failed to create " + mCacheDir.getAbsolutePath());
    }
    return this;
  }

  public void clear() {
    synchronized (mCacheDir) {
      final File[] listFiles = mCacheDir.listFiles();
      if (listFiles == null || listFiles.length == 0) {
        return;
      }
      for (File file : listFiles) {
        if (file.exists() && !file.delete()) {
          file.deleteOnExit();
        }
      }
    }
  }

  public T get(String key) {
    final File cacheFile = getCacheFile(key);
    if (cacheFile.exists()) {
      // Timestamps are stored shifted back by 365 days, so anything newer than that is still valid
      final long expires = System.currentTimeMillis() - 31536000000L;
      // Example: a set at time T with a one-hour expiry stores T minus 365 days plus one hour; at
      // T plus 30 minutes the difference is positive and the file is read, at T plus 2 hours it is
      // negative and the file is deleted.
      if (cacheFile.lastModified() - expires > 0) {
        return (T) ((GzipJsonCacheListener) mListener).deserialize(cacheFile);
      } else {
        if (!cacheFile.delete() && ConfigUtil.isDebug()) {
          Log.w("r2core", "Failed to delete " + cacheFile.getAbsolutePath());
        }
      }
    }
    return null;
  }

  public File getCacheFile(String key) {
    // Keys with equal hashCode share one file, so a later set overwrites an earlier one.
    return new File(mCacheDir, Integer.toHexString(key.hashCode()));
  }

  public void processCleanTask() {
    // The counter resets to 1 after a run, so the next run comes when getAndAdd returns 100, once
    // per 100 calls.
    if (sAccessCount.getAndAdd(1) % 100 == 0) {
      sAccessCount.set(1);
      CleanTask task = new CleanTask(mCacheSize);
      try {
        task.execute(mCacheDir);
      } catch (RejectedExecutionException e) {
        // ignore
      }
    }
  }

  public void set(String key, T obj, long expirationMillis) {
    processCleanTask();

    final File cacheFile = getCacheFile(key);
    if (((GzipJsonCacheListener) mListener).serialize(cacheFile, obj)) {
      final long expires = System.currentTimeMillis() - 31536000000L + expirationMillis;
      // setLastModified throws on a negative time, so that case is only logged; the file then
      // keeps its write time and reads as fresh for about 365 days.
      if (expires < 0 || !cacheFile.setLastModified(expires)) {
        if (ConfigUtil.isDebug()) {
          Log.w("r2core", "Could not change a timestamp of " + cacheFile.getAbsolutePath());
        }
      }
    }
  }

  public void setCacheSize(long cacheSize) {
    mCacheSize = cacheSize;
  }

  public static interface OnObjectCacheListener<E> {
  }

  public static abstract class OnStringCacheListener implements OnObjectCacheListener<String> {
  }

  public static class CleanTask extends AsyncTask<File, Void, Void> {
    private final long mCacheSize;

    public CleanTask(long cacheSize) {
      mCacheSize = cacheSize;
    }

    @Override
    public Void doInBackground(File... params) {
      long cacheSize = 0;
      // The running total is not reset between directories, so bytes counted in one count against
      // the limit in the next.
      for (File cacheDir : params) {
        try {
          synchronized (cacheDir) {
            final File[] listFiles = cacheDir.listFiles();
            if (listFiles == null || listFiles.length == 0) {
              continue;
            }
            Arrays.sort(listFiles, new CleanTask.LastModifiedComparator());
            for (File file : listFiles) {
              // Newest files are summed until the total passes the limit, then every older file is
              // deleted; with a 1,000,000 limit and files of 600,000, 500,000 and 200,000 bytes,
              // only the third is deleted.
              if (cacheSize > mCacheSize) {
                if (file.exists() && !file.delete()) {
                  file.deleteOnExit();
                }
                continue;
              }
              cacheSize += file.length();
            }
          }
        } catch (Exception e) {
          if (ConfigUtil.isDebug()) {
            Log.w("r2core", "CleanTask", e);
          }
        }
      }
      return null;
    }

    public static final class LastModifiedComparator implements Comparator<File>, Serializable {
      @Override
      public int compare(File file1, File file2) {
        final long date1 = file1.lastModified();
        final long date2 = file2.lastModified();
        if (date1 < date2) {
          // Newer files sort first, so the trim loop keeps the most recent ones.
          return 1;
        } else if (date1 > date2) {
          return -1;
        }
        return 0;
      }

      private LastModifiedComparator() {
      }
    }
  }
}
