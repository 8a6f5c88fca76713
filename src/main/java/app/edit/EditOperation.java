package app.edit;

/**
 * 几何编辑操作执行
 **/

public interface EditOperation {

    /**
     * 用户取消之前的编辑
     */
    boolean cancel();

    /**
     * 执行编辑
     */
    EditResult execute();
}
