/*
 * A RecyclerView item decoration that gives each item a fixed spacing. The spacing goes on the
 * left, right and bottom sides that are switched on, and on top only for the first adapter
 * position. The second constructor fills in default flags from a bit mask, then defers to the
 * first.
 */
package app.core;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SpaceItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean applyLeft;
    private final boolean applyRight;
    private final boolean applyBottom;
    private final boolean applyTop;

    public SpaceItemDecoration(int spacing, boolean applyLeft, boolean applyRight, boolean applyBottom, boolean applyTop) {
        this.spacing = spacing;
        this.applyLeft = applyLeft;
        this.applyRight = applyRight;
        this.applyBottom = applyBottom;
        this.applyTop = applyTop;
    }
    
    // Constructor matching Kotlin defaults (spacing, true, true, true, true)
    // Java constructor must handle overloading if we want default values like Kotlin named arguments
    public SpaceItemDecoration(int spacing, boolean applyLeft, boolean applyRight, boolean applyBottom, boolean applyTop, int mask, DefaultConstructorMarker constructorMarker) {
        // Bits 2, 4, 8 and 16 force left, right, bottom and top to true, whatever was passed in.
        // For example, a mask of 6 forces left and right on and keeps the given bottom and top
        // flags. Bit 1 is not read, so spacing always comes from the argument.
        this(spacing, 
            (mask & 2) != 0 ? true : applyLeft, 
            (mask & 4) != 0 ? true : applyRight, 
            (mask & 8) != 0 ? true : applyBottom, 
            (mask & 16) != 0 ? true : applyTop
        );
    }

    @Override
    public void getItemOffsets(@NonNull android.graphics.Rect outRect, @NonNull android.view.View view, @NonNull androidx.recyclerview.widget.RecyclerView parent, @NonNull androidx.recyclerview.widget.RecyclerView.State state) {
        // Sides whose flag is off are left as RecyclerView passed them in.
        if (applyLeft) {
            outRect.left = spacing;
        }
        if (applyRight) {
            outRect.right = spacing;
        }
        if (applyBottom) {
            outRect.bottom = spacing;
        }
        
        // Handle top for first item only if applyTop is true
        if (parent.getChildAdapterPosition(view) == 0 && applyTop) {
            // Top spacing goes only to adapter position 0. Between later items the gap comes from
            // bottom spacing alone, when applyBottom is set.
            outRect.top = spacing;
        } 
    }
}
