package futures;

import java.util.concurrent.CompletableFuture;

/** The caller's side of a result: completed once, with a value or with a failure. */
public class Completer extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable t) {
        return completeExceptionally(t);
    }
}
