/*
 * An edit that can be undone: execute applies it, undo takes it back and redo applies it again.
 */
package command;

public interface Command {
    void execute();

    void undo();

    void redo();
}
