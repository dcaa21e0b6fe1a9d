/*
 * Creates ViewModels by matching the requested class against the initializers given at
 * construction and passing them the CreationExtras; the create overload without extras always
 * throws.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Every matching initializer runs; the last one wins
        var viewModel: ViewModel? = null
        for (viewModelInitializer in initializers) {
            // Class equality is used, so an initializer registered for a superclass or subclass
            // does not match.
            if (viewModelInitializer.viewModelClass == modelClass) {
                // as? turns a non-ViewModel result into null, which a later match can replace.
                viewModel = viewModelInitializer.initializer(extras) as? ViewModel
            }
        }

        // Throws IllegalArgumentException when no initializer produced a ViewModel.
        requireNotNull(viewModel) { "No initializer set for given class ${modelClass.name}" }
        return viewModel as T
    }

}
