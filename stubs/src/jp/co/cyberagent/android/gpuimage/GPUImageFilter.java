// Stand-in for GPUImage's GPUImageFilter (a GPU renderer that can't run under Robolectric): a filter
// works on ARGB pixels on the CPU. The plain filter leaves them as they are; a colour matrix filter
// maps each pixel's red, green and blue through a 3x4 matrix (the last column is added).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

	private final float[] mMatrix;

	public GPUImageFilter() {
		this(null);
	}

	GPUImageFilter(float[] matrix) {
		mMatrix = matrix;
	}

	int[] apply(int[] pixels, int width, int height) {
		if (mMatrix == null) {
			return pixels;
		}
		int[] out = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			float r = (p >> 16 & 0xff) / 255f, g = (p >> 8 & 0xff) / 255f, b = (p & 0xff) / 255f;
			out[i] = (p & 0xff000000) | channel(0, r, g, b) << 16 | channel(4, r, g, b) << 8 | channel(8, r, g, b);
		}
		return out;
	}

	private int channel(int row, float r, float g, float b) {
		float v = mMatrix[row] * r + mMatrix[row + 1] * g + mMatrix[row + 2] * b + mMatrix[row + 3];
		return clamp(v);
	}

	static int clamp(float v) {
		return Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
	}

	/** The matrix that mixes the given 3x3 colour matrix with the identity by intensity. */
	static float[] mix(float intensity, float[] m) {
		float[] out = new float[12];
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				out[row * 4 + col] = intensity * m[row * 3 + col] + (row == col ? 1 - intensity : 0);
			}
		}
		return out;
	}
}
