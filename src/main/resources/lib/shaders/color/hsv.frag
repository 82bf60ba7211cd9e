#version 150
// Draws the hue, saturation or value (u_mode 4, 5, 6) of the colour (u_r, u_g, u_b) running from 0 to 1 left to right.
#ifdef GL_ES
precision mediump float;
#endif
in vec4 v_color;
in vec2 v_texCoords;
uniform float u_r;
uniform float u_g;
uniform float u_b;
uniform int u_mode;
out vec4 fragColor;

void main() {
	vec3 c = vec3(u_r, u_g, u_b);
	float v = max(c.r, max(c.g, c.b));
	float d = v - min(c.r, min(c.g, c.b));
	float s = v > 0.0 ? d / v : 0.0;
	float h = 0.0;
	if (d > 0.0) {
		if (v == c.r) h = mod((c.g - c.b) / d, 6.0);
		else if (v == c.g) h = (c.b - c.r) / d + 2.0;
		else h = (c.r - c.g) / d + 4.0;
	}
	float x = v_texCoords.x;
	if (u_mode == 4) h = x * 6.0;
	else if (u_mode == 5) s = x;
	else v = x;
	vec3 k = clamp(abs(mod(h + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);
	fragColor = v_color * vec4(v * mix(vec3(1.0), k, s), 1.0);
}
