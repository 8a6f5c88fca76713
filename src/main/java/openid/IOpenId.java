/*
 * Client side of a Binder interface for querying an open ID string. asInterface returns the
 * in-process implementation when the binder carries the same descriptor, and otherwise wraps the
 * binder in a Proxy. Proxy.queryOpenId writes the descriptor token and three strings into a Parcel
 * and sends transaction code 1. It rethrows any remote exception and returns the string from the
 * reply.
 */
package openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {

    abstract class Stub extends Binder implements IOpenId {
        public static IOpenId asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder was created in this process under this
            // descriptor, so calls go straight to the object without marshaling.
            IInterface iInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iInterface != null && iInterface instanceof IOpenId) {
                return (IOpenId) iInterface;
            } else {
                return new Proxy(obj);
            }
        }

        public static class Proxy implements IOpenId {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String queryOpenId(String packageName, String filterStr, String signature) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = "";
                try {
                    // The token and the three strings must match, in order, what the receiving
                    // side reads for transaction 1.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(filterStr);
                    data.writeString(signature);
                    remote.transact(1, data, reply, 0);
                    // readException rethrows an exception written by the remote side, so the reply
                    // string is read only after a successful call.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
