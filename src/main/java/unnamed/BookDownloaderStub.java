/*
 * Service side of the downloader binder and factory for callers: asInterface hands back the local
 * object in the same process or wraps a remote binder in BookDownloaderProxy, and onTransact
 * unpacks transaction 1 into isDownloading.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BookDownloaderStub extends Binder implements BookDownloaderInterface
{
   public BookDownloaderStub()
   {
      // Registering the descriptor lets queryLocalInterface in asInterface find this object
      // without a proxy.
      this.attachInterface(this, "org.geometerplus.android.fbreader.network.BookDownloaderInterface");
   }

   public static BookDownloaderInterface asInterface(IBinder binder)
   {
      if (binder == null)
         return null;

      IInterface local = binder.queryLocalInterface("org.geometerplus.android.fbreader.network.BookDownloaderInterface");

      if (local != null && local instanceof BookDownloaderInterface)
         return (BookDownloaderInterface)local; 
      else
         return new BookDownloaderProxy(binder);
   }

   @Override
   public IBinder asBinder() 
   {
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
   {
      switch (code) 
      {
         case INTERFACE_TRANSACTION:
         {
            reply.writeString("org.geometerplus.android.fbreader.network.BookDownloaderInterface");
            return true;
         }

         case 1:
         {
            // Reads fields in the order BookDownloaderProxy writes them, token then URL; the reply
            // holds the no-exception marker, then 1 or 0.
            data.enforceInterface("org.geometerplus.android.fbreader.network.BookDownloaderInterface");
            boolean result = this.isDownloading(data.readString());
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
         }

         default: 
         {
            return super.onTransact(code, data, reply, flags);
         }

      }
   }
}
