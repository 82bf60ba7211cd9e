package lorviDex.scene;

import lorviDex.host.ProcessorHost;
import lorviDex.managers.SceneManager;

/**
 * The "StageBox Scene Manager" object of a stage box. Nothing in the tree gives ids of its own, so
 * it takes the plainest form: the scene manager's request, reply and scene ids
 * ({@link SceneManager}), bound to the processor it is built on.
 */
public class StageBoxSceneManager extends SceneManager {

	public StageBoxSceneManager(ProcessorHost host) {
		super(host);
	}
}
