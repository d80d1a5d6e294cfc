/*
 * Diff callback for Coins lists: items match by id, and contents match when id, supply,
 * changePercent, volumeUsd and priceUsd all compare equal with ==, letting the library update only
 * rows whose entries differ.
 */
package com.android.braterix.adapter.stock;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.braterix.library.model.stock.Coins;

import java.util.List;

public class OptionalFundDiffCallback extends BaseQuickDiffCallback<Coins> {
    public OptionalFundDiffCallback(List<Coins> data) {
        super(data);
    }

    @Override
    protected boolean areItemsTheSame(Coins oldItem, Coins newItem) {
        return oldItem.id == newItem.id;
    }

    @Override
    protected boolean areContentsTheSame(Coins oldItem, Coins newItem) {
        return (oldItem.id == newItem.id) && (oldItem.supply == newItem.supply) && (oldItem.changePercent == newItem.changePercent) && (oldItem.volumeUsd == newItem.volumeUsd) &&(oldItem.priceUsd == newItem.priceUsd);
    }
}
