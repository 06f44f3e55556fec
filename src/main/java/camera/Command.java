package camera;

/** A command that a thread's handler carries out. */
public interface Command {
    void execute();
}
