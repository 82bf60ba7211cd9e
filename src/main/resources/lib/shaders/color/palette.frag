#version 150
// Draws the plane of the hue u_h (0 to 1): value from left to right, saturation from bottom to top.
#ifdef GL_ES
precision mediump float;
#endif
in vec4 v_color;
in vec2 v_texCoords;
uniform float u_h;
out vec4 fragColor;

void main() {
	vec3 hue = clamp(abs(mod(u_h * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);
	fragColor = v_color * vec4(v_texCoords.x * mix(vec3(1.0), hue, 1.0 - v_texCoords.y), 1.0);
}
