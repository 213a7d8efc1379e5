// Stand-in for GPUImage's GPUImageMonochromeFilter (a GPU renderer that can't run under Robolectric):
// the pixel's luminance tinted with a warm brown (0.6, 0.45, 0.3).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {

	public GPUImageMonochromeFilter() {
		super(new float[]{
				0.6f * 0.2125f, 0.6f * 0.7154f, 0.6f * 0.0721f, 0,
				0.45f * 0.2125f, 0.45f * 0.7154f, 0.45f * 0.0721f, 0,
				0.3f * 0.2125f, 0.3f * 0.7154f, 0.3f * 0.0721f, 0});
	}
}
