/*
 * Three one-way flags for a request's lifecycle: each mark method only sets its flag to true and
 * nothing clears it. The flags are independent, so a request can be both cancelled and finished.
 */
package app.core;

class RequestState implements StateFlags {

    private boolean isStarted = false;
    private boolean isFinished = false;
    private boolean isCancelled = false;

    boolean isFinished() {
        return this.isFinished;
    }

    boolean isStarted() {
        return this.isStarted;
    }

    boolean isCancelled() {
        return this.isCancelled;
    }

    void markFinished(){
        this.isFinished = true;
    }

    void markStarted(){
        this.isStarted = true;
    }

    void markCancelled(){
        this.isCancelled = true;
    }

}
