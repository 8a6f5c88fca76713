/*
 * Tracks a task's total and done counts, state, message, error code and failure cause. fail and
 * complete both clear the counters through reset, then record error code 2 together with the
 * exception, or error code 0. percent is not touched by reset and changes only in advance.
 */
package app.progress;

import archive.ArchiveException;

public class TaskProgress {

    private int position;
    private long total;
    private long done;
    private int state;
    private String message;
    private int errorCode;
    private Throwable result;
    private boolean cancelled;
    private boolean paused;
    //进度条
    private int percent;

    public TaskProgress() {
        this.reset();
        this.percent = 0;
    }

    public void fail(Throwable exception) throws ArchiveException {
        this.reset();
        this.errorCode = 2;
        this.result = exception;
    }

    public void complete() throws ArchiveException {
        this.reset();
        this.errorCode = 0;
    }

    public void reset() {
        this.state = -1;
        this.position = 0;
        this.message = null;
        this.total = 0L;
        this.done = 0L;
    }

    /**
     * Requires a nonzero total from setTotal, because percent is done times 100 divided by total,
     * capped at 100. With total 200 and done 50, percent is 25. The caller then blocks, checking
     * every 150 ms, for as long as paused is true.
     */
    public void advance(long deltaDone) {
        this.done += deltaDone;
        this.percent = (int) (this.done * 100L / this.total);
        if (this.percent > 100) {
            this.percent = 100;
        }

        while (this.paused) {
            try {
                Thread.sleep(150L);
            } catch (InterruptedException interruptedException) {
                ;
            }
        }

    }


    public int getPosition() {
        return position;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
