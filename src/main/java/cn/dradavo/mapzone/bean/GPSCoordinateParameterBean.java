/*
 * Holds a coordinate conversion parameter set between a source and a target SRID and coordinate
 * system name, along with where the parameters came from. It round-trips through a colon-separated
 * string: the String constructor parses one and toString writes source SRID, target SRID, both
 * names, type, every canshu entry, the setting name and the numeric source type. getDx, getDy and
 * getDz read the canshu array, while the dx, dy and dz fields are only written, by setData and the
 * setters. isPublicable groups user-entered and old-data parameters apart from scanned or
 * registered ones.
 */
package cn.dradavo.mapzone.bean;

public class GPSCoordinateParameterBean {

    private String sourceSrid;//原srid，固定srid
    private String targetSrid;//目标srid，可能是模式识别的，可能是用户手动选择的，可能是之前生成的
    private String sourceCoordinateName;//A坐标系
    private String targetCoordinateName;//B坐标系
    private String type;
    private double[] canshu = null;
    private double dx;
    private double dy;
    private double dz;
    private double deltaA;
    private double deltaB;
    private double deltaC;
    private double deltaD;
    private ParameterSourceType sourceType;//该参数的来源，是扫码获取的？还是模式识别得到的？还是手动标定？
    private String gpsSettingName;
    /**
     * Separator toString writes; the String constructor splits on the same ":" literal.
     */
    private String splite = ":";


    public GPSCoordinateParameterBean() {
        // Parameters built this way count as user-entered.
        sourceType = ParameterSourceType.ParameterFromUser;
    }


    public GPSCoordinateParameterBean(String para) {
        // Example: "A:B:n1:n2:五参数:1.0:2.0:3.0:set:1" gives canshu {1.0, 2.0, 3.0}, gpsSettingName
        // "set" and ParameterFromScanQRCode.
        String[] s = para.split(":");
        sourceSrid = s[0];
        targetSrid = s[1];
        sourceCoordinateName = s[2];
        targetCoordinateName = s[3];
        type = s[4];
        // canshu and gpsSettingName are filled only for this type; for any other type both stay
        // null.
        if (type.equals("五参数")) {
            canshu = new double[3];
            canshu[0] = Double.parseDouble(s[5]);
            canshu[1] = Double.parseDouble(s[6]);
            canshu[2] = Double.parseDouble(s[7]);
            gpsSettingName = s[8];
        }
        // The tenth field is optional; without it the parameters count as old data.
        // Integer.valueOf unboxes into the enum's int overload, so unknown codes also map to old
        // data.
        if (s.length > 9) {
            this.sourceType = ParameterSourceType.valueOf(Integer.valueOf(s[9]));
        } else {
            this.sourceType = ParameterSourceType.ParameterFromOldData;
        }

    }


    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(sourceSrid).append(splite);
        stringBuilder.append(targetSrid).append(splite);
        stringBuilder.append(sourceCoordinateName).append(splite);
        stringBuilder.append(targetCoordinateName).append(splite);
        stringBuilder.append(type).append(splite);
        for (double cs : canshu == null ? new double[0] : canshu) {
            // Double.toString keeps values such as 1.0 parseable by the String constructor.
            stringBuilder.append(Double.toString(cs)).append(splite);
        }
        stringBuilder.append(gpsSettingName).append(splite);
        // Writes the numeric code that ParameterSourceType.valueOf(int) reads back.
        stringBuilder.append(sourceType.getVaule());

        return stringBuilder.toString();
    }

    public GPSCoordinateParameterBean(ParameterSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setData(String sourceSrid, String targetSrid, String sourceCoordinateName, String targetCoordinateName, String type,
                        double[] board, String gpsSettingName) {

        this.sourceSrid = sourceSrid;
        this.targetSrid = targetSrid;
        this.sourceCoordinateName = sourceCoordinateName;
        this.type = type;
        // Stores the caller's array itself, so later changes to it show through getDx, getDy and
        // getDz.
        this.canshu = board;
        this.targetCoordinateName = targetCoordinateName;
        this.gpsSettingName = gpsSettingName;
    }

    /**
     * Sets the separate dx, dy and dz fields and canshu to the same three values.
     */
    public void setData(String sourceSrid, String targetSrid, String sourceCoordinateName, String targetCoordinateName, String type,
                        double dx, double dy, double dz, String gpsSettingName) {

        this.sourceSrid = sourceSrid;
        this.targetSrid = targetSrid;
        this.sourceCoordinateName = sourceCoordinateName;
        this.type = type;
        this.dz = dz;
        this.dy = dy;
        this.dx = dx;
        this.canshu = new double[]{dx, dy, dz};
        this.targetCoordinateName = targetCoordinateName;
        this.gpsSettingName = gpsSettingName;
    }

    public String getGpsSettingName() {
        return gpsSettingName;
    }

    public void setGpsSettingName(String gpsSettingName) {
        this.gpsSettingName = gpsSettingName;
    }

    public String getFieldName() {
        // Example: names "A" and "B" with setting "set" give "A到B,set".
        return sourceCoordinateName + "到" + targetCoordinateName + "," + gpsSettingName;
    }

    public String getSourceCoordinateName() {
        return sourceCoordinateName;
    }

    public String getSourceSrid() {
        return sourceSrid;
    }

    public String getTargetCoordinateName() {
        return targetCoordinateName;
    }

    public String getTargetSrid() {
        return targetSrid;
    }

    public String getType() {
        return type;
    }

    public double getDx() {
        // Reads canshu, not the dx field.
        return this.canshu[0];
    }

    public double getDy() {
        return this.canshu[1];
    }

    public double getDz() {
        return this.canshu[2];
    }

    public void setCanshu(double[] canshu) {
        this.canshu = canshu;
    }

    public void setDx(double dx) {
        this.dx = dx;
    }

    public void setDy(double dy) {
        this.dy = dy;
    }

    public void setDz(double dz) {
        this.dz = dz;
    }

    public void setSourceCoordinateName(String sourceCoordinateName) {
        this.sourceCoordinateName = sourceCoordinateName;
    }

    public void setSourceSrid(String sourceSrid) {
        this.sourceSrid = sourceSrid;
    }

    public void setTargetCoordinateName(String targetCoordinateName) {
        this.targetCoordinateName = targetCoordinateName;
    }

    public void setTargetSrid(String targetSrid) {
        this.targetSrid = targetSrid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isPublicable() {
        // True only for ParameterFromOldData and ParameterFromUser.
        return sourceType == ParameterSourceType.ParameterFromOldData || sourceType == ParameterSourceType.ParameterFromUser;
    }

    public ParameterSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(ParameterSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public enum ParameterSourceType {
        /**
         * The numbers 0 to 3 are the codes written by toString and parsed back by the String
         * constructor.
         */
        ParameterFromUser(0), ParameterFromScanQRCode(1), ParameterFromRegistration(2), ParameterFromOldData(3);
        private int vaule;

        ParameterSourceType(int vaule) {
            this.vaule = vaule;
        }

        /**
         * Any code outside 0 to 3 falls back to ParameterFromOldData.
         */
        public static ParameterSourceType valueOf(int vaule) {
            switch (vaule) {
                case 0:
                    return ParameterFromUser;
                case 1:
                    return ParameterFromScanQRCode;
                case 2:
                    return ParameterFromRegistration;
                case 3:
                    return ParameterFromOldData;
                default:
                    return ParameterFromOldData;

            }
        }

        public int getVaule() {
            return vaule;
        }
    }
}
