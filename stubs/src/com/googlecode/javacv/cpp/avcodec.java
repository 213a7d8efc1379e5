// Replacement for old JavaCV's avcodec constants (not served): the codec id of org.bytedeco's FFmpeg.
package com.googlecode.javacv.cpp;

public class avcodec {

	public static final int AV_CODEC_ID_H264 = org.bytedeco.ffmpeg.global.avcodec.AV_CODEC_ID_H264;
}
