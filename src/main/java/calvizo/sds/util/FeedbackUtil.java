/*
 * Sends opinion feedback through the SDK's Repository. A null context makes send return silently.
 * Otherwise each call runs SdkConfig.configure with the context before posting the opinion, number
 * and parameters.
 */
package calvizo.sds.util;

import android.content.Context;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import calvizo.sds.internal.SdkConfig;
import calvizo.sds.internal.data.Repository;

public final class FeedbackUtil {
    public static final FeedbackUtil INSTANCE = new FeedbackUtil();

    private FeedbackUtil() {
    }

    public static final void send(Context context, String opinionInfo, Integer num, Map<String, String> params) {
        Intrinsics.checkNotNullParameter(opinionInfo, "opinionInfo");
        if (context == null) {
            return;
        }
        SdkConfig.configure(context);
        new Repository(context).postOpinion(opinionInfo, num, params);
    }
}
