/*
 * Caches view models in a store by string key and creates them with a factory only when the stored
 * entry is missing or of the wrong type.
 */
package unnamed;

public class ViewModelRegistry {
    public final Factory factory;
    public final ViewModelStore store;

    public ViewModelRegistry(ViewModelStore store, Factory factory) {
        this.factory = factory;
        this.store = store;
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // Local and anonymous classes have a null canonical name, so they cannot form a key.
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        return getViewModelByKey("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
    }

    public <T extends ViewModel> T getViewModelByKey(String key, Class<T> modelClass) {
        ViewModel viewModel = store.get(key);

        // A missing entry also fails isInstance, so both absence and a type mismatch fall through
        // to creation, which overwrites the key.
        if (modelClass.isInstance(viewModel)) {
            //noinspection unchecked
            return (T) viewModel;
        }
        viewModel = factory.create(modelClass);
        store.put(key, viewModel);
        //noinspection unchecked
        return (T) viewModel;
    }

    public interface Factory {

        <T extends ViewModel> T create(Class<T> modelClass);
    }
}
