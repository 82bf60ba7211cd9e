/*
 * Adds a present step to an input source that can be disposed.
 */
package lorviDex.gl2;

import lorviDex.app2.Input;

import com.badlogic.gdx.utils.Disposable;

public interface Presentable extends Input, Disposable {

  void present();
}
