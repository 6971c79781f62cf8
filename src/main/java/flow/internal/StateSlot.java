/*
 * Holds one volatile state value that can be changed atomically through the shared STATE_UPDATER.
 */
package flow.internal;

import app.internal.coroutines.CoroutineStateBase;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateSlot extends CoroutineStateBase {
   public static final AtomicReferenceFieldUpdater STATE_UPDATER;
   private volatile Object _state;

   static {
      // The updater finds the field by the name "_state" and needs it to be a volatile Object, so
      // renaming or retyping the field makes class initialization fail.
      STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateSlot.class, Object.class, "_state");
   }
}
