/*
 * Tree node pairing one DurationRecordEntity with its children, parent and depth. addChild sets
 * the child's parent and gives it a depth one greater than its own, and toString prints the
 * subtree indented by depth.
 */
package com.duowan.ark.util;

import java.util.ArrayList;
import java.util.List;

public class DurationRecorderEntityLink {

    public DurationRecorderEntityLink parent;
    public List children = new ArrayList();
    public DurationRecordEntity entity = new DurationRecordEntity();
    public int depth;

    public void addChild(DurationRecorderEntityLink child) {
        children.add(child);
        child.parent = this;
        child.depth = depth + 1;
    }

    public final String indent() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        for (int i = 0; i < depth; i++) {
            builder.append("....");
        }
        return builder.toString();
    }

    /**
     * Clears the grandchildren before emptying this list, while the node's own entity is kept.
     */
    public void clear() {
        for (Object object : children) {
            if (object != null)
                ((DurationRecorderEntityLink) object).clear();
        }
        children.clear();
    }

    public List getChildren() {
        return children;
    }

    public DurationRecordEntity getEntity() {
        return entity;
    }

    public DurationRecorderEntityLink getParent() {
        return parent;
    }

    /**
     * Raises depth by one only while building the entity's indent, then restores it. A node at
     * depth 1 therefore prints its braces after "\n...." and its entity after "\n........", while
     * children print with their own stored depth.
     */
    public String toString() {
        String localIndent = indent();
        depth++;
        String childIndet = indent();
        String content = String.valueOf(entity);
        String childContent = String.valueOf(children);
        depth--;
        return localIndent + "{" + childIndet + content + childContent + indent() + "}";
    }
}
