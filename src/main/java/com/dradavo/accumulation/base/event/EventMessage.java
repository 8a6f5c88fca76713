package com.dradavo.accumulation.base.event;

/**
 * 测蓄积模块内通过 EventBus 传递的消息：类型码、说明文字和可选的数据
 */
public class EventMessage {

    private int type;
    private String message;
    private Object data;

    public EventMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
