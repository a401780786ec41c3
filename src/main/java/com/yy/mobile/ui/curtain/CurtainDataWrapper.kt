/*
 * Holds a curtain play strongly or through a weak reference and orders wrappers for priority
 * sorting. The wrapper with the higher priority() comes first. When priority and name match, the
 * higher selfPriority() comes first. Equal priority with different names compares as 0, and so
 * does a wrapper whose play is missing.
 */
package com.yy.mobile.ui.curtain

import java.lang.ref.WeakReference

class CurtainDataWrapper(curtain: ICurtainPlay): Comparable<CurtainDataWrapper> {//ICurtainPlay实现类的包裹类，可存储弱引用
    var mCurtain: ICurtainPlay? = curtain

    private var isWeakReference = false

    var mWeakCurtain: WeakReference<ICurtainPlay>? = null

    fun getCurtain(): ICurtainPlay? {
        // A set weak reference wins, even after it has been cleared, and then null is returned.
        mWeakCurtain?.apply { return get() }
        mCurtain?.apply { return this }
        return null
    }

    override fun compareTo(other: CurtainDataWrapper): Int {
        val weakOther = other.getCurtain()
        var weakCurtain = mWeakCurtain?.get()
        // Unlike getCurtain, the strong reference takes precedence here.
        if (mCurtain != null) {
            weakCurtain = mCurtain
        }

        if (weakCurtain == null || weakOther == null) {
            return 0
        }
        val index = weakCurtain.priority() - weakOther.priority()
        if (index == 0 && weakCurtain.name() == weakOther.name()) {
            return if (weakCurtain.selfPriority() - weakOther.selfPriority() > 0) {
                -1
            } else if (weakCurtain.selfPriority() - weakOther.selfPriority() == 0) {
                0
            } else {
                1
            }
        }
        if (index == 0) {
            return 0
        }
        return if (index > 0) {
            -1
        } else {
            1
        }
    }
}
