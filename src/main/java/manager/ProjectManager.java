/*
 * The photo project now open, if any; while none is, the camera screen saves its photos as the
 * record's attachments.
 */
package manager;

import model.Project;

public class ProjectManager {
    private static final ProjectManager INSTANCE = new ProjectManager();

    private Project currentProject;

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    public Project getCurrentProject() {
        return currentProject;
    }

    public void setCurrentProject(Project project) {
        currentProject = project;
    }
}
