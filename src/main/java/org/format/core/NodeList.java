package org.format.core;

import java.util.ArrayList;

public class NodeList extends ArrayList<Node> {
}
