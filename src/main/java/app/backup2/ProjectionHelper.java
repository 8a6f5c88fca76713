/*
 * Maps projection style choices to projection codes and display labels for a projection picker.
 * resolveProjectionType turns a style into a code, buildProjectionLabel turns a code into text,
 * and describeProjection chains the two.
 */
package app.backup2;

import app.util.Logger;
import layer.CoordinateNames;
import layer.Projection;

public class ProjectionHelper {

    /**
     * 功   能：得到默认投影转换方式
     * @param projectStyle
     * @param layerCode
     * @return 投影方式
     */
    public static int resolveProjectionType(int projectStyle, int layerCode) {
        Logger.log("");

        // Styles other than 1 to 4, such as 0, keep the WGS84 code; -100 marks that a system must
        // be chosen, and 3 or 6 give the zone width.
        int pType = Projection.newWgs84().getCode();      // 默认wgs84

        switch (projectStyle) {
            case 1:   // 投影到图层坐标系
                pType = layerCode;
                break;
            case 2:   // 投影到指定坐标系
                pType = -100;
                break;
            case 3:   // 投影到图层对应椭球的3度分带
                pType = 3;
                break;
            case 4:   // 投影到图层对应椭球的6度分带
                pType = 6;
                break;
        }

        return pType;
    }
    private static String getCoordinateName(Projection projection){
        Logger.log("");
        // The name of the projection's geographic system, with the 经纬度 text removed, becomes the
        // prefix of the zone labels.
        return Projection.describeCode(projection.toGeographic().getCode()).replace("经纬度", "");
    }

    /**
     * 功   能：获取名称
     * @param curProj
     * @param layerCode
     * @return String
     */
    public static String describeProjection(Projection curProj, int layerCode){
        Logger.log("");

        int projectionType = resolveProjectionType(layerCode, curProj.getCode());
        return buildProjectionLabel(curProj,projectionType);
    }

    /**
     * 功   能：投影对应的string
     * @param curProj
     * @param projectionType
     * @return String
     */
    public static String buildProjectionLabel(Projection curProj, int projectionType){
        Logger.log("");

        String info = "";

        switch (projectionType) {
            case -100:
                info = "请选择投影坐标系";
                break;
            case 3:
                info = getCoordinateName(curProj) + "3度分带(加分带)";
                break;
            case 6:
                info = getCoordinateName(curProj) + "6度分带(加分带)";
                break;
            default:
                // Any other code is looked up through CoordinateNames, including a layer code
                // passed through by style 1.
                info = CoordinateNames.nameOf(projectionType);
                break;
        }

        return info;
    }
    /**
     * 功   能：某个字符对应的投影方式存储位置
     * @param str
     * @return int
     */
    public static int getProjectionIndex(String str){
        Logger.log("");
        int index = FileUtils2.parseIntSafe(str);

        // Stored values are one-based, so "3" gives 2, while 0 stays 0 instead of becoming -1.
        if(index == 0){
            index = 0;
        }
        else {
            index -= 1;
        }

        return index;
    }

    public static String[] getProjectionOptions(){
        // Positions 0 to 4 follow the projectStyle cases of resolveProjectionType, with position 0
        // falling to its default.
        String[] items = new String[]{"投影方式1：原始坐标，不投影",
                "投影方式2：投影到图层坐标系",
                "投影方式3：投影到指定坐标系",
                "投影方式4：投影到图层对应椭球的3度分带",
                "投影方式5：投影到图层对应椭球的6度分带"};

        return items;
    }

}
