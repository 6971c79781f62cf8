package jobs;

import android.app.job.JobInfo;

/** The JobInfo.Builder settings that need API 28; callers check Build.VERSION.SDK_INT >= 28 first. */
public final class JobInfoApi28 {
    private JobInfoApi28() {
    }

    /** Marks the job important while the app is in the foreground, so Doze limits are relaxed for it then. */
    public static JobInfo.Builder configure(JobInfo.Builder builder) {
        return builder.setImportantWhileForeground(true);
    }
}
