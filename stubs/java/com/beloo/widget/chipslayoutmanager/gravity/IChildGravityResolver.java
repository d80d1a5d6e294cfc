package com.beloo.widget.chipslayoutmanager.gravity;

/**
 * Stand-in for the ChipsLayoutManager library's IChildGravityResolver (not served by the
 * registry): gives the gravity of the item at a position; ChipsLayoutManager aligns each row
 * sideways by that of its first item (Gravity.LEFT, RIGHT or CENTER_HORIZONTAL).
 */
public interface IChildGravityResolver {
    int getItemGravity(int position);
}
