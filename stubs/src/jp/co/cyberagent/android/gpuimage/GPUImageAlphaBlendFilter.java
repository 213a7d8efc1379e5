// Stand-in for GPUImage's GPUImageAlphaBlendFilter (a GPU renderer that can't run under Robolectric):
// it blends a second image over the picture, and as none is ever given, the picture stays as it is.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageAlphaBlendFilter extends GPUImageFilter {

	public GPUImageAlphaBlendFilter(float mix) {
	}
}
