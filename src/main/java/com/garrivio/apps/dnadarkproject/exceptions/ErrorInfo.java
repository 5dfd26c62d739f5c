package com.garrivio.apps.dnadarkproject.exceptions;

/**
 * An error code with its message. Code 0 means success; any other code is a failure.
 */
public class ErrorInfo {

	int code;
	String message;

	public ErrorInfo(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getMessage() {return this.message;}

	public boolean isSuccess() {return code == 0;}

	public boolean isFailure() {return !isSuccess();}

}
