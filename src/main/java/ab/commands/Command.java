package ab.commands;

import android.support.annotation.Nullable;

import app.doodle.common.bolts.TaskUtils;

import bolts.Task;

/**
 * Runs {@link #execute} on the model off the main thread. Called on the main thread, it tells the
 * listener onStart first, then onEnd with the result (null on a failure) on the main thread.
 */
public abstract class Command<M, P, R> {
    private M model;
    private CommandListener<M, P, R> listener = new CommandListener<>();

    public void setModel(M model) {
        this.model = model;
    }

    public void setListener(CommandListener<M, P, R> listener) {
        this.listener = listener;
    }

    public void executeAsync() {
        final M model = this.model;
        final CommandListener<M, P, R> listener = this.listener;
        listener.onStart(model);
        Task.callInBackground(() -> execute(model))
                .continueWith(task -> {
                    listener.onEnd(TaskUtils.getResult(task));
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Nullable
    protected abstract R execute(M model) throws Exception;
}
