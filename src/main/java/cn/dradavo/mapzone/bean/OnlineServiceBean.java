/*
 * Describes one entry of an online service list, either a directory or a service, with its parent,
 * name, counts, time and id. All values come from the constructor and cannot be changed
 * afterwards.
 */
package cn.dradavo.mapzone.bean;

public class OnlineServiceBean {

    private boolean isDirectory;
    private String parentDirectory;
    private String serviceName;
    private int directoryNum;
    private int serviceNum;
    private String serviceTime;

    private String id;

    public OnlineServiceBean(boolean isDirectory, String parentDirectory, String serviceName, int directoryNum, int serviceNum, String serviceTime, String id){
        this.isDirectory = isDirectory;
        this.parentDirectory =parentDirectory;
        this.serviceName = serviceName;
        this.directoryNum = directoryNum;
        this.serviceNum = serviceNum;
        this.serviceTime = serviceTime;
        this.id = id;
    }

    public int getDirectoryNum() {
        return directoryNum;
    }

    public String getId() {
        return id;
    }

    public String getParentDirectory() {
        return parentDirectory;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    /**
     * Two entries match when both parent directory and service name are equal, so entries with
     * different ids, counts or times still count as the same item; equals is not overridden, so
     * collections do not use this rule.
     */
    public boolean isEquals(OnlineServiceBean anotherItem){
        return anotherItem.getParentDirectory().equals(parentDirectory) && anotherItem.getServiceName().equals(serviceName);

    }
}
