/*
 * Per-thread default values chosen by kind: 0 gives a Long zero, 1 a StringBuilder starting with
 * "Picasso-", 2 an empty StringBuilder, and any other kind a new Random. Each thread builds its
 * own value on its first get.
 */
package app.dynamite;

import java.util.Random;

public final class ThreadLocalSource extends ThreadLocal {
    public final int kind;


    public ThreadLocalSource (int i) {
        this.kind = i;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return 0L;
            case 1:
                switch (this.kind) {
                    case 1:
                        return new StringBuilder("Picasso-");
                    default:
                        return new StringBuilder();
                }
            case 2:
                // kind is 2 here, so the inner switch always reaches its default.
                switch (this.kind) {
                    case 1:
                        return new StringBuilder("Picasso-");
                    default:
                        return new StringBuilder();
                }
            default:
                return new Random();
        }
    }
}
