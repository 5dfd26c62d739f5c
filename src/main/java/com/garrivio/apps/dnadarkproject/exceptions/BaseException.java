/*
 * Checked exception type with an optional detail message passed to Exception.
 */
package com.garrivio.apps.dnadarkproject.exceptions;

public class BaseException extends Exception {

	public BaseException() {
	}

	public BaseException(String detailMessage) {
		super(detailMessage);
	}

}
