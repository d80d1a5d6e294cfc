package com.zhouwei.mzbanner.holder;

/**
 * Stand-in for the MZBannerView library's MZHolderCreator (not served by the registry): gives
 * MZBannerView a new holder for each page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
