// Stand-in for GPUImage's GPUImageBrightnessFilter (a GPU renderer that can't run under Robolectric):
// adds the brightness (-1 to 1) to each channel.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

	public GPUImageBrightnessFilter(float brightness) {
		super(new float[]{
				1, 0, 0, brightness,
				0, 1, 0, brightness,
				0, 0, 1, brightness});
	}
}
