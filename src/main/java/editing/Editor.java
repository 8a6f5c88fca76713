/*
 * One undoable edit made of several commands: executing, undoing or redoing it does so to each
 * command, undoing in reverse order.
 */
package editing;

import java.util.ArrayList;
import java.util.List;

import command.Command;

public class Editor implements Command {
    private final List<Command> commands = new ArrayList<>();

    public void addCommand(Command command) {
        commands.add(command);
    }

    @Override
    public void execute() {
        for (Command command : commands) {
            command.execute();
        }
    }

    @Override
    public void undo() {
        for (int i = commands.size() - 1; i >= 0; i--) {
            commands.get(i).undo();
        }
    }

    @Override
    public void redo() {
        for (Command command : commands) {
            command.redo();
        }
    }
}
