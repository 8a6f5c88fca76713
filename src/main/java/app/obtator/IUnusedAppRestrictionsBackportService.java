/*
 * Server side of a binder service whose one incoming call registers a callback. The stub attaches
 * itself under its descriptor when built, so queryLocalInterface on it finds this object in the
 * same process. onTransact checks the caller's descriptor for user codes, answers the descriptor
 * query, turns code 1 into setCallback, and passes other codes to Binder.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUnusedAppRestrictionsBackportService extends IInterface {
    void setCallback(IUnusedAppRestrictionsBackportCallback iUnusedAppRestrictionsBackportCallback) throws RemoteException;

    abstract class BackportServiceStub extends Binder implements IUnusedAppRestrictionsBackportService {
        public BackportServiceStub() {
            attachInterface(this, "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes 1 through 16777215 require the parcel to carry this service's descriptor;
            // enforceInterface throws if it does not.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
            }
            // The special code handled in the else branch just replies with the descriptor string.
            if (i != 1598968902) {
                return switch (i) {
                    case 1 -> {
                        // No reply is written for this call; a null binder in the parcel reaches
                        // setCallback as null, since asInterface returns null for it.
                        setCallback(IUnusedAppRestrictionsBackportCallback.BackportCallbackStub.asInterface(parcel.readStrongBinder()));
                        yield true;
                    }
                    default -> super.onTransact(i, parcel, parcel2, i2);
                };
            } else {
                parcel2.writeString("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
