/*
 * Bounded priority queue kept as a sorted LinkedList, with every method synchronized on the
 * instance. add inserts in comparator order and, once the size exceeds capacity, evicts the last
 * element. poll and peek work at the head.
 */
package com.yy.mobile.ui.publicchat;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * 有容量上限的优先队列(线程安全): 按比较器排序, 取出时先出排在最前的;
 * 放满后再放入, 挤掉排在最后(优先级最低)的那个.
 */
public class PriorityBlockingDequeue<E> {
    private final int mCapacity;
    private final Comparator<? super E> mComparator;
    private final LinkedList<E> mItems = new LinkedList<>();

    public PriorityBlockingDequeue(int capacity, Comparator<? super E> comparator) {
        mCapacity = capacity;
        mComparator = comparator;
    }

    /** 放入; 满了时挤掉最后一个, 若放入的就是最后一个则返回 false */
    public synchronized boolean add(E e) {
        ListIterator<E> it = mItems.listIterator();
        while (it.hasNext()) {
            // The loop stops at the first element that sorts after e and steps back, so the insert
            // lands before that element. Equal elements stay ahead of e, so ties keep arrival
            // order. For example, with items [1, 3], adding another 3 places it after the existing
            // 3.
            if (mComparator.compare(e, it.next()) < 0) {
                it.previous();
                break;
            }
        }
        it.add(e);
        if (mItems.size() > mCapacity) {
            // Eviction happens after insertion, so the element removed may be the one just added.
            return mItems.removeLast() != e;
        }
        return true;
    }

    /** 取出排在最前的, 空时为 null */
    public synchronized E poll() {
        return mItems.pollFirst();
    }

    public synchronized E peek() {
        return mItems.peekFirst();
    }

    public synchronized boolean isEmpty() {
        return mItems.isEmpty();
    }

    public synchronized int size() {
        return mItems.size();
    }

    public synchronized void clear() {
        mItems.clear();
    }
}
