/*
 * Runs the subclass's onResult_try and keeps any exception from escaping: the exception is printed
 * and stored for later reading through getException.
 */
package com.calvira.dradavo.listen;

public abstract class ResultCallback<T> {
	private Exception exception;
	private String errorMessage;

	public void onResult(boolean isSuccess, T result) {
		try {
			onResult_try(isSuccess, result);
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
	}

	/**
	 * Only setErrorMessage writes this value and onResult never does, so it stays null unless a
	 * caller sets it.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public Exception getException() {
		return exception;
	}

	/**
	 * @param isSuccess 是否成功
	 * @param result 结果
	 * @throws Exception
	 */
	protected abstract void onResult_try(boolean isSuccess, T result) throws Exception;


	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
