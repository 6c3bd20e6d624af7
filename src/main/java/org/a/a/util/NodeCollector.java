/*
 * Gathers nodes from a NodeList whose type matches a selector, descending into the children of
 * matching nodes that have no value. The shorter overloads pad unused type arguments with -1. A
 * null list gives an empty array, never null.
 */
package org.a.a.util;

import java.util.ArrayList;
import java.util.List;

import org.format.core.Node;
import org.format.core.NodeList;

public class NodeCollector {
    public static Node[] collect(NodeList op, int type) {
        return collect(op, type, -1, -1);
    }

    public static Node[] collect(NodeList op, int type, int type2) {
        return collect(op, type, type2, -1);
    }

    public static Node[] collect(NodeList op, int type, int type2, int type3) {
        List<Node> nodes = new ArrayList<Node>();
        if (op != null) {
            collectInto(op, type, type2, type3, nodes);
        }
        return nodes.toArray(new Node[0]);
    }

    private static void collectInto(NodeList op, int type, int type2, int type3, List<Node> nodes) {
        Counter[] guard = IntMap.getGuard();
        // the first type that is not -1 selects the nodes; -1 matches all
        int match = type;
        if (match == -1)
            match = type2;
        if (match == -1)
            match = type3;
        // Each level drops the first type that is not -1 before recursing: (5,7,9) makes children
        // match on 7 and grandchildren on 9, while (5,-1,-1) lets children match any type.
        reset: {
            if (type != -1) {
                type = -1;
                if (guard == null)
                    break reset;
            }

            if (type2 != -1) {
                type2 = -1;
                if (guard != null)
                    type3 = -1;
            } else {
                type3 = -1;
            }
        }
        for (int j = 0; j < op.size(); j++) {
            Node node = op.get(j);
            // A matching node with a value is added and its children skipped; one without a value
            // is not added but searched. Non-matching nodes are never descended into.
            if (match == -1 || match == node.getType()) {
                if (node.getValue() != null) {
                    nodes.add(node);
                    if (guard == null)
                        continue;
                }

                NodeList children = node.getChildren();
                if (children != null) {
                    collectInto(children, type, type2, type3, nodes);
                }
            }
            // With a guard set, only the first node of each list is examined.
            if (guard != null)
                break;
        }
    }

}
