package pdf.com.itext.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * execute() runs onPreExecute on the calling (main) thread, doInBackground on a new background
 * thread and then onPostExecute on the main thread. The same instance may be executed again.
 */
public abstract class AsyncTasks {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute() {
        onPreExecute();
        // Each execute starts a new thread, so a second execute can run alongside the first.
        new Thread(() -> {
            doInBackground();
            // If doInBackground throws, onPostExecute is never posted.
            mainHandler.post(this::onPostExecute);
        }).start();
    }

    public abstract void onPreExecute();

    public abstract void doInBackground();

    public abstract void onPostExecute();
}
