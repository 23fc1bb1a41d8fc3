// Stand-in for DroidParts' @InjectView (org.droidparts.annotation.inject), which Maven Central does not serve:
// marks a field that Injector.inject fills with the view of the given id (by default the id named like the field),
// and with click = true sets the injecting object as that view's click listener.
package org.droidparts.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
    int id() default 0;

    boolean click() default false;
}
