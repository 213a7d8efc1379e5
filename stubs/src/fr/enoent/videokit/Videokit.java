// Replacement for Videokit (not served), which runs the ffmpeg program with the given arguments.
// This one does what the app asks of it with org.bytedeco's grabber and recorder: the video of the
// first "-i" input and the audio of the second go into the last argument; "-shortest" ends the
// output with the shorter input. Like the program, it reports a failure and returns without throwing.
package fr.enoent.videokit;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

import java.util.ArrayList;
import java.util.List;

public class Videokit {

	private static Videokit mInstance;

	public static synchronized Videokit getInstance() {
		if (mInstance == null) {
			mInstance = new Videokit();
		}
		return mInstance;
	}

	public int process(String[] args) {
		List<String> inputs = new ArrayList<>();
		boolean shortest = false;
		for (int i = 0; i < args.length - 1; i++) {
			if ("-i".equals(args[i])) {
				inputs.add(args[++i]);
			} else if ("-shortest".equals(args[i])) {
				shortest = true;
			}
		}
		String output = args[args.length - 1];
		FFmpegFrameGrabber video = new FFmpegFrameGrabber(inputs.get(0));
		FFmpegFrameGrabber audio = new FFmpegFrameGrabber(inputs.get(1));
		FFmpegFrameRecorder recorder = null;
		try {
			video.start();
			audio.start();
			long end = shortest ? Math.min(video.getLengthInTime(), audio.getLengthInTime())
					: Math.max(video.getLengthInTime(), audio.getLengthInTime());
			recorder = new FFmpegFrameRecorder(output, video.getImageWidth(), video.getImageHeight(),
					audio.getAudioChannels());
			recorder.setFormat(output.substring(output.lastIndexOf('.') + 1));
			recorder.setFrameRate(video.getFrameRate());
			recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
			recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
			recorder.setSampleRate(audio.getSampleRate());
			recorder.start();
			Frame frame;
			while ((frame = video.grabImage()) != null && frame.timestamp < end) {
				recorder.record(frame);
			}
			while ((frame = audio.grabSamples()) != null && frame.timestamp < end) {
				recorder.record(frame);
			}
			recorder.stop();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		} finally {
			close(recorder);
			close(video);
			close(audio);
		}
	}

	private static void close(AutoCloseable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception e) {
			// do nothing
		}
	}
}
