/*
 * Relays a bound service's connection events to its client as messages on client.e, keeping the
 * broker stored in client.h in step. A connection with a binder stores a broker interface and
 * posts code 7. A null binder posts code 5 or 4, and a disconnect clears the broker and posts code
 * 6. clientId tags the connect and disconnect messages.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {

   public final com.google.android.gms.common.internal.a client;
   public final int clientId;

   public GmsServiceConnection(com.google.android.gms.common.internal.a client, int clientId) {
      this.client = client;
      this.clientId = clientId;
   }

   @Override
   public final void onServiceConnected(ComponentName componentName, IBinder binder) {
      tx7 iGmsServiceBroker;
      if (binder == null) {
         int connectionState;
         // m is read under the lock on f, while h is only written under the lock on g.
         synchronized (client.f) {
            connectionState = client.m;
         }
         int msgCode;
         // When that state is 3, u is also set to true and code 5 is posted instead of 4.
         if (connectionState == 3) {
            client.u = true;
            msgCode = 5;
         } else {
            msgCode = 4;
         }
         Handler handler = client.e;
         handler.sendMessage(handler.obtainMessage(msgCode, client.w.get(), 16));
      } else {
         synchronized (client.g) {
            // queryLocalInterface returns an implementation only for a binder in the same process;
            // otherwise, or when that result is not a tx7, a tx7 wraps the raw binder.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            if (iInterface != null && (iInterface instanceof tx7)) {
               iGmsServiceBroker = (tx7) iInterface;
            } else {
               iGmsServiceBroker = new tx7(binder);
            }
            client.h = iGmsServiceBroker;
         }
         rz7 rz7Var = new rz7(client, 0, null);
         Handler handler = client.e;
         // The rz7 travels as the message object; the null-binder message instead carries
         // client.w.get() and 16 as its arguments.
         handler.sendMessage(handler.obtainMessage(7, clientId, -1, rz7Var));
      }
   }

   @Override 
   public final void onServiceDisconnected(ComponentName componentName) {
      synchronized (client.g) {
         client.h = null;
      }
      Handler handler = client.e;
      handler.sendMessage(handler.obtainMessage(6, clientId, 1));
   }
}
