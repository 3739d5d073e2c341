/*
 * Lets ViewModelProvider build view models from injected providers, keyed by exact class.
 */
package app.common.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** Builds a screen's view model from the component's provider for its class. */
class ViewModelFactory(private val providers: Map<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (providers[modelClass] ?: throw IllegalArgumentException("No view model $modelClass")).get() as T
}
