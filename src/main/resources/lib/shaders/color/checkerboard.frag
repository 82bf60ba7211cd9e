#version 150
// Draws a light and dark grey checkerboard of u_gridSize cells over a u_width by u_height quad.
#ifdef GL_ES
precision mediump float;
#endif
in vec4 v_color;
in vec2 v_texCoords;
uniform float u_width;
uniform float u_height;
uniform float u_gridSize;
out vec4 fragColor;

void main() {
	vec2 cell = floor(v_texCoords * vec2(u_width, u_height) / u_gridSize);
	float light = mod(cell.x + cell.y, 2.0);
	fragColor = v_color * vec4(vec3(0.6 + 0.4 * light), 1.0);
}
