/*
 * Abstract work unit: subclasses implement run; onStart and onStop default empty.
 */
package com.peltebex.luckycat.common.task.job;

public abstract class Job {
    public abstract void run();
    public void onStop(){}
    public void onStart(){}
}
