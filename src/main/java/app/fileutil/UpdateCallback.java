/*
 * Told the outcome of a data-config update package that DataUpdater applied to a project: the
 * package's name and version, the result code (0 on success, otherwise one of DataUpdater's
 * codes) and the number of files the package copied into the project.
 */
package app.fileutil;

public interface UpdateCallback {
    void onUpdateResult(String name, String version, int code, int detailCode);
}
