/*
 * Runs an Android message loop on its own thread and builds a Handler of the given class bound to
 * that loop. run prepares the Looper and publishes it under the object lock. It then applies the
 * priority, creates the handler through its constructor that takes a Looper, sets ready, and
 * starts looping. Callers start the thread and then call waitUntilReady before getHandler, because
 * handler is assigned only on the new thread.
 */
package com.garrilix.wifi.scan.sample.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LooperThread extends Thread {
    public Class<? extends Handler> handlerClass;
    public Looper looper;
    public Handler handler;
    public volatile boolean ready = false;

    /**
     * Read once inside run, so it must be set before start; 0 is the default Android thread
     * priority.
     */
    public int priority = 0;

    public LooperThread(String name,Class<? extends Handler> handlerClass) {
        super(name);
        this.handlerClass = handlerClass;
    }

    /**
     * 获取这个线程中的looper运行的handler
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 等待准备好
     */
    public void waitUntilReady() {
        synchronized (this) {
            // Loops on the flag because wait can return spuriously, or on the notifyAll sent when
            // looper is set before the handler exists; an interrupt is printed and the wait
            // resumes.
            while (!ready) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 唤醒正在等待准备好的队列
     */
    public void signalReady() {
        synchronized (this) {
            ready = true;
            notifyAll();
        }
    }


    @Override
    public void run() {
        Process.myTid();
        Looper.prepare();//把当前的线程变为Looper线程
        synchronized (this) {
            looper = Looper.myLooper();
            notifyAll();
        }
        Process.setThreadPriority(priority);
        try {

            Constructor<? extends Handler> ctor = handlerClass.getConstructor(Looper.class);
            handler = ctor.newInstance(looper);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }


        // Reached even when construction threw, in which case waiters are released and getHandler
        // returns null.
        signalReady();
        Looper.loop();

    }
}
