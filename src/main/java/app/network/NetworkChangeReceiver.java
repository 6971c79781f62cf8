/*
 * Watches connectivity broadcasts and acts only when the connected state flips. When the state
 * changes to connected, it asks the listener for its current fragment: a BaseChildFragment gets
 * onShown and any other non-null fragment gets onHidden.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseChildFragment;

import app.fragment.BaseFragment;

public final class NetworkChangeReceiver extends BroadcastReceiver {
   /**
    * Must be a BaseFragmentActivity when set, because it is cast to one when the connection
    * returns.
    */
   public LifecycleAware listener;
   /**
    * Last state seen. It starts false, so the first broadcast that reports a connection counts as
    * a change.
    */
   public boolean connected;

   @Override
   public final void onReceive(Context ctx, Intent in) {
      NetworkInfo active = ((ConnectivityManager)ctx.getSystemService("connectivity"))
              .getActiveNetworkInfo();

      // getActiveNetworkInfo returns null when there is no active network, which counts as
      // disconnected.
      boolean newConnected = ((active != null) && active.isConnected());
      if(newConnected != connected) {
         LifecycleAware l = listener;
         if(l != null) {
            // The flag is updated only while a listener is set. Without one, the next broadcast is
            // still compared against the old value.
            connected = newConnected;
            // Losing the connection updates the flag but notifies nothing.
            if(newConnected) {
               BaseFragment frag = ((BaseFragmentActivity)l).getCurrentFragment();
               // The fragment package's screens name their reconnection hook onShown.
               if(frag instanceof BaseChildFragment) {
                  frag.onShown();
               } else if(frag != null) {
                  frag.onHidden();
               }
            }
         }
      }
   }
}
