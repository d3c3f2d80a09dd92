/*
 * Holds a permission outcome; success starts true and message empty until the setters change them.
 */
package com.jalroria.android.commonlibrary.db;

public class QxResult {
	private boolean success = true;
	private String message = "";
	public void setMessage(String message) {
		this.message = message;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public boolean isSuccess() {
		return success;
	}
	public String getMessage() {
		return message;
	}
}
