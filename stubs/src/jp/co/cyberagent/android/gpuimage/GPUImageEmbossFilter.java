// Stand-in for GPUImage's GPUImageEmbossFilter (a GPU renderer that can't run under Robolectric): the
// 3x3 emboss kernel, scaled by intensity, over each channel (edge pixels repeat).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageEmbossFilter extends GPUImageFilter {

	private final float[] mKernel;

	public GPUImageEmbossFilter(float intensity) {
		mKernel = new float[]{
				-2 * intensity, -intensity, 0,
				-intensity, 1, intensity,
				0, intensity, 2 * intensity};
	}

	@Override
	int[] apply(int[] pixels, int width, int height) {
		int[] out = new int[pixels.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				float r = 0, g = 0, b = 0;
				for (int k = 0; k < 9; k++) {
					int sx = Math.min(width - 1, Math.max(0, x + k % 3 - 1));
					int sy = Math.min(height - 1, Math.max(0, y + k / 3 - 1));
					int p = pixels[sy * width + sx];
					r += mKernel[k] * (p >> 16 & 0xff) / 255f;
					g += mKernel[k] * (p >> 8 & 0xff) / 255f;
					b += mKernel[k] * (p & 0xff) / 255f;
				}
				out[y * width + x] = (pixels[y * width + x] & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
			}
		}
		return out;
	}
}
