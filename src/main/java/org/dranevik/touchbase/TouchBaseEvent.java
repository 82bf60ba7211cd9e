/*
 * Touch callback that receives an id, x and y coordinates, and an event code.
 */
package org.dranevik.touchbase;

public interface TouchBaseEvent {

	void onTouchEvent(
            int id, int x, int y, int event
    );
}
