/*
 * Supplies notification specs whose ids are drawn from a shared shuffled pool. create takes the
 * next pool item under a lock and rebuilds the pool when it is absent or yields null; unassigned
 * makes a placeholder with id -1 whose getId throws instead of returning it.
 */
package app.common;

import java.util.Collections;

import app.callbacks.SwitchCallback;
import jp.co.solnevan.rikunabinext.RNNRuntimeException;

public final class RandomIdGenerator implements NotificationSpec {

    public final int id;
    public final int priority;
    public static SwitchCallback idPool;
    public static final Object lock = new Object();

    public static final RandomIdGenerator unassigned() {
        return new RandomIdGenerator(-1, 4);
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final int getId() {
        int id = this.id;
        if (id == -1) throw new RNNRuntimeException("not generated.");
        return id;
    }

    public RandomIdGenerator(int id, int priority) {
        this.id = id;
        this.priority = priority;
    }

    public static final RandomIdGenerator create(int priority) {
        // The lock covers reading, refilling and replacing idPool, so concurrent create calls
        // never build two pools at once.
        synchronized (lock) {

            SwitchCallback pool = idPool;
            Integer nv;
            if (pool == null) nv = null;
            else nv = pool.nextItem();

            if (nv == null) {
                // Refill the pool with the ids 100000..200000 in shuffled order
                long currTime = System.currentTimeMillis();
                SwitchCallback data = new SwitchCallback();

                data.target = (Object) (new java.util.ArrayList(200000 - 100000 + 1));
                for (int item = 100000; item <= 200000; ++item) {
                    ((java.util.List) data.target).add(Integer.valueOf(item));
                }

                // Seeding with the current time gives a different order on each refill; the range
                // 100000 to 200000 holds 100001 ids.
                Collections.shuffle((java.util.List) data.target, new java.util.Random(currTime));
                data.kind = 0;
                idPool = data;
                nv = data.nextItem();
                if (nv == null) {
                    throw new RNNRuntimeException("next value is null");
                }
            }

            int id = nv;
            // Priority 0 becomes 7, e.g. create(0) yields priority 7 while create(3) keeps 3.
            int pr = priority == 0 ? 7 : priority;
            return new RandomIdGenerator(id, pr);
        }
    }

}
