// Stand-in for de.blox treeview's TreeNode, which is not served here: a node holding the adapter's
// data, its parent and its children.
package de.blox.treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final Object data;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();

    public TreeNode(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public TreeNode getParent() {
        return parent;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean hasParent() {
        return parent != null;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    void removeChild(TreeNode child) {
        children.remove(child);
        child.parent = null;
    }
}
