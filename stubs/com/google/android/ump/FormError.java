package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's error. The stand-in never fails, so none is made.
 */
public interface FormError {
	int getErrorCode();

	String getMessage();
}
