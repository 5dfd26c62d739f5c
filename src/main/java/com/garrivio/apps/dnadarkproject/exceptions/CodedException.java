/*
 * Checked exception that pairs an ErrorInfo with the standard message and cause; every constructor
 * funnels into the ErrorInfo-plus-cause one, which copies the ErrorInfo message into Exception.
 */
package com.garrivio.apps.dnadarkproject.exceptions;

import com.garrivio.apps.dnadarkproject.exceptions.ErrorInfo;

/**
 * Exception carrying an error code and message.
 */

public class CodedException extends Exception {
	
	ErrorInfo error;
	
	public CodedException( int code , String  message )  {
		
		this(  new ErrorInfo( code , message ));
		
	}

	public CodedException(int code , String  message
		   ,Exception cause)  {
		
		this(  new ErrorInfo( code , message ),cause);
	}

	public CodedException( ErrorInfo error ) {
		this( error , null );
	}
	
	public CodedException( ErrorInfo error 	   ,Exception cause)  {
		// The error must be non-null, because its message is read before the field is stored.
		super( error.getMessage( 	) , cause);
		this.error = error;
	}

	public ErrorInfo getError() {return this.error;}

}
