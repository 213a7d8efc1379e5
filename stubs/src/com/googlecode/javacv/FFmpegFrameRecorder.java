// Replacement for old JavaCV's FFmpegFrameRecorder (not served): hands on to org.bytedeco's
// FFmpegFrameRecorder. Images are 4-channel 8-bit IplImages holding BGRA pixels.
package com.googlecode.javacv;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.Frame;

/**
 * Passes settings and frames to an org.bytedeco FFmpegFrameRecorder and rethrows its failures as
 * FrameRecorder.Exception; record reads every image as BGRA bytes, and stop also releases it.
 */
public class FFmpegFrameRecorder extends FrameRecorder {

	private final org.bytedeco.javacv.FFmpegFrameRecorder mRecorder;

	public FFmpegFrameRecorder(String filename, int imageWidth, int imageHeight) {
		mRecorder = new org.bytedeco.javacv.FFmpegFrameRecorder(filename, imageWidth, imageHeight);
	}

	public void setFrameRate(double frameRate) {
		mRecorder.setFrameRate(frameRate);
	}

	public void setVideoCodec(int videoCodec) {
		mRecorder.setVideoCodec(videoCodec);
	}

	public void setFormat(String format) {
		mRecorder.setFormat(format);
	}

	public void setVideoQuality(double videoQuality) {
		mRecorder.setVideoQuality(videoQuality);
	}

	public void start() throws Exception {
		try {
			mRecorder.start();
		} catch (org.bytedeco.javacv.FrameRecorder.Exception e) {
			throw new Exception(e.getMessage(), e);
		}
	}

	public void record(IplImage image) throws Exception {
		try {
			mRecorder.recordImage(image.width(), image.height(), Frame.DEPTH_UBYTE, image.nChannels(),
					image.width() * image.nChannels(), avutil.AV_PIX_FMT_BGRA, image.getByteBuffer());
		} catch (org.bytedeco.javacv.FrameRecorder.Exception e) {
			throw new Exception(e.getMessage(), e);
		}
	}

	public void stop() throws Exception {
		try {
			mRecorder.stop();
			mRecorder.release();
		} catch (org.bytedeco.javacv.FrameRecorder.Exception e) {
			throw new Exception(e.getMessage(), e);
		}
	}
}
