// Stand-in for de.blox treeview's TreeView, which is not served here: shows the adapter's nodes as a
// tree, one row per level with each node centred over its children, joined by lines.
package de.blox.treeview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TreeView extends ViewGroup {
    private final int gap;
    private final Paint linePaint = new Paint();
    private BaseTreeAdapter<?> adapter;
    private final List<TreeNode> nodes = new ArrayList<>();
    private final List<Integer> rowTops = new ArrayList<>();
    private int[] lefts = new int[0];
    private int[] tops = new int[0];

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Spacing and line width are fixed here (16dp, 2dp), and the line keeps the Paint's
        // default colour, unlike the library's TreeView, which takes level and sibling separation
        // and line thickness and colour from XML attributes.
        gap = (int) (16 * density);
        linePaint.setStrokeWidth(2 * density);
    }

    public BaseTreeAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseTreeAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refresh();
    }

    private void refresh() {
        removeAllViews();
        nodes.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                nodes.add(adapter.getItem(i));
                addView(adapter.getView(i, null, this));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), unspecified, unspecified);
        }
        lefts = new int[nodes.size()];
        tops = new int[nodes.size()];
        rowTops.clear();
        int width = 0;
        int height = 0;
        if (!nodes.isEmpty()) {
            TreeNode root = nodes.get(0);
            List<Integer> rowHeights = new ArrayList<>();
            measureRows(root, 0, rowHeights);
            for (int rowHeight : rowHeights) {
                rowTops.add(height);
                height += rowHeight + 2 * gap;
            }
            height -= 2 * gap;
            width = subtreeWidth(root);
            place(root, 0, 0);
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private View viewOf(TreeNode node) {
        return getChildAt(nodes.indexOf(node));
    }

    private void measureRows(TreeNode node, int depth, List<Integer> rowHeights) {
        if (rowHeights.size() == depth) {
            rowHeights.add(0);
        }
        rowHeights.set(depth, Math.max(rowHeights.get(depth), viewOf(node).getMeasuredHeight()));
        for (TreeNode child : node.getChildren()) {
            measureRows(child, depth + 1, rowHeights);
        }
    }

    private int childrenWidth(TreeNode node) {
        int width = -gap;
        for (TreeNode child : node.getChildren()) {
            width += subtreeWidth(child) + gap;
        }
        return width;
    }

    private int subtreeWidth(TreeNode node) {
        return Math.max(viewOf(node).getMeasuredWidth(), childrenWidth(node));
    }

    private void place(TreeNode node, int left, int depth) {
        int width = subtreeWidth(node);
        int index = nodes.indexOf(node);
        lefts[index] = left + (width - viewOf(node).getMeasuredWidth()) / 2;
        tops[index] = rowTops.get(depth);
        int childLeft = left + (width - childrenWidth(node)) / 2;
        for (TreeNode child : node.getChildren()) {
            place(child, childLeft, depth + 1);
            childLeft += subtreeWidth(child) + gap;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + lefts[i];
            int top = getPaddingTop() + tops[i];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (TreeNode node : nodes) {
            if (node.hasParent() && nodes.contains(node.getParent())) {
                View from = viewOf(node.getParent());
                View to = viewOf(node);
                canvas.drawLine((from.getLeft() + from.getRight()) / 2f, from.getBottom(),
                        (to.getLeft() + to.getRight()) / 2f, to.getTop(), linePaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
