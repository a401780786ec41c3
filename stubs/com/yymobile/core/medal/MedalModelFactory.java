// Stand-in for the host app's factory of medal models: one model class per parser type, created once.
package com.yymobile.core.medal;

import java.util.HashMap;
import java.util.Map;

public class MedalModelFactory {
    private final Map<Integer, Class<?>> modelClasses = new HashMap<>();
    private final Map<Integer, Object> models = new HashMap<>();

    public void injectMedalModel(int parserType, Class<?> modelClass) {
        modelClasses.put(parserType, modelClass);
        models.remove(parserType);
    }

    /** The model of the parser type (created with its no-argument constructor), or null. */
    public Object getSpannableModelInstance(int parserType) {
        Object model = models.get(parserType);
        if (model != null) {
            return model;
        }
        Class<?> cls = modelClasses.get(parserType);
        if (cls == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create medal model " + cls.getName(), e);
        }
        models.put(parserType, model);
        return model;
    }
}
