/*
 * Makes CreationExtras settable; extras is the inherited map itself, seeded with initialExtras'
 * entries, and set() adds or replaces a key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) :
    CreationExtras() {

    private val extras = map.apply {
        putAll(initialExtras.map)
    }

    override fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    fun <T> set(key: Key<T>, value: T) {
        extras[key] = value
    }
}
