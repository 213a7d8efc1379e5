// Stand-in for GPUImage's GPUImageGrayscaleFilter (a GPU renderer that can't run under Robolectric):
// each channel becomes the pixel's luminance.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {

	public GPUImageGrayscaleFilter() {
		super(new float[]{
				0.2125f, 0.7154f, 0.0721f, 0,
				0.2125f, 0.7154f, 0.0721f, 0,
				0.2125f, 0.7154f, 0.0721f, 0});
	}
}
