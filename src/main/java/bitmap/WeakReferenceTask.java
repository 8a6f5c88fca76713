/*
 * Runs an action on a target held only through a weak reference, so a pending task does not keep
 * the target alive. If the target has been collected, the action is skipped.
 */
package bitmap;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import com.calvira.dradavo.error.ContextTask;

abstract class WeakReferenceTask<T> extends ContextTask {

	private final WeakReference<T> target;

	public WeakReferenceTask(T target) {
		super(null);
		this.target = new WeakReference<T>(target);
	}

	@Override
	public void run_try(Context context) throws Exception {
		// The local variable keeps the target strongly reachable while runOnTarget runs.
		T target2 = target.get();
		if (target2 != null) {
			runOnTarget(target2);
		}
	}

	public abstract void runOnTarget(T target);

	@Override
	public boolean onError(Exception e, Context context, View indicator) {
		return true;
	}

}
