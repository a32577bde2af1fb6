package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote service interface.
 *
 */
public interface RemoteCallService extends IInterface {

    /** @return Status code
     * @param apiVersion
     * @param appName
     * @param callKey
     * @throws RemoteException shield
      */
    int checkStatus(final int apiVersion, final String appName, final String callKey) throws RemoteException;

    /** @return Bundle with the response
     * @param apiVersion
     * @param appName
     * @param callKey
     * @throws RemoteException shield
     */
    Bundle requestWithBundle(final int apiVersion, final String appName, final String callKey, final Bundle request) throws RemoteException;

    /** @return Response bundle for the given request id */
    Bundle requestWithKey(final int apiVersion, final String appName, final String callKey, final String requestId) throws RemoteException;

    /** @return Response bundle for the given request id and data */
    Bundle requestExtended(final int vApi, final String appName, final String callKey, final String requestId, final String data) throws RemoteException;

    /** @return Status of release call */
    int releaseStatus(final int apiVersion, final String appName, final String callKey) throws RemoteException;

}
