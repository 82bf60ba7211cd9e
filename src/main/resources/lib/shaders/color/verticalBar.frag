#version 150
// Draws the full hue range from bottom to top at full saturation and value.
#ifdef GL_ES
precision mediump float;
#endif
in vec4 v_color;
in vec2 v_texCoords;
out vec4 fragColor;

void main() {
	float h = (1.0 - v_texCoords.y) * 6.0;
	vec3 rgb = clamp(abs(mod(h + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);
	fragColor = v_color * vec4(rgb, 1.0);
}
