/*
 * A linked-list node holding one Object and a reference to the next node; both fields are public.
 */
package com.android.braterix.model;

/**
 * 队列结点
 */
public class QueueNode {

    public Object data;
    public QueueNode next;

    public QueueNode() {
        this(null, null);
    }

    public QueueNode(Object d) {
        this(d, null);
    }

    public QueueNode(Object d, QueueNode nextNode) {
        data = d;
        next = nextNode;
    }
}
