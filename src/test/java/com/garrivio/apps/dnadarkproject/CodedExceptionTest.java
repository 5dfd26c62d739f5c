/*
 * Checks that CodedException carries its code and message into its ErrorInfo. A non-zero code is a
 * failure that keeps the exception's message and cause, and code 0 is a success.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;

import com.garrivio.apps.dnadarkproject.exceptions.CodedException;

import org.junit.Test;

public class CodedExceptionTest {

    @Test
    public void codeAndMessageTravelInErrorInfo() {
        IllegalStateException cause = new IllegalStateException("store gone");
        CodedException failed = new CodedException(2, "Purchase not owned", cause);
        assertEquals("Purchase not owned", failed.getMessage());
        assertEquals("Purchase not owned", failed.getError().getMessage());
        assertTrue(failed.getError().isFailure());
        assertSame(cause, failed.getCause());

        // The two-argument constructor leaves the cause null.
        CodedException ok = new CodedException(0, "Setup successful");
        assertTrue(ok.getError().isSuccess());
        assertFalse(ok.getError().isFailure());
        assertNull(ok.getCause());
    }
}
