package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the SmartRefreshLayout library's RefreshKernel (not served by the registry): what a
 * header may ask of the layout that holds it.
 */
public interface RefreshKernel {
    /** Fills the header's area with the colour. */
    RefreshKernel requestDrawBackgroundForHeader(int backgroundColor);
}
