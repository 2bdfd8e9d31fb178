/*
 * Lets ViewModelProvider build view models through injected providers, looked up by class.
 */
package app.doodle.common.arch;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates view models from the component's map of {@link ViewModelKey} bindings. A class without
 * a binding throws IllegalArgumentException.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The lookup is by exact class, so a subclass of a bound model finds no entry.
        Provider<ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            throw new IllegalArgumentException("No view model bound for " + modelClass);
        }
        // Each call asks the provider again; whether that gives a new instance depends on its
        // binding, while ViewModelProvider keeps the result per store.
        return (T) creator.get();
    }
}
