package jp.co.solnevan.rikunabinext.util;

import androidx.annotation.NonNull;

/** 通知ID */
public interface NotificationUtil$IdInterface
{
    /**
     * Id used when posting. RandomId throws here while unassigned.
     */
    int getId();

    @NonNull
    NotificationUtil$Channel getChannel();
}
