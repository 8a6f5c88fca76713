/*
 * Callbacks through which a transfer reports success, percent progress, or failure, each with an
 * optional extra.
 */
package app.delta;

public interface TransferListener {
	public void onSuccess(final String message, final Object extra);
	
	public void onProgress(final int percent, final String message, final Object extra);
	
	public void onFailure(final String message, final Object extra);
}
