package app.doodle.common.bolts;

import android.support.annotation.Nullable;

import bolts.Task;

import timber.log.Timber;

public final class TaskUtils {
    private TaskUtils() {
    }

    /**
     * The task's result, or null (logged) when it faulted or was cancelled.
     */
    @Nullable
    public static <T> T getResult(Task<T> task) {
        if (task.isFaulted()) {
            Timber.e(task.getError());
            return null;
        }
        if (task.isCancelled()) {
            Timber.w("task cancelled");
            return null;
        }
        return task.getResult();
    }
}
