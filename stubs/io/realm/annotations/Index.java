// Stand-in for io.realm.annotations.Index of Realm Java (its runtime is native Android code, not
// available here): marks a field as indexed for queries. The in-memory stand-in needs no index.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
