package unnamed;

import java.util.HashMap;

/**
 * The remote model manager: one model manager per kind of model, looked up by the model's key
 * class. Translation models (BaseTranslateKey) are served by TranslateModelManager.
 */
public class ModelRegistry {
    public final HashMap managers = new HashMap();

    public ModelRegistry() {
        final TranslateModelManager translateModels = new TranslateModelManager();
        register(BaseTranslateKey.class, () -> translateModels);
    }

    public final void register(Class keyClass, ModelProvider provider) {
        this.managers.put(keyClass, provider);
    }
}
