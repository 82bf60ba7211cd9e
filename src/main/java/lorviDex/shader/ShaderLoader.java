/*
 * Chooses between modern and legacy shape shaders for the current GL driver and compiles shader
 * pairs from lib/shaders. Driver detection runs once, on the first loadShapeShader call, and
 * stores its verdict in useModernShaders. When the modern shapes shader fails to compile, a
 * telemetry event is logged and the verdict is turned off, so later loads go straight to legacy.
 */
package lorviDex.shader;

import com.badlogic.gdx.Gdx;
import lorviDex.resources.Resources;
import lorviDex.settings4.PropertyFlags;
import lorviDex.telemetry.FileTelemetrySink;
import lorviDex.telemetry.TelemetryEvent;
import lorviDex.util.ByteStrings;
import lorviDex.util.GlCapabilities;

import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public final class ShaderLoader {
	public boolean useModernShaders;
	private String glVersion = "";
	private boolean initialized = false;

	public ShaderLoader() {
	}

	public final ShaderProgram loadShapeShader() throws ShaderCompileException {
		if (!this.initialized) {
			boolean canUseModern = true;
			if (Gdx.gl != null) {
				this.glVersion = Gdx.gl.glGetString(GL30.GL_SHADING_LANGUAGE_VERSION);
				// GLSL 1.x / 2.x (desktop or ES) falls back to the legacy shaders, except the nvidia Cg compiler
				if (this.glVersion != null) {
					// For example, "1.20" or "OpenGL ES GLSL ES 1.00" selects legacy, while "4.60"
					// keeps modern.
					if (!this.glVersion.toLowerCase().contains("nvidia via cg compiler")
							&& (this.glVersion.contains("GLSL ES 1.") || this.glVersion.contains("GLSL ES 2.") || this.glVersion.startsWith("1.") || this.glVersion.startsWith("2."))) {
						canUseModern = false;
					}
				}
			}
			// The legacyShaders property overrides detection, even on a capable driver.
			if (PropertyFlags.getBoolean("legacyShaders")) {
				canUseModern = false;
			}

			this.initialized = true;
			this.useModernShaders = canUseModern;
		}
		if (this.useModernShaders) {
			try {
				return this.loadShader("shapes");
			} catch (ShaderCompileException ex) {
				var event = new TelemetryEvent("screen", "shader");
				FileTelemetrySink.getInstance().addEvent(event.withData("gles200", String.valueOf(this.useModernShaders))
						.withData("shaderVersion", this.glVersion).withData("error", ex.getMessage()));
				// Turning the verdict off here holds for every later call on this loader.
				this.useModernShaders = false;
			}
		}

		return this.loadShader("legacyShapes");
	}


	public final ShaderProgram compileShader(String vert, String frag, boolean tryModern) throws ShaderCompileException {
		String vertexCode = Resources.get("lib/shaders/" + vert).readString("UTF-8");
		String fragmentCode = Resources.get("lib/shaders/" + frag).readString("UTF-8");
		vertexCode = ShaderLoader.forceCoreVersion(vertexCode);
		fragmentCode = ShaderLoader.forceCoreVersion(fragmentCode);

		// The GLSL 1.x style rewrite happens only when tryModern is passed and modern shaders are
		// off; loadShader passes false, so shape shaders are never rewritten.
		if (tryModern && !this.useModernShaders) {
			vertexCode = ShaderLoader.toGles2Vertex(vertexCode);
			fragmentCode = ShaderLoader.toGles2Fragment(fragmentCode);
		}

		var program = new ShaderProgram(vertexCode, fragmentCode);

		if (!program.isCompiled()) {
			// The first line of each source is appended to the error message.
			var version = vertexCode.split("\n")[0] + ", " + fragmentCode.split("\n")[0];
			throw new ShaderCompileException("Compilation failed. Version: " + this.glVersion +
					", shader: " + vert + ", " + frag + ":\n" + program.getLog() + "\n" + version);
		}

		return program;
	}

	private ShaderProgram loadShader(String baseName) throws ShaderCompileException {
		return compileShader(baseName + ".vert", baseName + ".frag", false);
	}

	private static String toGles2Fragment(String source) {
		source = source.replace("out vec4 fragColor;", "");
		// Renames the fragColor output to gl_FragColor, turns in into varying, drops the #version
		// line and maps texture( calls to texture2D(.
		source = ByteStrings.regexReplace("(^|[\\W]+)fragColor([\\W]+)", "$1gl_FragColor$2", source);
		source = ByteStrings.regexReplace("^in ", "varying ", source);
		source = ByteStrings.regexReplace("^#version.+$", "", source);
		source = ByteStrings.regexReplace("(.+ )texture\\(", "$1texture2D(", source);
		return source;
	}

	private static String toGles2Vertex(String source) {
		// out becomes varying and in becomes attribute, which are the GLSL 1.x vertex keywords.
		source = ByteStrings.regexReplace("^out ", "varying ", source);
		source = ByteStrings.regexReplace("^in ", "attribute ", source);
		source = ByteStrings.regexReplace("^#version.+$", "", source);
		return source;
	}

	private static String forceCoreVersion(String source) {
		if (!source.startsWith("#version")) {
			return source;
		}
		// Under a core profile the first #version line becomes "#version 330 core", and sources
		// without a #version line pass through unchanged.
		return GlCapabilities.useCoreProfile() ? source.replaceFirst("#version.+", "#version 330 core") : source;
	}
}
