package completion;

/** Keeps what a call is replied: a result or an exception. */
public class ResultCompletion {
    public Object result;
    public Throwable exception;
    public boolean replied;

    public void setResult(Object result) {
        this.result = result;
        replied = true;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
        replied = true;
    }
}
