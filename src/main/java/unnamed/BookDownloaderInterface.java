/*
 * Binder interface asking whether a given URL is being downloaded.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface BookDownloaderInterface extends IInterface
{
   boolean isDownloading(String url) throws RemoteException;
}
