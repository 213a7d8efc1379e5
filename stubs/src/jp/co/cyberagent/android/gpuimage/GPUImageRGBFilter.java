// Stand-in for GPUImage's GPUImageRGBFilter (a GPU renderer that can't run under Robolectric):
// multiplies red, green and blue by the given factors.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {

	public GPUImageRGBFilter(float red, float green, float blue) {
		super(new float[]{
				red, 0, 0, 0,
				0, green, 0, 0,
				0, 0, blue, 0});
	}
}
