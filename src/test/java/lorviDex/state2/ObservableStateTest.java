package lorviDex.state2;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Progress values reach listeners only when they change; an emitting start always reports 0. */
class ObservableStateTest {

    static final class Task extends ObservableState {
        int starts;
        @Override protected void onStart() { starts++; }
        @Override public void onStop() { }
        void progress(int v) { setValue(v); }
    }

    @Test
    void listenersSeeOnlyChangedValues() {
        Task task = new Task();
        List<String> seen = new ArrayList<>();
        StateListener l = new StateListener() {
            public void onValue(int value) { seen.add("v" + value); }
            public void onNotify() { seen.add("done"); }
            public void onMessage(String message) { seen.add(message); }
        };
        task.addListener(l);
        task.start(false);
        task.progress(0);
        task.start(true);
        task.progress(40);
        task.progress(40);
        task.progress(100);
        task.notifyStarted();
        task.notifyMessage("err");
        assertEquals(List.of("v0", "v40", "v100", "done", "err"), seen);
        assertEquals(2, task.starts);
        assertTrue(task.started);
        task.removeListener(l);
        task.progress(5);
        assertEquals(5, seen.size());
    }
}
