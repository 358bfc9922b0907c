/*
 * Holds per-node layout state: neighbours above, below, left and right, previous and next nodes, a
 * center node, a rank and a fixed index, each read and written through package-private accessors.
 */
package app.layout;

import app.reflect.Node2;

class NodeState
{
	public static final int SIDE_LEFT = 0;
	public static final int SIDE_RIGHT = 1;

    /**
     * Neighbour references start as null, and their getters return null until the matching setter
     * runs.
     */
    private Node2 top, bottom, left, right;
    private Node2 previous, next;
    private Node2 center;
    private int rank;
    /**
     * index is set only by the constructor and has no setter, so it stays fixed for the object's
     * life.
     */
    private int index;
    private final NodeStateHolder owner;

    public NodeState(NodeStateHolder owner, int index)
    {
        this.owner=owner;
        this.index=index;
    }

    Node2 getTop()
    {
        return top;
    }

    void setTop(Node2 n)
    {
        top=n;
    }

    void setBottom(Node2 n)
    {
        bottom=n;
    }

    Node2 getBottom()
    {
        return bottom;
    }

    Node2 getLeft()
    {
        return left;
    }

    void setLeft(Node2 n)
    {
        left=n;
    }

    Node2 getRight()
    {
        return right;
    }

    void setRight(Node2 n)
    {
        right=n;
    }

    Node2 getPrevious()
    {
        return previous;
    }

    void setPrevious(Node2 n)
    {
        previous=n;
    }

    Node2 getCenter()
    {
        return center;
    }

    void setCenter(Node2 n)
    {
        center=n;
    }

    int getRank()
    {
        return rank;
    }

    void setRank(int r)
    {
        rank=r;
    }

    int getIndex()
    {
        return index;
    }

    Node2 getNext()
    {
        return next;
    }

    void setNext(Node2 n)
    {
        next=n;
    }
}
