// Stand-in for de.blox treeview's BaseTreeAdapter, which is not served here: lists the nodes under
// the root level by level and makes each node's view from layoutRes through the view holder.
package de.blox.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTreeAdapter<VH> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutRes;
    private TreeNode rootNode;
    private final List<TreeNode> nodes = new ArrayList<>();

    public BaseTreeAdapter(Context context, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    public abstract VH onCreateViewHolder(View view);

    public abstract void onBindViewHolder(VH viewHolder, Object data, int position);

    public void setRootNode(TreeNode rootNode) {
        this.rootNode = rootNode;
        notifySizeChanged();
    }

    TreeNode getRootNode() {
        return rootNode;
    }

    /** Detaches node from parent (if any) and redraws. */
    public void notifyNodeRemoved(TreeNode node, TreeNode parent) {
        if (parent != null) {
            parent.removeChild(node);
        }
        notifySizeChanged();
    }

    /** Lists the tree again, root first, then each level in turn, and redraws. */
    public void notifySizeChanged() {
        nodes.clear();
        if (rootNode != null) {
            nodes.add(rootNode);
            for (int i = 0; i < nodes.size(); i++) {
                nodes.addAll(nodes.get(i).getChildren());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public TreeNode getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(layoutRes, parent, false);
        onBindViewHolder(onCreateViewHolder(view), nodes.get(position).getData(), position);
        return view;
    }
}
