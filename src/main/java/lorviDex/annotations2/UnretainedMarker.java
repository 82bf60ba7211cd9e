/*
 * Marker with default class retention, so runtime reflection cannot see it.
 */
package lorviDex.annotations2;

public @interface UnretainedMarker { }
