package lorviDex.graphics;

import com.badlogic.gdx.Gdx;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;

/**
 * Takes snapshots of how loaded the program is: frame rate, CPU use and Java heap, for the status
 * overlay.
 */
public final class LoadMonitor {
	private LoadMonitor() {}

	/** One snapshot; the values do not change after it is taken. */
	public static final class State {
		/** When the snapshot was taken, from System.nanoTime(). */
		public final long time;
		/** Frames drawn in the last second, 0 when no graphics are running. */
		public final int framesPerSecond;
		/** Duration of the last frame in seconds, 0 when no graphics are running. */
		public final float frameTime;
		/** CPU use of this process and of the whole machine, 0..1, or -1 when the JVM can't tell. */
		public final double processCpuLoad, systemCpuLoad;
		/** Java heap in bytes: in use, and the most the JVM will take. */
		public final long heapUsed, heapMax;

		State(long time, int framesPerSecond, float frameTime, double processCpuLoad, double systemCpuLoad,
				long heapUsed, long heapMax) {
			this.time = time;
			this.framesPerSecond = framesPerSecond;
			this.frameTime = frameTime;
			this.processCpuLoad = processCpuLoad;
			this.systemCpuLoad = systemCpuLoad;
			this.heapUsed = heapUsed;
			this.heapMax = heapMax;
		}

		/** Heap in use as a share of the maximum, 0..1. */
		public float heapLoad() {
			// Guards against division by zero when the maximum is 0.
			return heapMax > 0 ? (float) heapUsed / heapMax : 0f;
		}
	}

	public static State sample() {
		int fps = 0;
		float frameTime = 0f;
		// Gdx.graphics is null without a running graphics backend; frame rate and frame time then
		// stay 0.
		if(Gdx.graphics != null) {
			fps = Gdx.graphics.getFramesPerSecond();
			frameTime = Gdx.graphics.getDeltaTime();
		}
		double processCpu = -1, systemCpu = -1;
		OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
		// CPU loads come only from the com.sun extension of the bean; on other JVMs both stay -1.
		if(os instanceof com.sun.management.OperatingSystemMXBean) {
			com.sun.management.OperatingSystemMXBean sunOs = (com.sun.management.OperatingSystemMXBean) os;
			processCpu = sunOs.getProcessCpuLoad();
			systemCpu = sunOs.getCpuLoad();
		}
		Runtime runtime = Runtime.getRuntime();
		// In use means allocated minus free. A total of 512 MB with 200 MB free gives 312 MB.
		// maxMemory is Long.MAX_VALUE when the heap has no limit.
		long heapUsed = runtime.totalMemory() - runtime.freeMemory();
		return new State(System.nanoTime(), fps, frameTime, processCpu, systemCpu, heapUsed, runtime.maxMemory());
	}
}
