package calvizo.pusna.rs;

import android.annotation.SuppressLint;

/**
 * 旧バージョンの場合のサービス
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public abstract class LegacyMessagingService extends BaseMessagingService {
}
