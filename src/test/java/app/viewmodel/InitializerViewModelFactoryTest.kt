/*
 * Tests InitializerViewModelFactory with a plain ViewModelProvider. The factory gets a list of
 * (class, lambda) initializers and creates a model by running the lambda registered for the exact
 * class requested, passing it the creation extras. The cases cover reading a custom extra and the
 * provider's key, copying MutableCreationExtras, which initializer wins when two match, and the
 * errors for an unregistered class and for create without extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class InitializerViewModelFactoryTest {
    /**
     * The model stores what its initializer read from the extras, so the test can see both the
     * extra and the provider key.
     */
    open class Named(val name: String?, val key: String?) : ViewModel()
    class Sub : Named(null, null)
    /**
     * Custom extras key that carries the name into the initializer.
     */
    private val nameKey = object : CreationExtras.Key<String> {}

    private fun provider(extras: CreationExtras, vararg initializers: ViewModelInitializer<*>) =
        ViewModelProvider(ViewModelStore(), InitializerViewModelFactory(*initializers), extras)

    @Test
    fun providerBuildsTheModelFromItsInitializerAndExtras() {
        val extras = MutableCreationExtras().apply { set(nameKey, "song") }
        // A Sub initializer is also registered. Asking for Named gets a Named, so the match is on
        // the exact class, not a subtype.
        val model = provider(
            extras,
            ViewModelInitializer(Sub::class.java) { Sub() },
            ViewModelInitializer(Named::class.java) { Named(it[nameKey], it[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY]) }
        ).get("k", Named::class.java)
        assertEquals(Named::class.java, model.javaClass)
        assertEquals("song", model.name)
        // VIEW_MODEL_KEY holds the key passed to get, here "k".
        assertEquals("k", model.key)
    }

    @Test
    fun extrasAreCopiedAndTheLastMatchingInitializerWins() {
        val base = MutableCreationExtras().apply { set(nameKey, "a") }
        // The copy takes base's entries. Later sets on it leave base unchanged.
        val copy = MutableCreationExtras(base)
        copy.set(nameKey, "b")
        assertEquals("a", base[nameKey])
        val model = provider(
            copy,
            ViewModelInitializer(Named::class.java) { Named("first", null) },
            ViewModelInitializer(Named::class.java) { Named(it[nameKey], null) }
        ).get(Named::class.java)
        // Both initializers match Named, and the later one runs.
        assertEquals("b", model.name)
    }

    @Test
    fun noMatchingInitializerAndPlainCreateThrow() {
        val factory = InitializerViewModelFactory(ViewModelInitializer(Named::class.java) { Named(null, null) })
        val error = assertThrows(IllegalArgumentException::class.java) {
            ViewModelProvider(ViewModelStore(), factory, CreationExtras.Empty).get(Sub::class.java)
        }
        // Sub has no initializer of its own. The Named one is not used for it, and the message
        // names the class.
        assertEquals("No initializer set for given class ${Sub::class.java.name}", error.message)
        // create without extras is unsupported, so models come only from the extras-aware path.
        assertThrows(UnsupportedOperationException::class.java) { factory.create(Named::class.java) }
    }
}
