/*
 * Holds one feedback item to send. The opinion text, rating and extra items are fixed at
 * construction. The application and device fields stay mutable so they can be filled in
 * afterwards. It is Serializable so queued items can be stored.
 */
package calvizo.sds.ws.dto.feedback;

import java.io.Serializable;
import java.util.Map;

/**
 * フィードバックリクエストのパラメータ
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class FeedbackRequestDto implements Serializable {
    // Serialized instances written with a different value fail to deserialize.
    private static final long serialVersionUID = 1L;

    public String mAppIdText;

    public String mVersionName;

    public String mDeviceId;

    public String mDeviceName;

    public String mModelName;

    public String mOsVersion;

    public String mAppKey;

    public final String mOpinionInfo;

    public final Integer mRate;

    public final Map<String, String> mExItems;

    /**
     * コンストラクタ
     */
    public FeedbackRequestDto(String opinionInfo, Integer rate,
                              Map<String, String> exItems) {
        mOpinionInfo = opinionInfo;
        mRate = rate;
        mExItems = exItems;
    }
}
