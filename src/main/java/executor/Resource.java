package executor;

/** A resource that is disposed once it is no longer used. */
public class Resource {
    public boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
