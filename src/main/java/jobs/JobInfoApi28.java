package jobs;

import android.app.job.JobInfo;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/** The JobInfo.Builder settings that need API 28; callers check Build.VERSION.SDK_INT >= 28 first. */
public final class JobInfoApi28 {
    private JobInfoApi28() {
    }

    /** Lets the job run only on a network that reaches the internet, since the jobs call the server. */
    public static JobInfo.Builder configure(JobInfo.Builder builder) {
        return builder.setRequiredNetwork(new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build());
    }
}
