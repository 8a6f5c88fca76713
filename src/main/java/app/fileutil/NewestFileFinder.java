/*
 * Chooses, from the given names, the one with the highest integer found between the last
 * underscore and ".xml". findNewest must run before the getters; until then they return null and
 * 0.
 */
package app.fileutil;

public class NewestFileFinder {

    private String newestFile;
    private int maxVersion;
    private String[] fileNames;

    public NewestFileFinder(String... files) {
        this.fileNames = files;
    }

    public NewestFileFinder findNewest() {
        newestFile = "";
        maxVersion = 0;
        for (String fileName : fileNames) {
            int v;
            try {
                //取版本号
                String version = fileName.substring(fileName.lastIndexOf('_') + 1, fileName.toLowerCase().lastIndexOf(".xml"));
                v = Integer.parseInt(version);
            } catch (Exception e) {
                continue;
            }
            // The comparison is strict, so ties keep the earlier name, and versions of 0 or below
            // never replace the empty result.
            if (v > maxVersion) {
                newestFile = fileName;
                maxVersion = v;
            }
        }
        return this;
    }

    public String getNewestFile() {
        return newestFile;
    }

    public int getMaxVersion() {
        return maxVersion;
    }
}
