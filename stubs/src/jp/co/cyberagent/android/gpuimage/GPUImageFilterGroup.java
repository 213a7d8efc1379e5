// Stand-in for GPUImage's GPUImageFilterGroup (a GPU renderer that can't run under Robolectric): it
// runs its filters in list order on the CPU.
package jp.co.cyberagent.android.gpuimage;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

	private final List<GPUImageFilter> mFilters;

	public GPUImageFilterGroup(List<GPUImageFilter> filters) {
		mFilters = filters;
	}

	@Override
	int[] apply(int[] pixels, int width, int height) {
		for (GPUImageFilter filter : mFilters) {
			pixels = filter.apply(pixels, width, height);
		}
		return pixels;
	}
}
