/*
 * Turns a raw IBinder into the callback interface. asInterface returns null for a null binder,
 * returns the in-process object when the binder has one registered under the descriptor, and
 * otherwise wraps the binder in a proxy whose only behaviour is handing that binder back through
 * asBinder.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IUnusedAppRestrictionsBackportCallback extends IInterface {

    abstract class BackportCallbackStub extends Binder implements IUnusedAppRestrictionsBackportCallback {

        public static IUnusedAppRestrictionsBackportCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback");
            // The local object is used only if it really implements this interface; any other
            // non-null binder is wrapped, so non-null input always yields a non-null result.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IUnusedAppRestrictionsBackportCallback)) ? new BackportCallbackProxy(iBinder) : (IUnusedAppRestrictionsBackportCallback) queryLocalInterface;
        }

        private static class BackportCallbackProxy implements IUnusedAppRestrictionsBackportCallback {
            private IBinder mRemote;

            BackportCallbackProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
