#version 150
// Draws one channel of the colour (u_r, u_g, u_b) running from 0 to 1 left to right: u_mode 0 alpha, 1 red, 2 green, 3 blue.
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
	vec4 color = vec4(u_r, u_g, u_b, 1.0);
	float x = v_texCoords.x;
	if (u_mode == 0) color.a = x;
	else if (u_mode == 1) color.r = x;
	else if (u_mode == 2) color.g = x;
	else color.b = x;
	fragColor = v_color * color;
}
