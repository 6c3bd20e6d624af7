package org.format.core;

public class Node {
    private int type;
    private Object value;
    private NodeList children;

    public Node(int type, Object value, NodeList children) {
        this.type = type;
        this.value = value;
        this.children = children;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public NodeList getChildren() {
        return children;
    }
}
