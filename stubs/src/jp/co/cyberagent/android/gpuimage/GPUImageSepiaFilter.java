// Stand-in for GPUImage's GPUImageSepiaFilter (a GPU renderer that can't run under Robolectric): the
// sepia colour matrix, mixed with the picture by intensity.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {

	public GPUImageSepiaFilter(float intensity) {
		super(mix(intensity, new float[]{
				0.3588f, 0.7044f, 0.1368f,
				0.2990f, 0.5870f, 0.1140f,
				0.2392f, 0.4696f, 0.0912f}));
	}
}
