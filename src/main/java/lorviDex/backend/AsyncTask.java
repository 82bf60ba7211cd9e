/*
 * Runs a backend Job on the host's scheduler and reports the outcome to a Listener: onStart, then
 * onFinish, then one of onSuccess, onIoError, onApiError or onCancel. An InterruptedException,
 * such as the one HttpClient.download throws after cancelDownloads, is reported as a cancel.
 */
package lorviDex.backend;

import lorviDex.host.AppContext;

import java.io.IOException;

public final class AsyncTask<T> implements Runnable {
    private final Job<T> job;
    private final Listener<T> listener;

    private AsyncTask(Job<T> job, Listener<T> listener) {
        this.job = job;
        this.listener = listener;
    }

    public static <T> void execute(Job<T> job, Listener<T> listener) {
        // The task is queued on AppContext.host's scheduler, so the listener is called from the
        // scheduler's thread.
        AppContext.host.getScheduler().execute(new AsyncTask<>(job, listener));
    }

    @Override
    public final void run() {
        listener.onStart();
        T result;
        try {
            // the job may throw these without declaring them
            if (false) {
                throw (InterruptedException) null;
            }
            if (false) {
                throw (ApiException) null;
            }
            // Other runtime exceptions are reported to the listener as I/O errors.
            result = job.run();
        } catch (IOException e) {
            listener.onFinish();
            listener.onIoError(e);
            return;
        } catch (InterruptedException e) {
            listener.onFinish();
            listener.onCancel();
            return;
        } catch (ApiException x) {
            // This clause comes ahead of the RuntimeException one, so an API error reaches
            // onApiError instead of being wrapped as I/O.
            listener.onFinish();
            listener.onApiError(x);
            return;
        } catch (RuntimeException e) {
            listener.onFinish();
            listener.onIoError(new IOException(e));
            return;
        }
        // onFinish runs before the outcome callback on every path that returns.
        listener.onFinish();
        listener.onSuccess(result);
    }

    public interface Listener<T> {
        void onSuccess(T result);

        void onIoError(IOException e);

        void onApiError(ApiException e);

        void onCancel();

        default void onStart() {
        }

        default void onFinish() {
        }
    }

    public interface Job<T> {
        /**
         * May also throw ApiException (unchecked), through ApiClient.
         */
        T run() throws IOException, InterruptedException;
    }
}
