package org.a.a.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.format.core.Node;
import org.format.core.NodeList;
import org.junit.Test;

public class NodeCollectorTest {
    private static final int A = 1, B = 2, C = 3, D = 4;

    private static NodeList list(Node... nodes) {
        NodeList list = new NodeList();
        for (Node n : nodes)
            list.add(n);
        return list;
    }

    private static Node leaf(int type, String value) {
        return new Node(type, value, null);
    }

    private static Object[] values(Node[] nodes) {
        Object[] values = new Object[nodes.length];
        for (int i = 0; i < nodes.length; i++)
            values[i] = nodes[i].getValue();
        return values;
    }

    @Test
    public void collectsByTypeAndPath() {
        NodeList root = list(new Node(A, null, list(leaf(B, "b"), leaf(C, "c"))), leaf(B, "b0"),
                new Node(D, null, list(leaf(B, "x"))));
        assertArrayEquals(new Object[] {"b0"}, values(NodeCollector.collect(root, B)));
        assertArrayEquals(new Object[] {"b"}, values(NodeCollector.collect(root, A, B)));
        assertArrayEquals(new Object[] {"b", "c", "b0", "x"}, values(NodeCollector.collect(root, -1)));
        assertEquals(0, NodeCollector.collect(null, A).length);
    }

    @Test
    public void siblingBranchesFollowTheSamePath() {
        NodeList root = list(new Node(A, null, list(leaf(B, "b"), leaf(C, "c"))),
                new Node(A, null, list(leaf(B, "b2"), leaf(C, "c2"))));
        assertArrayEquals(new Object[] {"b", "b2"}, values(NodeCollector.collect(root, A, B)));
    }
}
