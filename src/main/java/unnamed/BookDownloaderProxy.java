/*
 * Client side of the downloader binder: isDownloading packs the interface token and URL, sends
 * transaction 1 and reads back the boolean.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class BookDownloaderProxy implements BookDownloaderInterface
{
   private IBinder remote;

   BookDownloaderProxy(IBinder remote)
   {
      this.remote = remote;
   }

   @Override
   public final boolean isDownloading(String url) throws RemoteException 
   {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try 
      { 
         data.writeInterfaceToken("org.geometerplus.android.fbreader.network.BookDownloaderInterface"); 
         data.writeString(url);

         remote.transact(1, data, reply, 0);

         // Rethrows any exception the remote side wrote; otherwise the next int is the answer,
         // nonzero meaning true.
         reply.readException();

         return 0 != reply.readInt();
      }
      finally 
      {
         reply.recycle();
         data.recycle();
      }
   }

   @Override
   public final IBinder asBinder() 
   {
      return remote;
   }
}
