package cn.dradavo.mapzone.bean;

/**
 * 工程目录中 project.config 的内容：工程、方案、范围和任务
 */
public class ProjectConfig {

    private String project_id;
    private String scheme_id;
    private String scheme_name;
    private String scope_message;
    private String scope_json;
    private String project_name;
    private String mission_id;

    public ProjectConfig(String project_id, String scheme_id, String scheme_name, String scope_message,
                         String scope_json, String project_name, String mission_id) {
        this.project_id = project_id;
        this.scheme_id = scheme_id;
        this.scheme_name = scheme_name;
        this.scope_message = scope_message;
        this.scope_json = scope_json;
        this.project_name = project_name;
        this.mission_id = mission_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getScheme_id() {
        return scheme_id;
    }

    public String getScheme_name() {
        return scheme_name;
    }

    public String getScope_message() {
        return scope_message;
    }

    public String getScope_json() {
        return scope_json;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getMission_id() {
        return mission_id;
    }
}
