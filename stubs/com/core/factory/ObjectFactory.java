// Stand-in for the outside object-factory interface (com.core.factory) that ServiceLocator accepts.
package com.core.factory;

import android.content.Context;

public interface ObjectFactory {
	Object create(Context context);
}
