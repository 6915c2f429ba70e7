package unnamed;

import java.util.HashMap;

/**
 * The model registry as the components see it: besides the model managers (ModelRegistry), a
 * provider per key class of the task that lists the downloaded models of that kind.
 */
public final class ModelComponents extends ModelRegistry {
    public final HashMap providers = new HashMap();

    public ModelComponents() {
        final TranslateModelManager translateModels =
                (TranslateModelManager) ((ModelProvider) this.managers.get(BaseTranslateKey.class)).get();
        final TaskFactory downloadedModels = translateModels::getDownloadedModels;
        this.providers.put(BaseTranslateKey.class, (ComponentProvider) () -> downloadedModels);
    }
}
