package com.belmenix.buzztap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL: libGDX's check for GLES 2.0 is answered yes, so the activity starts.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
