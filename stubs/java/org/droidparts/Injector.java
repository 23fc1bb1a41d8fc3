// Stand-in for DroidParts' Injector (org.droidparts), not served on Maven Central: inject(root, target) fills the
// target's @InjectView fields (its class and superclasses) with the views found under root.
package org.droidparts;

import android.view.View;

import org.droidparts.annotation.inject.InjectView;

import java.lang.reflect.Field;

public class Injector {

    public static void inject(View root, Object target) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                InjectView ann = field.getAnnotation(InjectView.class);
                if (ann == null) {
                    continue;
                }
                int id = ann.id();
                if (id == 0) {
                    id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
                }
                View view = root.findViewById(id);
                if (view == null) {
                    throw new IllegalStateException("no view for @InjectView " + cls.getName() + "." + field.getName());
                }
                if (ann.click() && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
