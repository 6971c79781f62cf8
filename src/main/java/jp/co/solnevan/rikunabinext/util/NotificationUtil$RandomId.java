package jp.co.solnevan.rikunabinext.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.domain.usecase.UniqueRandomInt;

public class NotificationUtil$RandomId implements NotificationUtil$IdInterface {
    public final int id;
    @NonNull
    public final NotificationUtil$Channel channel;

    /**
     * Id -1 marks an unassigned instance; getId on it always throws.
     */
    public static NotificationUtil$RandomId createUnassigned(@Nullable NotificationUtil$Channel channel) {
        return new NotificationUtil$RandomId(-1, channel);
    }

    public static NotificationUtil$RandomId createWithUniqueId(@Nullable NotificationUtil$Channel channel) {
        // lock serializes every read and replacement of sharedIdGenerator across threads.
        synchronized (lock) {
            Integer next = sharedIdGenerator == null ? null : sharedIdGenerator.next();
            if (next == null) {
                // The generator is created lazily and recreated when it runs out (next returns
                // null). Ids are bounded by 100000 and 200000 and seeded by the current time.
                sharedIdGenerator = new UniqueRandomInt(100000, 200000, System.currentTimeMillis());
                next = sharedIdGenerator.next();
                // A fresh generator that yields nothing is treated as fatal.
                if (next == null) {
                    throw new RNNRuntimeException("next value is null");
                }
            }
            return new NotificationUtil$RandomId(next.intValue(), channel);
        }
    }

    public static final Object lock = new Object();
    public static UniqueRandomInt sharedIdGenerator = null;

    public NotificationUtil$RandomId(int id, @NonNull NotificationUtil$Channel channel) {
        this.id = id;
        this.channel = channel;
    }

    @Override
    public int getId() {
        if (this.id != -1) {
            return this.id;
        }
        throw new RNNRuntimeException("not generated.");
    }

    @NonNull
    @Override
    public NotificationUtil$Channel getChannel() {
        return this.channel;
    }
}
