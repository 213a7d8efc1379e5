// Replacement for old JavaCV's opencv_core (not served): an IplImage is a plain pixel buffer of
// width x height x channels bytes.
package com.googlecode.javacv.cpp;

import java.nio.ByteBuffer;

public class opencv_core {

	public static final int IPL_DEPTH_8U = 8;

	public static class IplImage {

		private final int mWidth;
		private final int mHeight;
		private final int mChannels;
		private final ByteBuffer mBuffer;

		private IplImage(int width, int height, int channels) {
			mWidth = width;
			mHeight = height;
			mChannels = channels;
			mBuffer = ByteBuffer.allocateDirect(width * height * channels);
		}

		/** Only 8-bit depth is used. */
		public static IplImage create(int width, int height, int depth, int channels) {
			return new IplImage(width, height, channels);
		}

		/** A new view of the pixels, positioned at their start. */
		public ByteBuffer getByteBuffer() {
			return mBuffer.duplicate();
		}

		public int width() {
			return mWidth;
		}

		public int height() {
			return mHeight;
		}

		public int nChannels() {
			return mChannels;
		}
	}
}
