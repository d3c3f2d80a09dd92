/*
 * Checked exception whose no-argument constructor sets a fixed default error message.
 */
package com.jalroria.core.exception;

/**
 * 系统级异常，判定为系统故障
 * 
 */
public class ThtfException extends Exception {

	public ThtfException() {
		super("系统出现错误!");
	}

}
