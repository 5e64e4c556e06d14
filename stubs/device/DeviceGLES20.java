// Stand-in for the device's GLES20 driver (a Robolectric shadow): Robolectric's ShadowGLES20 hands out
// names; this adds the status queries libGDX makes: shaders compile, programs link, glGetString answers "".
package device;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import android.opengl.GLES20;

@Implements(GLES20.class)
public class DeviceGLES20 extends ShadowGLES20 {

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		if (pname == GLES20.GL_COMPILE_STATUS) {
			params.put(params.position(), GLES20.GL_TRUE);
		}
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		if (pname == GLES20.GL_LINK_STATUS) {
			params.put(params.position(), GLES20.GL_TRUE);
		}
	}

	@Implementation
	protected static String glGetString(int name) {
		return "";
	}
}
