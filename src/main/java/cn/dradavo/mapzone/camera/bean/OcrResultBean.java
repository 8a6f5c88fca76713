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

        public String getName() {
            return name;
        }
    }
}
