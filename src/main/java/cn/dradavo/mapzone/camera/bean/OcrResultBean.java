package cn.dradavo.mapzone.camera.bean;

import java.util.List;

/**
 * 识别服务的返回：result 为候选结果列表（按可信度从高到低）
 */
public class OcrResultBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String name;
        /** The likeness, "0" to "1". */
        private String score;
        private BaikeInfo baike_info;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public BaikeInfo getBaike_info() {
            return baike_info == null ? new BaikeInfo() : baike_info;
        }
    }

    /** The encyclopedia entry of a result: its picture and its page. */
    public static class BaikeInfo {
        private String image_url;
        private String baike_url;

        public String getImage_url() {
            return image_url;
        }

        public String getBaike_url() {
            return baike_url;
        }
    }
}
