package com.solreto.recorderpen.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * An extension to {@link LinearLayoutManager} that measures its items itself, so the RecyclerView
 * can take the total size of its items instead of a fixed size.
 * <p>
 * Use this class exactly as you would a regular {@link LinearLayoutManager}.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /** whether reflection is used to reset RecyclerView.LayoutParams#mInsetsDirty to true */
    public static boolean useReflection = true;
    /**
     * Looked up once on first use, then shared by every instance of this class.
     */
    public static Field insetsDirtyField;

    /**
     * Sets the child's private mInsetsDirty flag so that its decoration insets are computed again
     * rather than reused. If the field cannot be found or accessed, reflection is turned off for
     * all later calls, and this method then does nothing.
     */
    public static void markInsetsDirty(final RecyclerView.LayoutParams layoutParams) {
        if (useReflection) {
            try {
                if (insetsDirtyField == null) {
                    insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                    insetsDirtyField.setAccessible(true);
                }
                insetsDirtyField.set(layoutParams, true);
            } catch (final NoSuchFieldException | IllegalAccessException e) {
                disableReflection();
            }
        }
    }

    /**
     * Size 0 with mode UNSPECIFIED, so a child measured with it takes its own content size along
     * that axis.
     */
    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * See {@link #useReflection}.
     */
    @SuppressWarnings("WeakerAccess")
    public static void disableReflection() {
        // One-way: nothing in this class sets it back to true.
        useReflection = false;
    }


    /**
     * Creates a layout manager that emulates wrap_content. The initial orientation is vertical.
     */
    @SuppressWarnings("unused")
    protected FullyLinearLayoutManager() {
        super(null);
    }

    /**
     * receives the decoration insets of the measured child
     */
    public Rect decorationInsets;
    /**
     * width (index=0) and height (index=1) of the last measured item
     */
    public int[] childSizes;
    /** used to adjust the overscroll mode */
    public RecyclerView recyclerView;

    /**
     * size along the scroll axis used while no item has been measured yet.
     */
    public int defaultSize;

    /**
     * When set to 1, RecyclerView's overscroll mode will automatically be set to 'never'
     * when its items fit, and to 'always' when they don't.
     */
    public int overScrollType;

    /**
     * Tells if measuring of the items is skipped:
     * false (do measure)
     * true (reuse the last stored sizes)
     */
    public boolean skipMeasure;

    /**
     * Acts only when both entries are 0, that is, before the first measure or after an orientation
     * change. The cross axis takes the available size and the scroll axis takes defaultSize. For
     * example, vertical with width 1080 and defaultSize 120 gives {1080, 120}. childSizes must
     * already be set.
     */
    public final void cacheSizeIfEmpty(final int availableWidth, final int availableHeight, final boolean vertical) {
        final boolean zero = childSizes[0] == 0 && childSizes[1] == 0;

        if (zero) {
            if (vertical) {
                childSizes[0] = availableWidth;
                childSizes[1] = defaultSize;
            } else {
                childSizes[0] = defaultSize;
                childSizes[1] = availableHeight;
            }
        }

    }

    /**
     * measures the item at the given position and stores its size.
     *
     * @param widthSpec  given real predefined space
     * @param heightSpec given real predefined space
     * @param itemSizes  receives the decorated width (index=0) and height (index=1) including margins
     */
    public final void measureItem(final RecyclerView.Recycler recycler, final int index,
                             final int widthSpec, final int heightSpec, final int[] itemSizes) {
        // If the recycler cannot supply this position, itemSizes is left unchanged, so the caller
        // reuses the previous item's size.
        View child;
        try {
            child = recycler.getViewForPosition(index);
        } catch (final IndexOutOfBoundsException ingored) {
            return;
        }
        final RecyclerView.LayoutParams childLayoutParams = ((RecyclerView.LayoutParams) child.getLayoutParams());

        final int widthPadding = getPaddingLeft() + getPaddingRight();
        final int heightPadding = getPaddingTop() + getPaddingBottom();
        final int widthMargin = childLayoutParams.leftMargin + childLayoutParams.rightMargin;
        final int heightMargin = childLayoutParams.topMargin + childLayoutParams.bottomMargin;

        // Must come before calculateItemDecorationsForChild, or stale cached insets would be
        // returned.
        markInsetsDirty(childLayoutParams);

        calculateItemDecorationsForChild(child, decorationInsets);

        // Used space is padding + margins + decorations, the same as LayoutManager.measureChild.
        final int widthDecoration = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        final int heightDecoration = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        // RecyclerView.LayoutManager::measureChild(View child, int widthUsed, int heightUsed)
        child.measure(getChildMeasureSpec(widthSpec, widthPadding + widthMargin + widthDecoration, childLayoutParams.width, canScrollHorizontally()),
                getChildMeasureSpec(heightSpec, heightPadding + heightMargin + heightDecoration, childLayoutParams.height, canScrollVertically()));

        // For example, a measured width of 100 with insets 8+8 and margins 4+4 gives 124.
        itemSizes[0] = getDecoratedMeasuredWidth(child) + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
        itemSizes[1] = getDecoratedMeasuredHeight(child) + childLayoutParams.bottomMargin + childLayoutParams.topMargin;

        // Marked again after measuring, so the real layout pass does not keep the insets computed
        // here.
        markInsetsDirty(childLayoutParams);
        // Returned so that the following layout pass can reuse the view.
        recycler.recycleView(child);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthParam = View.MeasureSpec.getSize(widthSpec);
        final int heightParam = View.MeasureSpec.getSize(heightSpec);

        // True for AT_MOST or EXACTLY, meaning a size limit exists on that axis. The same applies
        // to heightUnspecified.
        final boolean widthUnspecified = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean heightUnspecified = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean widthExact = widthMode == View.MeasureSpec.EXACTLY;
        final boolean heightExact = heightMode == View.MeasureSpec.EXACTLY;
        // Passed on the scroll axis so that items are not limited there.
        final int zero = unspecifiedMeasureSpec();


        if (widthExact && heightExact) {
            // no reason to measure children when everything is set by the given widthSpec and heightSpec
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        final boolean vertical = getOrientation() == RecyclerView.VERTICAL;

        // Runs before the loop so that skipped or out-of-range items still add a nonzero stored
        // size.
        cacheSizeIfEmpty(widthParam, heightParam, vertical);

        recycler.clear();
        final int itemCount = state.getItemCount();
        // Adapter count. Positions at or beyond the state's count are not measured and reuse the
        // last stored size.
        final int childCount = getItemCount();

        int sumChildHeights = 0;
        int sumChildWidths = 0;

        for (int i = 0; i < childCount; i++) {
            if (vertical) {
                // With skipMeasure, every item counts as the stored size. For example, 5 items 120
                // high add up to 600.
                if (!skipMeasure) {
                    if (i < itemCount) {
                        measureItem(recycler, i, widthParam, zero, childSizes);
                    } else {
                        skipItem(i);
                    }
                }

                // sum up the heights of all children
                sumChildHeights += childSizes[1];

                // assuming all children have the same size/width
                if (i == 0) {
                    // use width of the first (decorated) child
                    sumChildWidths = childSizes[0];
                }

                // stop once the limited height is filled
                if (heightUnspecified && sumChildHeights >= heightParam) {
                    // For example, with a height limit of 500 and items 120 high, the loop stops
                    // after the 5th item at 600, and the total is clamped below.
                    break;
                }
            } else {
                if (!skipMeasure) {
                    if (i < itemCount) {
                        measureItem(recycler, i, zero, heightParam, childSizes);
                    } else {
                        skipItem(i);
                    }
                }

                // sum up the widths of all children
                sumChildWidths += childSizes[0];
                // assuming all children have the same size and height
                if (i == 0) {
                    // use height of the first (decorated/margin included) child
                    sumChildHeights = childSizes[1];
                }
                // stop once the limited width is filled
                if (widthUnspecified && sumChildWidths >= widthParam) {
                    break;
                }
            }
        }

        int width;
        if (widthExact)
            width = widthParam;
        else {
            int paddingWidth = getPaddingLeft() + getPaddingRight();
            // use sumChildWidths as desiredSize
            width = sumChildWidths + paddingWidth;

            // For example, 300 of items plus 20 of padding under an AT_MOST of 250 gives 250.
            if (widthUnspecified) {
                // shrink to widthParam, if that would be less
                width = Math.min(width, widthParam);
            }
        }

        int height;
        if (heightExact)
            height = heightParam;
        else {
            int paddingHeight = getPaddingTop() + getPaddingBottom();
            // use sumChildHeights as desiredSize
            height = sumChildHeights + paddingHeight;

            if (heightUnspecified) {
                height = Math.min(height, heightParam);
            }
        }

        setMeasuredDimension(width, height);

        // The mode is decided from the final, clamped size, so reaching the limit exactly also
        // counts as scrolling.
        if (recyclerView != null && overScrollType == 1) {
            final RecyclerView recyclerView = this.recyclerView;
            boolean scrolls;

            // vertical and the limited height is filled
            if ((vertical && heightUnspecified && height >= heightParam)
                    // or horizontal and the limited width is filled
                    || (!vertical && widthUnspecified && width >= widthParam)) {
                scrolls = true;
            } else {
                scrolls = false;
            }

            // never overscroll when the items fit, else always
            ViewCompat.setOverScrollMode(recyclerView, scrolls ? RecyclerView.OVER_SCROLL_ALWAYS : RecyclerView.OVER_SCROLL_NEVER);
        }
    }

    /**
     * called for positions beyond the state's item count; does nothing.
     *
     * @param index the index, of the item
     */
    public final void skipItem(int index) {
    }

    /**
     * @copy {@link LinearLayoutManager#setOrientation(int)}
     */
    @Override public void setOrientation(int orientation) {
        // Zeroed so that cacheSizeIfEmpty refills both entries for the new axis. The null check
        // covers the case where childSizes has not been set.
        if (childSizes != null && getOrientation() != orientation) {
            // reset the size, when orientation was changed
            childSizes[0] = 0;
            childSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }
}
