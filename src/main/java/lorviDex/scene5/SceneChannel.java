package lorviDex.scene5;

import lorviDex.scene5.Scene.SceneData;

import lorviDex.mixer7.ConsoleBase;

// common base for scene nodes working on scene data and a console
abstract class SceneChannel implements SceneNode {
	final SceneData sceneData;
	final ConsoleBase<?> context;

	SceneChannel(SceneData scene, ConsoleBase<?> console) {
		sceneData = scene;
		context = console;
	}
}
