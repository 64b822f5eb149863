package lanrozo.app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data that hands each new value once to every observer that was registered
 * before the value was set.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Keyed by owner so that removing all observers of one owner can drop its whole set in a
     * single step.
     */
    private val ownerObservers = ConcurrentHashMap<LifecycleOwner, MutableSet<PendingObserver<T>>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val pendingObserver = PendingObserver(observer)
        val pendingObservers = ownerObservers[owner]
        if (pendingObservers == null) {
            // Concurrent set so that marking pending while observers are added or removed does not
            // throw.
            ownerObservers[owner] = Collections.newSetFromMap(ConcurrentHashMap<PendingObserver<T>, Boolean>()).apply { add(pendingObserver) }
        } else {
            pendingObservers.add(pendingObserver)
        }
        // The wrapper, not the caller's observer, is registered; removeObserver finds it from
        // either.
        super.observe(owner, pendingObserver)
    }

    override fun removeObserver(observer: Observer<in T>) {
        for ((lifecycleOwner, set) in ownerObservers) {
            // The caller may pass the wrapper or its own observer, which is matched to its wrapper.
            val wrapper = set.firstOrNull { it === observer || it.observer === observer } ?: continue
            if (set.remove(wrapper)) {
                if (set.isEmpty()) {
                    ownerObservers.remove(lifecycleOwner)
                }
                super.removeObserver(wrapper)
            }
        }
        super.removeObserver(observer)
    }

    override fun removeObservers(lifecycleOwner: LifecycleOwner) {
        ownerObservers.remove(lifecycleOwner)
        super.removeObservers(lifecycleOwner)
    }

    /**
     * Every observer is marked before the value is stored, so each one registered at this point
     * gets it once.
     */
    public override fun setValue(t: T?) {
        for ((_, value) in ownerObservers) {
            for (pendingObserver in value) {
                pendingObserver.markPending()
            }
        }
        super.setValue(t)
    }

    // Forwards a change only when a new value was set since the last delivery.
    private class PendingObserver<T>(val observer: Observer<in T>) : Observer<T> {
        private val pending = AtomicBoolean(false)

        /**
         * compareAndSet clears the flag in the same step, so a redelivery after a lifecycle
         * restart is skipped.
         */
        override fun onChanged(t: T) {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }

        fun markPending() {
            pending.set(true)
        }
    }
}
