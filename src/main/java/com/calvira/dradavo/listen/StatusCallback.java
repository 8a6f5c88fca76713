/*
 * Delivers a status code, message and result to dispatchResult_try and catches any exception so it
 * never reaches the caller; the exception is printed, logged through Logger and kept in the
 * exception field.
 */
package com.calvira.dradavo.listen;

import app.util.Logger;

public abstract class StatusCallback<T> {
	private Exception exception;

	/**
	 * 回传结果
	 *
	 * @param code    返回的状态码
	 * @param message 针对于状态码的信息
	 * @param result  返回的结果
	 */
	public void dispatchResult(int code, String message, T result) {
		try {
			dispatchResult_try(code, message, result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(e);
			exception = e;
		}
	}

	/**
	 * 回传结果
	 *
	 * @param code    返回的状态码
	 * @param message 针对于状态码的信息
	 * @param result  返回的结果
	 * @throws Exception 处理结果时发生的错误
	 */
	protected abstract void dispatchResult_try(int code, String message, T result) throws Exception;



	public void setException(Exception exception) {
		this.exception = exception;
	}
}
