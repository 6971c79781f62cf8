/*
 * Static holder for a shared list, a pending ListLoader and a concurrent listener map. It has no
 * methods.
 */
package app.resume.sync;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.list.ListLoader;

public abstract class CacheStore {
    public static List items;
    public static ListLoader pending;

    public static final ConcurrentHashMap listeners = new ConcurrentHashMap<>();
}
