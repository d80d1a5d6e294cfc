/*
 * A first-in first-out queue of Objects on a singly linked chain of QueueNode: enqueue appends at
 * rear, dequeue takes from front.
 */
package com.android.braterix.model;

/**
 * 队列链表
 */
public class QueueLinked {

    QueueNode rear = null;
    QueueNode front = null;

    /**
     * 进入队列
     */
    public void enqueue(Object value) {
        // Empty queue: the one new node becomes both front and rear.
        if (rear == null && front == null) {
            front = rear = new QueueNode(value);
        } else {
            QueueNode q = new QueueNode(value);
            rear.next = q;
            rear = rear.next;
        }
    }

    /**
     * 出去队列
     */
    public Object dequeue() {
        if (front == null) {
            return null;
        } else if (front == rear && rear != null) {
            Object tempDate = front.data;
            front = rear = null;
            return tempDate;
        } else {
            Object tempDate = front.data;
            front = front.next;

            if (tempDate != null) {
                return tempDate;
            }
            return tempDate;
        }
    }
}
