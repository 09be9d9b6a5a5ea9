/*
 * Property named by the caller whose read returns the object itself, with no annotations, no
 * parameter types, and a write that changes nothing.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

/** Identity property dereferences to a given object. */
public class IdentityProperty extends Property {

	public IdentityProperty(String name) {
		super(name, Object.class);
	}

	@Override
		public <A extends Annotation> A getAnnotation(Class <A> annotationClass) {
			return null;
		}

	@Override
		public List<Annotation> getAnnotations() {
			return Collections.<Annotation>emptyList();
		}

	@Override
		public Object read(Object object) {
    	// Reading returns the argument unchanged, including null.
    	return object;
		}

	@Override
		public void write(Object object, Object argument) throws Exception {
		}

	@Override
		public Class<?>[] getParameterTypes() {
    	return new Class[]{};
	}
	
}
