package com.alivc.live.biz.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 持有一类监听器, 并按注册时的模式把回调派发给它们:
 * DEFAULT 在调用者的线程上直接回调, MAIN 投递到主线程, SUB 投递到本 handler 自己的工作线程 (按顺序).
 * 未 register 或 unregister 之后, 回调在调用者的线程上进行.
 */
public class CallbackHandler<T> {

    public enum CallbackMode {
        DEFAULT, MAIN, SUB
    }

    public interface Callback<T> {
        void invoke(T listener);
    }

    public interface ListenerCallback<T> extends Callback<T> {
    }

    public interface ResultDispatchTask<T, R> {
        R invoke(T listener);
    }

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();
    private volatile CallbackMode mode = CallbackMode.DEFAULT;
    private ExecutorService worker;

    public synchronized void register(CallbackMode mode) {
        unregister();
        this.mode = mode;
        if (mode == CallbackMode.SUB) {
            worker = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "CallbackHandler");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    public synchronized void unregister() {
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
        mode = CallbackMode.DEFAULT;
    }

    /** Replaces every listener with this one; null removes them all. */
    public void setListener(T listener) {
        listeners.clear();
        add(listener);
    }

    public void add(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(T listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public void dispatch(final Callback<T> callback) {
        dispatch(callback, mode);
    }

    public void dispatch(final Callback<T> callback, CallbackMode mode) {
        ExecutorService subWorker;
        synchronized (this) {
            subWorker = worker;
        }
        Runnable task = () -> forEachListener(callback);
        if (mode == CallbackMode.SUB && subWorker != null) {
            subWorker.execute(task);
        } else if (mode == CallbackMode.MAIN) {
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            task.run();
        }
    }

    /** Calls back every listener now, on this thread. */
    public void forEachListener(Callback<T> callback) {
        for (T listener : listeners) {
            callback.invoke(listener);
        }
    }

    /**
     * Asks the listeners in turn, on this thread, and returns the first non-null answer, or
     * defaultValue when none answers. Only DEFAULT can hand a result back, so the mode is not used.
     */
    public <R> R dispatchWithResult(ResultDispatchTask<T, R> task, R defaultValue) {
        return dispatchWithResult(task, defaultValue, mode);
    }

    public <R> R dispatchWithResult(ResultDispatchTask<T, R> task, R defaultValue, CallbackMode mode) {
        for (T listener : listeners) {
            R result = task.invoke(listener);
            if (result != null) {
                return result;
            }
        }
        return defaultValue;
    }
}
