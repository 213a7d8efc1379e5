// Replacement for old JavaCV's FrameRecorder (not served): only its Exception is used.
package com.googlecode.javacv;

public abstract class FrameRecorder {

	public static class Exception extends java.lang.Exception {
		public Exception(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
