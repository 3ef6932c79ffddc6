/*
 * Takes a table name from a model class's Model annotation, or uses the fully qualified class name
 * if that name is empty.
 */
package com.talvira.common.db;

import com.talvira.db.annotation.Model;

public class ModelUtil {

    public static String getTableName(Class modelClass) {
        Model model = (Model) modelClass.getAnnotation(Model.class);
        // The class must carry Model; without it, model is null and this call throws.
        String name = model.name();

        if (name.equals("")) {
            name = modelClass.getName();
        }

        return name;
    }
}
