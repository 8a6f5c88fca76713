/*
 * The undo and redo history of edits: execute runs a command and records it, undo takes back the
 * last one and redo applies again the last one taken back. A new command clears what could be
 * redone.
 */
package undo;

import java.util.ArrayDeque;
import java.util.Deque;

import command.Command;

public class ListenerSet {
    private final Deque<Command> done = new ArrayDeque<>();
    private final Deque<Command> undone = new ArrayDeque<>();

    public void execute(Command command) {
        command.execute();
        done.push(command);
        undone.clear();
    }

    /** Runs and records a command, as execute does. */
    public void push(Command command) {
        execute(command);
    }

    public boolean canUndo() {
        return !done.isEmpty();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    public void undo() {
        if (!done.isEmpty()) {
            Command command = done.pop();
            command.undo();
            undone.push(command);
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            Command command = undone.pop();
            command.redo();
            done.push(command);
        }
    }

    public void clear() {
        done.clear();
        undone.clear();
    }
}
