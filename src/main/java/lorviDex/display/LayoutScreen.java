package lorviDex.display;

import lorviDex.all.GroupBatch;
import lorviDex.all.MeshSource;
import lorviDex.app.App;
import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.host.Host;
import lorviDex.page.PageContext;
import lorviDex.pages.PageFactory;
import lorviDex.pages.ViewPage;
import lorviDex.routing.RoutingHost;
import lorviDex.screen.Screen;
import lorviDex.screen.ScreenManager;
import lorviDex.settings.AppSettings;
import lorviDex.task.DeferredAction;
import lorviDex.model.Theme;
import lorviDex.theme.ThemeStore;
import lorviDex.widgets.Widget;
import lorviDex.window.DesktopGraphics;
import lorviDex.window.WindowState;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

/**
 * The desktop app's main screen: one window context that shows the main page, with the views and
 * popups of the window over it. It is laid out to the window, drawn every frame and fed with the
 * window's input, and it saves and brings back where the window was.
 */
public final class LayoutScreen extends ScreenManager {
    /** The page the window opens with; the platform's page factory makes it under this id. */
    public static final int MAIN_PAGE = 1;

    private final App<RoutingHost, MainFrame> app;
    private final Host host = new Host();
    private PageFactory pages;
    private WindowScreen screen;

    public LayoutScreen(App<RoutingHost, MainFrame> app) {
        this.app = app;
    }

    @Override
    public Screen createScreen() {
        screen = new WindowScreen();
        applyTheme();
        return screen;
    }

    /**
     * Applies the theme that the settings name (themeName), else the base theme, before any widget
     * is made: widgets take their colours from the theme when they are made.
     */
    private void applyTheme() {
        try {
            ThemeStore themes = new ThemeStore(app.getService2().fileStore.getStorage());
            Theme theme = ThemeStore.defaultThemes().get(0);
            for (Theme item : themes.loadAll()) {
                if (item.getName().equals(app.getService2().globalSettings.appSettings.getThemeName())) theme = item;
            }
            app.applyStyle(themes.loadTheme(theme), theme, false);
            DeferredAction.run();
        } catch (IOException e) {
            lorviDex.logging.LogBroadcaster.error("LayoutScreen", "Could not load the theme: " + e.getMessage());
        }
    }

    /**
     * Makes the page registered under the id, through the platform's page factory; the pages all
     * platforms share stand behind it.
     */
    private ViewPage createPage(int id) {
        // The console's pages come first: the page view of the node factory makes its own and
        // passes every other id on to the application's (getScreenById).
        lorviDex.routing3.NodeFactory nodes = app.getContext().nodeFactory;
        if (nodes != null) {
            return nodes.host.createActivity(id);
        }
        if (pages == null) {
            pages = app.getContext().createSessionHandler();
        }
        ViewPage page = pages.create(screen.window, id);
        return page != null ? page : new lorviDex.pages.SharedPages().create(screen.window, id);
    }

    /**
     * Brings the window back to where it was saved, opens the main page and hands the window's
     * input to the screen.
     */
    @Override
    public void start() {
        AppSettings settings = app.getService2().releaseMidiDriver();
        WindowState.Bounds bounds = settings.windowSettings != null ? settings.windowSettings.bounds : null;
        if (bounds != null && bounds.width > 0 && bounds.height > 0) {
            long window = windowHandle();
            GLFW.glfwSetWindowPos(window, bounds.x, bounds.y);
            GLFW.glfwSetWindowSize(window, bounds.width, bounds.height);
        }
        PageContext window = screen.window;
        if (window.getContent() == null) {
            window.openPage(window.getPage(MAIN_PAGE));
        }
        screen.layout();
        Gdx.input.setInputProcessor(screen.input);
    }

    /** Lays the window out again, as the mixer now connected may show other content. */
    public void refreshLayout() {
        screen.layout();
        screen.window.refresh();
    }

    @Override
    public void reload() {
        screen.window.refresh();
    }

    @Override
    public void rebuild() {
        // The sizes come from Metrics, which the context set for the new scale.
        screen.layout();
        screen.window.refresh();
    }

    @Override
    public void prepare() {
        screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void resume() {
        Gdx.input.setInputProcessor(screen.input);
        screen.window.refresh();
    }

    @Override
    public void pause() {
        // A paused app takes no input until it resumes.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void release() {
        Gdx.input.setInputProcessor(null);
        screen.dispose();
    }

    @Override
    public WindowState getWindowSettings() {
        long window = windowHandle();
        int[] x = new int[1];
        int[] y = new int[1];
        int[] width = new int[1];
        int[] height = new int[1];
        GLFW.glfwGetWindowPos(window, x, y);
        GLFW.glfwGetWindowSize(window, width, height);
        WindowState state = new WindowState();
        state.bounds = new WindowState.Bounds();
        state.bounds.x = x[0];
        state.bounds.y = y[0];
        state.bounds.width = width[0];
        state.bounds.height = height[0];
        return state;
    }

    private static long windowHandle() {
        return ((DesktopGraphics) lorviDex.app2.Gdx.density).surface.window;
    }

    /**
     * The window: its context, the batch the widgets draw into and the input that goes to them.
     * Coordinates run from the top left corner down, as the window's input gives them.
     */
    private final class WindowScreen extends Screen implements MeshSource {
        final PageContext window = new PageContext(host, app, LayoutScreen.this::createPage);
        final WindowInput input = new WindowInput();
        private final Matrix4 projection = new Matrix4();
        private ShaderProgram shapeShader;
        private ShaderProgram textureShader;
        private GroupBatch batch;
        private int width;
        private int height;

        @Override
        public void prepare() {
            textureShader = SpriteBatch.createDefaultShader();
            shapeShader = new ShaderProgram(SHAPE_VERTEX, SHAPE_FRAGMENT);
            if (!shapeShader.isCompiled()) {
                throw new IllegalStateException("Shape shader: " + shapeShader.getLog());
            }
            batch = new GroupBatch(this);
            resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }

        @Override
        public void render() {
            lorviDex.effects.EffectSet effects = Widget.sharedEffects;
            Gdx.gl.glClearColor(effects.red, effects.green, effects.blue, 1f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // The groups keep the current blend function unless they set one: alpha blending.
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            if (batch == null) {
                return;
            }
            // Each frame starts again from the base group of the first stack, and from the first
            // depth.
            com.badlogic.gdx.graphics.g2d.SubBatch.depthStepper.value = 0f;
            batch.groupIndex = 1;
            batch.lastIndex = 0;
            batch.setActiveGroup(batch.groupList.get(0).currentGroup);
            batch.setup();
            batch.begin();
            // A popup covers the window (its overlay) and lays its panel out in the middle of it.
            for (Widget popup : window.screen.getPopups()) {
                if (popup.width != width || popup.height != height) {
                    popup.setBounds(0, 0, width, height);
                }
            }
            for (Widget widget : layers()) {
                if (widget.isVisible()) {
                    widget.draw(batch, 1f);
                }
            }
            for (int i = 0; i < batch.groupIndex; i++) {
                batch.groupList.get(i).flush(projection);
            }
        }

        @Override
        public void resize(int width, int height) {
            this.width = width;
            this.height = height;
            projection.setToOrtho(0, width, height, 0, -1f, 1f);
            layout();
        }

        /** The content fills the window; the views and popups keep their bounds. */
        void layout() {
            Widget content = window.getContent();
            if (content != null) {
                content.setBounds(0, 0, width, height);
            }
            window.invalidate();
        }

        @Override
        public Context getWindow() {
            return window;
        }

        /** What the window shows, bottom first: the content, its views, then the popups. */
        List<Widget> layers() {
            List<Widget> layers = new ArrayList<>();
            if (window.getContent() != null) {
                layers.add(window.getContent());
            }
            layers.addAll(window.getViews());
            layers.addAll(window.screen.getPopups());
            return layers;
        }

        void dispose() {
            for (Widget widget : layers()) {
                widget.dispose();
            }
            if (batch != null) {
                batch.flushPool();
                batch = null;
            }
            if (shapeShader != null) {
                shapeShader.dispose();
                textureShader.dispose();
            }
        }

        @Override
        public ShaderProgram getMesh() {
            return shapeShader;
        }

        @Override
        public ShaderProgram getOtherMesh() {
            return textureShader;
        }

        @Override
        public ShaderProgram getMaterialShader() {
            return textureShader;
        }
    }

    /**
     * Hands the window's input to what it shows, topmost first; the widget that took a press gets
     * that pointer's drags and its release.
     */
    private final class WindowInput extends InputAdapter {
        private final Map<Integer, Widget> pressed = new HashMap<>();

        private List<Widget> topmostFirst() {
            List<Widget> layers = screen.layers();
            List<Widget> order = new ArrayList<>(layers.size());
            for (int i = layers.size() - 1; i >= 0; i--) {
                if (layers.get(i).isVisible()) {
                    order.add(layers.get(i));
                }
            }
            return order;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            for (Widget widget : topmostFirst()) {
                if (widget.isTouchable() && widget.touchDown(screenX, screenY, pointer, button)) {
                    pressed.put(pointer, widget);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            Widget widget = pressed.get(pointer);
            return widget != null && widget.touchDragged(screenX, screenY, pointer);
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            Widget widget = pressed.remove(pointer);
            return widget != null && widget.touchUp(screenX, screenY, pointer, button);
        }

        @Override
        public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
            return touchUp(screenX, screenY, pointer, button);
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            for (Widget widget : topmostFirst()) {
                if (widget.mouseMoved(screenX, screenY)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean scrolled(float amountX, float amountY) {
            for (Widget widget : topmostFirst()) {
                if (widget.scrolled(amountX, amountY)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean keyDown(int keycode) {
            for (Widget widget : topmostFirst()) {
                if (widget.keyDown(keycode)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            for (Widget widget : topmostFirst()) {
                if (widget.keyUp(keycode)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            for (Widget widget : topmostFirst()) {
                if (widget.keyTyped(character)) {
                    return true;
                }
            }
            return false;
        }
    }

    // Plain stand-in for the shape shader: shapes are filled with their vertex color.
    private static final String SHAPE_VERTEX = "attribute vec3 a_position;\n"
            + "attribute vec4 a_color;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "void main() {\n"
            + "  v_color = a_color;\n"
            + "  v_color.a = v_color.a * (255.0 / 254.0);\n"
            + "  gl_Position = u_projTrans * vec4(a_position.xy, 0.0, 1.0);\n"
            + "}\n";

    private static final String SHAPE_FRAGMENT = "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "void main() {\n"
            + "  gl_FragColor = v_color;\n"
            + "}\n";
}
