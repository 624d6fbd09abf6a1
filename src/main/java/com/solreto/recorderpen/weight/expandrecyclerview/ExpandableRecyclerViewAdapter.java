/*
 * RecyclerView adapter that lays groups and their children out as one flat list, keeping an open
 * flag per group and mapping each flat position back to a group and child index on every call.
 * Subclasses create and bind the two row kinds; group holders are wired to toggleGroup, which
 * flips the flag and tells RecyclerView which rows appeared or vanished.
 */
package com.solreto.recorderpen.weight.expandrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.recorderpen.weight.expandrecyclerview.models.ExpandableGroup;
import com.solreto.recorderpen.weight.expandrecyclerview.viewholders.ChildViewHolder;
import com.solreto.recorderpen.weight.expandrecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * A two-level list: each group is a row, followed by rows for its children while it is open. A
 * click on a group row opens or closes it.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int GROUP = 1;
    private static final int CHILD = 2;
    protected final List<? extends ExpandableGroup> groups;
    /**
     * One flag per group, by index in groups, all closed at first; its length is fixed here by the
     * group count.
     */
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** {group, child} of a flat position; child is -1 for the group's own row. */
    private int[] unflatten(int flatPosition) {
        // Walks the groups in order, counting each group's row and then its children only when
        // open. Example with groups of 2 (open), 3 (closed) and 1 children: rows are 0 group 0, 1
        // and 2 its children, 3 group 1, 4 group 2, so position 4 gives {2, -1} and position 2
        // gives {0, 1}.
        int at = 0;
        for (int g = 0; g < groups.size(); g++) {
            if (at == flatPosition) return new int[]{g, -1};
            at++;
            int children = expanded[g] ? groups.get(g).getItems().size() : 0;
            if (flatPosition < at + children) return new int[]{g, flatPosition - at};
            at += children;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }

    @Override
    public int getItemCount() {
        // In the same example, three group rows plus the two children of the open group make 5.
        int count = groups.size();
        for (int g = 0; g < groups.size(); g++) {
            if (expanded[g]) count += groups.get(g).getItems().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CHILD) return onCreateChildViewHolder(parent, viewType);
        GVH holder = onCreateGroupViewHolder(parent, viewType);
        // Lets a click on any group row flip its group without the subclass doing anything.
        holder.toggle = this::toggleGroup;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = unflatten(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] >= 0) {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
            return;
        }
        onBindGroupViewHolder((GVH) holder, position, group);
        // Runs after the subclass bind so a recycled holder shows the current open state.
        if (expanded[at[0]]) ((GVH) holder).expand(); else ((GVH) holder).collapse();
    }

    /** Opens or closes the group whose row is at the flat position. */
    public void toggleGroup(int flatPosition) {
        int g = unflatten(flatPosition)[0];
        // The child count is read before the flip; notifyItemChanged rebinds the group row so
        // expand() or collapse() runs, and the rows right after it are inserted or removed, e.g.
        // opening the closed group at 3 with 3 children adds positions 4 to 6.
        int children = groups.get(g).getItems().size();
        expanded[g] = !expanded[g];
        notifyItemChanged(flatPosition);
        if (expanded[g]) notifyItemRangeInserted(flatPosition + 1, children);
        else notifyItemRangeRemoved(flatPosition + 1, children);
    }
}
